/*
 * Backs an expandable list of service groups. Group titles are Strings from the constructor list,
 * and each group's children are BrandInfo entries taken from a list of lists set later through
 * setData. Rows are inflated against the parent without being attached, then reused through
 * holders kept in the view tag. Group rows show an up or down arrow according to their expansion
 * state; child rows show a brand image and name, with the price view hidden.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.db.dao.BrandInfo;
import com.sytelin.mobileclient.utils.LogUtil;

import java.util.List;

public class ServiceExpandListAdapter extends BaseExpandableListAdapter {
	private Context              context;

	private List                 groupData;
	private List                 childData;
	private LayoutInflater       inflater;

	private int                  serviceType      = -1;

	private ServiceGroupHolder   groupHolder      = null;
	private ServiceChildHolder   childHolder      = null;

	public ServiceExpandListAdapter(Context ctx, List arrayData, int type) {
		context = ctx;
		groupData = arrayData;
		serviceType = type;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Null or empty input is only logged, not rejected; null makes every group report zero
	 * children.
	 */
	public void setData(List arrayData) {
		if (arrayData == null || arrayData.isEmpty())
			LogUtil
					.d("ServiceExpandListAdapter",
							"--------list_data is null or Empty-------");
		childData = arrayData;
		notifyDataSetChanged();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildItem(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View itemView = convertView;
		if (itemView == null) {
			// Passing the parent with attachToRoot false applies the layout's own params without
			// adding the view to the parent.
			itemView = inflater.inflate(R.layout.list_actview_item, parent,
					false);
			childHolder = new ServiceChildHolder(this);
			childHolder.icon = (ImageView) itemView
					.findViewById(R.id.imageIconPreferential);
			childHolder.titleText = (TextView) itemView
					.findViewById(R.id.textTitlePreferential);
			childHolder.priceText = (TextView) itemView
					.findViewById(R.id.textDetailPreferential);
			// Hidden once at inflation; nothing here shows it again, so recycled rows keep it
			// hidden too.
			childHolder.priceText.setVisibility(View.GONE);
			itemView.setTag(childHolder);
		}

		else {
			childHolder = (ServiceChildHolder) itemView.getTag();
		}

		// Rows are bound only when the child data is non-empty, so a recycled row keeps its old
		// content otherwise.
		if (childData != null && !childData.isEmpty()) {
			BrandInfo item = getChildItem(groupPosition,
					childPosition);
			if (item != null) {
				// With no image URL the icon is cleared, so a recycled row does not keep its old
				// image.
				if (!TextUtils.isEmpty(item.getBImage())) {
					ImageLoader.getInstance().displayImage(item.getBImage(),
							childHolder.icon);
				} else {
					ImageLoader.getInstance().cancelDisplayTask(childHolder.icon);
					childHolder.icon.setImageDrawable(null);
				}
				childHolder.titleText.setText(item.getBName().toString());
				// Sets the size to 14 in scale-independent pixels on every bind, overriding
				// whatever the layout declares.
				childHolder.titleText.setTextSize(14);
			}
		}

		return itemView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Groups beyond the child list report zero children, as does every group before setData.
		if (childData == null || groupPosition >= childData.size())
			return 0;

		List items = (List) childData.get(groupPosition);
		return items.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// The group object is its String title.
		return getGroupName(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// Requires the constructor to have received a non-null list.
		return groupData.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View itemView = convertView;
		if (itemView == null) {
			itemView = inflater.inflate(R.layout.expandview_service_group_item,
					parent, false);
			groupHolder = new ServiceGroupHolder(this);
			groupHolder.titleText = (TextView) itemView
					.findViewById(R.id.textServiceTitle);
			groupHolder.arrowIcon = (ImageView) itemView
					.findViewById(R.id.imageArrowIcon);
			itemView.setTag(groupHolder);
		} else {
			groupHolder = (ServiceGroupHolder) itemView.getTag();
		}
		// The arrow is set on every bind because a recycled group row may still show the other
		// state.
		if (!isExpanded) {
			groupHolder.arrowIcon
					.setBackgroundResource(R.drawable.child_arrow_down);
		} else {
			groupHolder.arrowIcon
					.setBackgroundResource(R.drawable.child_arrow_up);
		}
		if (groupData != null && !groupData.isEmpty()) {
			groupHolder.titleText.setText(getGroupName(groupPosition));
		}

		return itemView;
	}

	@Override
	public boolean hasStableIds() {

		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

	/**
	 * Casts each group entry to String, so the constructor list must hold Strings.
	 */
	public String getGroupName(int groupPosition) {
		return (String) groupData.get(groupPosition);
	}

	/**
	 * Requires setData first, and the group's entry must be a List of BrandInfo with childPosition
	 * in range.
	 */
	public BrandInfo getChildItem(int groupPosition, int childPosition) {
		List chidList_item = (List) childData.get(groupPosition);
		return (BrandInfo) chidList_item.get(childPosition);
	}

}
