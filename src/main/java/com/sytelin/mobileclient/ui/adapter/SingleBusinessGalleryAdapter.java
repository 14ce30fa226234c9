/*
 * Feeds a Gallery with BrandInfo entries, each cell showing the brand image loaded by ImageLoader
 * and the brand name. Cells are one fifth of the screen width, measured once in the constructor
 * from the Activity's default display, so the context passed in must be an Activity.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.db.dao.BrandInfo;
import com.sytelin.mobileclient.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SingleBusinessGalleryAdapter extends BaseAdapter {
	
	private static final String TAG = "SingleBusinessGalleryAdapter";
	
	private LayoutInflater layoutInflater = null;
	/**
	 * 数据源
	 */
	private List list_bis = new ArrayList();

	private SingleBusinessGalleryHolder viewHolder = null;

	private Context context;
	
	private int mScreenWidth;
	
    
	public SingleBusinessGalleryAdapter(Context context) {
		this.context = context;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 // The cast throws ClassCastException for a context that is not an Activity.
		 mScreenWidth = ((Activity) this.context).getWindowManager()
					.getDefaultDisplay().getWidth();
	}

	public SingleBusinessGalleryAdapter(Context context, List list_bis) {
		// The caller's list is kept as is, not copied, so later changes to it appear in the
		// gallery after a refresh.
		this.list_bis = list_bis;
		this.context = context;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    mScreenWidth = ((Activity) this.context).getWindowManager()
				.getDefaultDisplay().getWidth();
	}
	
	public int getCount() {
		
		return list_bis.size();
	}

	public Object getItem(int position) {

		return list_bis.get(position);
	}

	public long getItemId(int position) {

		return position;
	}

	public List getList_bis() {
		return list_bis;
	}

	public void setList_bis(List listBis) {
		// A null or empty list is only logged; the adapter then ends up empty.
		if (listBis == null || listBis.isEmpty()) {
			LogUtil.d(TAG, "--------list_data is null or Empty-------");
		}
		// Passing the adapter's own list skips the clear, which would otherwise empty the very
		// list being copied from. After the two-argument constructor the internal list is the
		// caller's list, so passing a different list here clears and refills that caller's list
		// too.
		if (listBis != list_bis) {
			list_bis.clear();
			if (listBis != null) {
				list_bis.addAll(listBis);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 显示并设置数据
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		 if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.layer_single_business_gallery_item_second, null);
				// The row is inflated without a parent, so Gallery layout params are set here: the
				// width is mScreenWidth / 5, e.g. 216 px on a 1080 px screen, and the height fills
				// the gallery.
				convertView.setLayoutParams(new Gallery.LayoutParams
						(mScreenWidth / 5, ViewGroup.LayoutParams.FILL_PARENT));
				viewHolder = new SingleBusinessGalleryHolder(this);
				viewHolder.image = (ImageView) convertView.findViewById(R.id.single_business_gallery_item_second_imageview);
				viewHolder.titleText = (TextView) convertView.findViewById(R.id.single_business_gallery_item_second_title);
				convertView.setTag(viewHolder);
		} else {
			viewHolder = (SingleBusinessGalleryHolder) convertView.getTag();
		}

		// A null entry returns the cell with its previous content.
		if (list_bis.get(position) == null) {
			return convertView;
		}
			String s = ((BrandInfo) list_bis.get(position)).getBImage();
			// An empty image url skips loading, leaving whatever image the recycled cell had.
			if (!TextUtils.isEmpty(s)) {
				ImageLoader.getInstance().displayImage(s,viewHolder.image);
			}
			viewHolder.titleText.setText(((BrandInfo) list_bis.get(position)).getBName());
		return convertView;
	}
}
