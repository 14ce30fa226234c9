/*
 * Shows a floor's items as image-only cells in a GridView, hidden until data arrives.
 * setDataSource passes the group's floors to the nested adapter, which shows at most three cells,
 * and the widget is visible only for a non-empty list. A YhItemClickListener resolves taps through
 * the public adapter field. getSources reads the list back from that adapter and not from a
 * separate copy.
 */
package com.sytelin.mobileclient.ui.fragments.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.HomeFloorGroup;
import com.sytelin.mobileclient.model.HomeFloorInfoBean;

import java.util.List;

public class YhView extends FrameLayout {

	private GridView yhGridview;

	private int floorId;
	public AdapterYH adapter;

	public YhView(Context context) {
		this(context, null);
	}

	public YhView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public YhView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		final LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.include_zong_he_xs, this);
		yhGridview = (GridView) findViewById(R.id.yh_gridview);

		yhGridview.setOnItemClickListener(new YhItemClickListener(this, context));

		adapter = new AdapterYH(this);
		yhGridview.setAdapter(adapter);

		// 默认View隐藏
		setVisibility(GONE);
	}

	public AdapterYH getAdapterYh() {
		return adapter;
	}

	public List<HomeFloorInfoBean> getSources() {
		if (adapter == null) {
			return null;
		}
		// Returns the adapter's own list, the same object passed to setDataSource.
		return adapter.data;
	}

	/**
	 * homeFloorGroup is dereferenced first, so it must not be null.
	 */
	public void setDataSource(HomeFloorGroup homeFloorGroup, int floorId) {
		this.floorId = floorId;
		List<HomeFloorInfoBean> datas = homeFloorGroup.getFloors();
		adapter.setDataSource(datas);
		adapter.notifyDataSetChanged();

		if (homeFloorGroup == null || datas == null || datas.size() == 0) {
			// 默认View隐藏
			setVisibility(GONE);
		} else {
			// 默认View显示
			setVisibility(VISIBLE);
		}
	}

	public static class AdapterYH extends BaseAdapter {

		/**
		 * Cap on cells, which is also the count reported when there is no data.
		 */
		private static final int DEFAULT_COUNT = 3;

		List<HomeFloorInfoBean> data;

		final YhView owner;

		public AdapterYH(YhView owner) {
			this.owner = owner;
		}

		@Override
		public int getCount() {
			// For example, five floors give 3 cells, one floor gives 1, and none gives 3 cells
			// showing the default image.
			if (data != null && !data.isEmpty() && data.size() <= DEFAULT_COUNT) {
				return data.size();
			}
			return DEFAULT_COUNT;
		}

		@Override
		public HomeFloorInfoBean getItem(int position) {
			if (data != null && !data.isEmpty()) {
				return data.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			// Ids equal positions, so they stay stable only while the list is unchanged.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = convertView;

			YhViewHolder holder = null;

			// A cell is inflated only when the grid has none to recycle, and its holder travels in
			// the view's tag.
			if (view == null) {
				holder = new YhViewHolder(this);
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_grid_item, parent, false);
				holder.image = (ImageView) view.findViewById(R.id.coupon_image_item);
				view.setTag(holder);
			} else {
				holder = (YhViewHolder) view.getTag();
			}

			loadItem(holder, position);

			return view;
		}

		public void setDataSource(List<HomeFloorInfoBean> data) {
			this.data = data;
			notifyDataSetChanged();
		}

		/**
		 * If anything is missing (no data, a null item or an empty URL), the method cancels any
		 * pending load and shows the default image.
		 */
		private void loadItem(YhViewHolder holder, int index) {

			// 图片加载
			if (data == null || data.isEmpty() || getItem(index) == null || TextUtils.isEmpty(data.get(index).getImgUrl())) {
				// Cancelling before the default is set stops a pending load for a recycled cell
				// from overwriting the default later.
				ImageLoader.getInstance().cancelDisplayTask(holder.image);
				holder.image.setImageResource(R.drawable.default_image);
				return;
			}

			final ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage(data.get(index).getImgUrl(), holder.image);

		}
	}

}
