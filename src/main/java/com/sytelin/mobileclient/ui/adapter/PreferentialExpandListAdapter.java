/*
 * Backs an expandable list. Groups are NamedValue entries from the constructor list, and children
 * come from a list of lists of PreferentialContent supplied later through setData. Row views are
 * inflated once and reused through holders stored in the view tag. Group rows 0, 1 and 2 each get
 * their own icon, and row 1 also colours the text between its first and last spaces. Until setData
 * is called, every group reports zero children.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.NamedValue;
import com.sytelin.mobileclient.model.PreferentialContent;
import com.sytelin.mobileclient.utils.LogUtil;

import java.util.List;

public class PreferentialExpandListAdapter extends BaseExpandableListAdapter {
	private Context                 context;

	/**
	 * Group entries are read as NamedValue; the constructor is the only place that sets this list.
	 */
	private List                    groupData;
	/**
	 * Indexed by group position, each entry is itself a List of PreferentialContent for that
	 * group; it stays null until setData runs.
	 */
	private List                    childData;
	private LayoutInflater          inflater;

	/**
	 * Reassigned on every getGroupView call to the holder of the row being bound, so it does not
	 * track any one row.
	 */
	private PreferentialGroupHolder groupHolder = null;
	private PreferentialChildHolder childHolder = null;

	public PreferentialExpandListAdapter(Context ctx, List arrayData) {
		context = ctx;
		groupData = arrayData;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Replaces the child lists and refreshes the list; passing null makes every group report zero
	 * children again.
	 */
	public void setData(List arrayData) {
		childData = arrayData;
		notifyDataSetChanged();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildItem(groupPosition, childPosition);
	}

	/**
	 * Ids are plain positions and hasStableIds is false, so ids carry no identity across data
	 * changes.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View itemView = convertView;
		// A null convertView means no recycled row is available, so a new one is inflated and its
		// holder cached in the tag; otherwise the cached holder is read back.
		if (itemView == null) {
			// With a null parent, the layout params declared on the layout's root are not applied.
			itemView = inflater.inflate(R.layout.list_actview_item, null);
			childHolder = new PreferentialChildHolder(this);
			childHolder.icon = (ImageView) itemView
					.findViewById(R.id.imageIconPreferential);
			childHolder.titleText = (TextView) itemView
					.findViewById(R.id.textTitlePreferential);
			childHolder.detailText = (TextView) itemView
					.findViewById(R.id.textDetailPreferential);

			itemView.setTag(childHolder);
		} else {
			childHolder = (PreferentialChildHolder) itemView.getTag();
		}

		// Text is bound only when child data exists; a recycled row with no data keeps the text it
		// had.
		if (childData != null) {
			PreferentialContent item = getChildItem(groupPosition,
					childPosition);
			if (item != null) {
				ImageLoader.getInstance().displayImage(item.getActImageUrl(),
						childHolder.icon);
				childHolder.titleText.setText(item.getActTitle().toString());
				childHolder.detailText.setText(item.getActShortDesc()
						.toString());
			}
		}

		return itemView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Groups past the end of the child list have no children, and neither does any group
		// before setData.
		if (childData == null || groupPosition >= childData.size())
			return 0;

		List items = (List) childData.get(groupPosition);
		return items.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getGroupItem(groupPosition);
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
			itemView = inflater.inflate(R.layout.expandview_group_item, null);
			groupHolder = new PreferentialGroupHolder(this);
			groupHolder.icon = (ImageView) itemView
					.findViewById(R.id.imageIconGroup);
			groupHolder.titleText = (TextView) itemView
					.findViewById(R.id.textTitleGroup);
			groupHolder.detailText = (TextView) itemView
					.findViewById(R.id.textDetailGroup);
			itemView.setTag(groupHolder);
		} else {
			groupHolder = (PreferentialGroupHolder) itemView.getTag();
		}

		if (groupData != null) {
			NamedValue item = getGroupItem(groupPosition);
			if (item != null) {
				groupHolder.titleText.setText(item.getName());
				// The icon is chosen by group position, not by the item's name; rows at position 3
				// or higher set only the title.
				if (groupPosition == 0) {// 发行商
					groupHolder.icon
							.setImageResource(R.drawable.preference_btn_supplier);
					groupHolder.detailText.setText((item.getValue()));
				} else if (groupPosition == 1) {// 卡面价值
					groupHolder.icon
							.setImageResource(R.drawable.preference_btn_value);

					groupHolder.detailText.setText((item.getValue()));
					// The text is read back from the view so that the span indexes below match
					// exactly what is displayed.
					String str = groupHolder.detailText.getText().toString();
					// 1.查找第一个空格的位置
					int indexstartSpace = str.indexOf(" ");
					LogUtil.d("PreferentialExpandListAdapter",
							"--------indexstartSpace=" + indexstartSpace);
					// 2.最后一个空格的位置
					int indexLastSpace = str.lastIndexOf(" ");
					LogUtil.d("PreferentialExpandListAdapter",
							"--------indexLastSpace=" + indexLastSpace);
					// 设置显示的样式
					SpannableStringBuilder sp = new SpannableStringBuilder(str);
					// 设置字体颜色
					if (indexstartSpace >= 0 && indexLastSpace > indexstartSpace) {
						sp.setSpan(new ForegroundColorSpan(Color
								.parseColor("#498be4")), indexstartSpace,
								indexLastSpace, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					// 设置文本
					groupHolder.detailText.setText(sp);
				} else if (groupPosition == 2) {// 适用分类
					groupHolder.icon
							.setImageResource(R.drawable.preference_btn_appliable);
					groupHolder.detailText.setText((item.getValue()));
				}
			}
		}

		return itemView;
	}

	@Override
	public boolean hasStableIds() {

		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		// Every child is selectable, so the list's child click callbacks fire.
		return true;
	}

	/**
	 * Casts without checking, so the group list must hold NamedValue objects.
	 */
	public NamedValue getGroupItem(int groupPosition) {
		return (NamedValue) groupData.get(groupPosition);
	}

	/**
	 * Needs setData to have run first, and the group's entry must be a List of PreferentialContent
	 * with childPosition in range.
	 */
	public PreferentialContent getChildItem(int groupPosition, int childPosition) {
		List chidList_item = (List) childData.get(groupPosition);
		return (PreferentialContent) chidList_item.get(childPosition);
	}

}
