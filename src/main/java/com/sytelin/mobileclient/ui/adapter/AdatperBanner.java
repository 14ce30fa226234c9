/*
 * Feeds a ViewPager with banner images and makes the banner look endless. The pager gets two more
 * pages than there are items: the first page mirrors the last item and the last page mirrors the
 * first. onPageSelected jumps silently from either edge page to its real twin. setItems copies the
 * data, falls back to a single placeholder item, rebuilds every page, restores the saved pager
 * position and starts auto-scrolling through a handler built on this adapter.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.BannerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner的适配器，两头加了两个对象使滑动看起更连续
 */
public class AdatperBanner extends PagerAdapter implements OnPageChangeListener,ImageLoadingListener{
    
	/**
	 * Owned copy of the banner items; setItems refills it and never keeps the caller's list.
	 */
	private List items = new ArrayList();
	ViewPager viewPager;
	private OnPositionChangedListener pageListener;
	/**
	 * Shared placeholder; after any setItems call the list holds at least this one item.
	 */
	private BannerItem emptyItem;

	public AdatperBanner(ViewPager viewPager) {
		this.viewPager = viewPager;
		// Registering here replaces any page listener already set on the pager.
		viewPager.setOnPageChangeListener(this);// 设置监听事件
		emptyItem = new BannerItem();// 无数据时的占位对象
	}

	public AdatperBanner(ViewPager viewPager, OnPositionChangedListener pageListener) {
		this(viewPager);
		this.pageListener = pageListener;
	}
	
    private void addPlaceholderIfEmpty() {
        if (items.isEmpty()) {
        	items.add(emptyItem);
        }
    }
    
    /**
	 * 获取前一个对象的位置
	 * 
	 * @param position
	 * @return
	 */
	public int getPreviousPosition(int position) {
		// Maps a pager position to an item index: with 3 items the 5 pages 0 to 4 map to items 2,
		// 0, 1, 2, 0.
		int realPosition = position - 1;
		if (position == 0) {
			realPosition = items.size() - 1;
		} else if (position == getCount() - 1) {
			realPosition = 0;
		}
		return realPosition;
	}

	/**
	 * The image loading callbacks do nothing.
	 */
	@Override
	public void onLoadingCancelled(String arg0, View arg1) {
	}

	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
	}

	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {
	}


	/**
	 * Returns the live internal list; changes made through it reach the pager only after
	 * notifyDataSetChanged.
	 */
	public List getItems() {
		return items;
	}

	/**
	 * 设置数据
	 * @param items
	 */
	public void setItems(List items) {
		// Cleared and refilled, so null or empty input leaves only the placeholder.
		this.items.clear();
		if (items!=null&&items.isEmpty()==false) {
			this.items.addAll(items);
		}
		this.addPlaceholderIfEmpty();
		// Notify before moving the pager so setCurrentItem sees the new page count.
		this.notifyDataSetChanged();
		// MainApplication.pageWidth holds the raw pager position saved in onPageSelected, so a
		// refresh returns to that page.
		viewPager.setCurrentItem(MainApplication.pageWidth);
		startAutoScroll();//开始自动滚动
	}

	Handler handler = new BannerHandler(this);

	public void startAutoScroll() {
		// The lone placeholder gives a size of 1, so an empty banner never scrolls.
		if (items!=null&&items.size()>=2) {//至少2条记录时自动滚动
			// Clearing pending messages first keeps a single delayed message queued however often
			// this is called.
			stopAutoScroll();
			// Message 1 reaches BannerHandler after 5000 ms; its handling belongs to that class.
			handler.sendEmptyMessageDelayed(1, 5000);// 每5秒
		}
	}

	public void stopAutoScroll() {
		if (handler != null) {
			// A null token removes every pending message and callback on this handler.
			handler.removeCallbacksAndMessages(null);
		}
	}
	

    /**
     * Gets the <b>real</b> count of pages, which is equals to the size of the
     * items in the list.
     * 
     * @return the size of the items.
     */
    public int getRealCount() {
        // Subtracts the two mirror pages, so an empty list still reports 1, the placeholder slot.
        return getCount()-2;
    }
    
    @Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
		if (this.getCount()>=3) {
			// Edge pages are mirrors: landing on 0 jumps without animation to count-2, the last
			// real page, and landing on count-1 jumps to page 1, the first real item.
			if (position == 0) {
				this.viewPager.setCurrentItem(this.getCount() - 2, false);
			} else if (position == this.getCount() - 1) {
				this.viewPager.setCurrentItem(1, false);
			}
			if (pageListener != null) {
				// The listener receives the item index, not the raw position; an edge page reports
				// the same index as its twin.
				pageListener.onPositionChanged(getPreviousPosition(position));
			}
			// Saved for setItems, which moves the pager back to this position.
			MainApplication.pageWidth = position;
		}
	}
	
	
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are the ImageViews returned by instantiateItem, so only those are removed.
        if (object instanceof ImageView) {
        	container.removeView((ImageView) object);
        }
    }
    
	@Override
	public int getCount() {
		int pageCount = 1;
		if (items!=null&&items.isEmpty()==false) {
			pageCount = items.size();
		}
		// One slot even with no items, plus the two mirror pages, so the count is never below 3.
		return pageCount + 2;
	}

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
        // new banner images appear after setItems.
        return POSITION_NONE;
    }
	
    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        ImageView iv;
        // Inflated without attaching, then added by hand, so the same view can be returned as the
        // page key.
        iv = (ImageView) LayoutInflater.from(view.getContext()).inflate(R.layout.viewpager_image_item, view, false);
        view.addView(iv);
        if (items!=null&&items.isEmpty()==false) {
        	// Mirror pages pick their twin item through getPreviousPosition.
        	BannerItem item = (BannerItem) items.get(getPreviousPosition(position));
        	if (item!=null) {
    			String imageUrl = item.getImg();
				// Items with no image URL get neither an image nor a click listener.
				if (TextUtils.isEmpty(imageUrl)==false) {
					ImageLoader.getInstance().displayImage(imageUrl, iv);
					iv.setOnClickListener(new BannerClickListener(this, item, view));// 设置监听事件
				}
			}
		}
        return iv;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
