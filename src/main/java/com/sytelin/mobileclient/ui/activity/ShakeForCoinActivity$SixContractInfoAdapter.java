package com.sytelin.mobileclient.ui.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.ui.activity.contract.model.ContactInfo;

import java.util.List;

/**
 * 摇一摇抢金币界面中六个格子的适配器
 */
public class ShakeForCoinActivity$SixContractInfoAdapter extends BaseAdapter {

	private List infos = null;// 存储随机选择的6个好友

	/** 点击item选中的位置 */
	private int selectIndex = 0;

	/** 点击邀请好友跳转的 好友 */
	private ContactInfo info;

	/** 所属的摇一摇抢金币界面 */
	final ShakeForCoinActivity activity;


	
	public ShakeForCoinActivity$SixContractInfoAdapter(
			ShakeForCoinActivity activity) {
		super();
		this.activity = activity;
	}

	/** 摇动类型 */
	private ShakeCoinState shakeType = ShakeCoinState._default;

	/**
	 * Indexed by position in the _default state, so it must stay at least getCount() long.
	 */
	private String shakeTips[] = { "摇", "一", "摇", "抢", "金", "币" };

	@Override
	public int getCount() {
		// Always 6 cells, even with fewer contacts. Missing positions get null from getItem and
		// render as invite cells.
		return 6;
	}

	public ContactInfo getInfo() {
		return info;
	}

	public List getInfos() {
		return infos;
	}

	@Override
	public ContactInfo getItem(int position) {
		if (infos != null) {
			if (position >= 0 && position < infos.size()) {
				return (ContactInfo) infos.get(position);
			}
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 抢金币所选中的手机号
	 */
	public String getQjbPhoneNumber(int position) {
		// Returns "" when the cell has no contact or selectIndex is outside that contact's phone
		// list.
		ContactInfo contactInfo = getItem(position);
		if (contactInfo != null) {
			if (selectIndex < contactInfo.getPhones().size()
					&& selectIndex >= 0) {
				return (String) contactInfo.getPhones().get(selectIndex);
			}
		}
		return "";
	}

	public int getSelectIndex() {
		return selectIndex;
	}

	public ShakeCoinState getShakeType() {
		return shakeType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a fresh view on every call and ignores convertView. As a side effect it leaves
		// activity.itemText/itemImage pointing at this cell.
		convertView = LayoutInflater
				.from(activity.getApplicationContext()).inflate(
						R.layout.shakeforcoin_item, null);
		activity.itemText = (TextView) convertView
				.findViewById(R.id.shake_item_text);
		activity.itemImage = (ImageView) convertView
				.findViewById(R.id.shake_item_image);
		switch (shakeType) {
		case _default:
			activity.itemText.setText(shakeTips[position]);
			activity.itemText.setTextSize(16);
			activity.itemText.setTextColor(Color.GRAY);
			break;
		case yaya:
		case qjb:
		case success_qjb:
		case failure_qjb:
			ContactInfo contact = getItem(position);
			if (contact != null) {
				activity.itemImage.setImageResource(R.drawable.shake_friend_bg);
				activity.itemText.setText(contact.getName());
				activity.itemText.setTextSize(14);
				activity.itemText.setTextColor(Color.WHITE);
			} else {
				activity.itemImage.setImageResource(R.drawable.shake_qingqiu_bg);
				activity.itemText.setText("邀请");
				activity.itemText.setTextSize(16);
				activity.itemText.setTextColor(Color.GRAY);
			}
			
			break;
		case yaoqing:
			ContactInfo qianInfo = getItem(position);
			if (qianInfo != null) {
				activity.itemImage.setImageResource(R.drawable.shake_friend_bg);
				// Marks the contact recorded by setYQUser with the "邀请" prefix and invite
				// background.
				if (qianInfo.equals(info)) {
					activity.itemText.setText("邀请" + qianInfo.getName());
					activity.itemImage.setImageResource(R.drawable.shake_qingqiu_bg);
				} else {
					activity.itemText.setText(qianInfo.getName());
				}
				activity.itemText.setTextSize(14);
				activity.itemText.setTextColor(Color.WHITE);
			} else {
				
				activity.itemText.setText("邀请");
				activity.itemImage.setImageResource(R.drawable.shake_qingqiu_bg);
				activity.itemText.setTextSize(16);
				activity.itemText.setTextColor(Color.GRAY);
			}

		// yaoqing falls through to here, which only breaks, so it has no effect.
		default:
			break;
		}
		return convertView;
	}

	public void setInfos(List infos) {
		// Supplying contacts always moves the grid from the tip text into the yaya state.
		this.shakeType = ShakeCoinState.yaya;
		this.infos = infos;
	}

	public void setSelectIndex(int selectIndex) {
		this.selectIndex = selectIndex;
	}

	public void setShakeType(ShakeCoinState shakeType) {
		this.shakeType = shakeType;
	}

	public void setYQUser(ContactInfo info) {
		this.info = info;
	}

}
