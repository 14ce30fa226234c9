/*
 * Lists home entries from RecordInfo records and shows each entry's name and icon. The "139邮箱"
 * entry also gets an unread count badge, and plugin entries get a status that follows
 * DownloadManager. The three-argument constructor registers the adapter with the DownloadManager
 * singleton. onStateChanged then finds a plugin's views in viewGroup by the string tags set in
 * loadPlugInfo and redraws them through updateStatus. on139CountNotify stores the mail count in
 * count, which show139Tip reads each time a row is bound. plugClickEvent starts, cancels, installs
 * or launches a plugin, or offers an update, depending on its download state.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.db.dao.RecordInfo;
import com.sytelin.mobileclient.download.DownloadManager;
import com.sytelin.mobileclient.download.DownloadStateListener;
import com.sytelin.mobileclient.ui.resolver.MailCountInfo;
import com.sytelin.mobileclient.ui.resolver.MailCountListener;
import com.sytelin.mobileclient.utils.ApkInstaller;
import com.sytelin.mobileclient.utils.DialogConfig;
import com.sytelin.mobileclient.utils.DialogUtils;
import com.sytelin.mobileclient.utils.FormatUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AdapterHomeBis extends BaseAdapter
		implements
			DownloadStateListener,
			MailCountListener {

	/**
	 * Counts above this show as this number followed by "+".
	 */
	private static final int MAX_EMAIL_NUM = 100;
	/**
	 * Static, so it is shared by every instance and entry. It is set while any plugin that
	 * reported progress 100 still awaits its state -1 update.
	 */
	private static boolean NEEDINSTALL = false;
	/** Icon names of plugins whose download reported progress 100 and is not yet installed. */
	private static final Set<String> PENDING_INSTALL = new HashSet<String>();

	DownloadManager asyncPlug = DownloadManager.getInstance();
	private List data;
	/**
	 * Set at construction; decides whether text1 is made INVISIBLE, keeping its space, or GONE
	 * before the status is drawn.
	 */
	private boolean isShowUpdate = false;
	/**
	 * Last mail count from on139CountNotify; show139Tip resets it to 0 while the user is logged
	 * out.
	 */
	private int count;
	private ViewGroup viewGroup;
	private Context context;
	private Dialog downloadDialog;

	/**
	 * Leaves viewGroup and context null and does not register for download updates, so
	 * onStateChanged redraws nothing and showUpdateDialog has no context to use.
	 */
	public AdapterHomeBis() {
	}

	public AdapterHomeBis(ViewGroup viewGroup, boolean showUpdate,
			Context context) {
		this.viewGroup = viewGroup;
		this.context = context;
		asyncPlug.addListener(this);
		isShowUpdate = showUpdate;
	}

	private void loadCountTip(RecordInfo info, TextView tip) {
		// The tag is cleared first so a recycled view that once showed the 139 entry no longer
		// matches findViewWithTag("139").
		tip.setTag("");
		tip.setVisibility(View.GONE);
		if ("139邮箱".equals(info.getName())) {
			tip.setTag("139");
			show139Tip(tip);
		}
	}

	private void loadItemData(HomeBisHolder holder, int position) {
		RecordInfo curItem = getItem(position);
		if (curItem != null) {
			if (isShowUpdate)
				holder.text1.setVisibility(View.INVISIBLE);
			else
				holder.text1.setVisibility(View.GONE);
			holder.icon3.setVisibility(View.GONE);
			holder.text2.setText(curItem.getName());
			loadCountTip(curItem, holder.text3);
			loadItemIcon(curItem.getDetail(), holder.icon1);
			loadPlugInfo(holder, curItem);
		}
	}

	private void loadItemIcon(String iconSrc, ImageView image) {
		if (!TextUtils.isEmpty(iconSrc)) {
			// 网络图片
			if (iconSrc.startsWith("http")) {
				ImageLoader.getInstance().displayImage(iconSrc, image);
			} else {
				// 本地资源图片
				int id = MainApplication.getInstance().getResources()
						.getIdentifier(
								iconSrc,
								"drawable",
								MainApplication.getInstance().getPackageName());
				// getIdentifier returns 0 when no drawable has that name, and the image then keeps
				// what it showed before, which on a recycled row is the previous entry's icon.
				if (id != 0) {
					image.setImageResource(id);
				}
			}
		}
	}

	private void loadPlugInfo(HomeBisHolder holder,RecordInfo info) {
		// Cleared before the level check so a recycled row stops answering to the tags of the
		// plugin it showed last.
		holder.text1.setTag(null);
		holder.icon3.setTag(null);
		holder.text2.setTag(null);
		// 子节点无需关心
		if (info == null
				|| info.getLevel().intValue() != 2
				|| TextUtils.isEmpty(info.getIcon())) {
			return;
		}
		// 只有level为2的情况，才需要顶级栏目显示下载状态
		holder.text1.setTag("txt_" + info.getIcon());
		// These prefixes must match the ones onStateChanged searches for; for icon name x the tags
		// are txt_x, tip_x and label_x.
		holder.icon3.setTag("tip_" + info.getIcon());
		holder.text2.setTag("label_" + info.getIcon());
		updateStatus(info, holder.icon2, holder.text1,holder.icon3,holder.text2);
	}

	private void show139Tip(TextView tip) {
		// Logging out wipes the stored count, so the badge stays hidden until a new notification
		// arrives. With a count of 250 the badge reads "100+", with 42 it reads "42", and with 0
		// it is hidden.
		if (!MainApplication.getInstance().isLoggedIn()) {
			count = 0;
		}
		if (count > 0) {
			tip.setVisibility(View.VISIBLE);
			if (count > MAX_EMAIL_NUM) {
				tip.setText(MAX_EMAIL_NUM + "+");
			} else {
				tip.setText(String.valueOf(count));
			}
		} else {
			tip.setVisibility(View.GONE);
		}
	}

	private void showUpdateDialog(RecordInfo info ,int resId) {
		// Only one dialog is kept; any open one is dismissed before the next is shown.
		if (downloadDialog != null) {
			downloadDialog.dismiss();
			downloadDialog = null;
		}
		// The message resource receives the entry name in double quotes and its height as a
		// string.
		DialogConfig config = new DialogConfig(context.getString(resId,
				'"' + info.getName() + '"', String.valueOf(info.getHeight())),
				null, null,
				context.getString(R.string.icon));
		config.setPositiveText("确定");
		config.setPositiveListener(new HomeBisBuyClickListener(this,
				config, info));
		config.setNegativeText("取消");
		config.setNegativeListener(new HomeBisCancelClickListener(this, config));
		downloadDialog = DialogUtils.showTwoButtonDialog(context, config);
	}
	
	
	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public RecordInfo getItem(int pos) {
		// No null or bounds check, unlike getCount; getView calls this before it knows whether the
		// view is recycled.
		return (RecordInfo) data.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	/**
	 * Linear search matching plugName against each record's icon name; returns the first match, or
	 * null when none matches or no data is set.
	 */
	public RecordInfo getPlugItem(String plugName) {
		if (data != null) {
			Iterator iterator = data.iterator();
			while (iterator.hasNext()) {
				RecordInfo item = (RecordInfo) iterator.next();
				String name = item.getIcon();
				if (name != null && name.equals(plugName)) {
					return item;
				}
			}
		}
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeBisHolder holder;
		RecordInfo curItem = getItem(position);
		if (convertView == null) {
			holder = new HomeBisHolder(this);
			convertView = LayoutInflater
					.from(parent.getContext())
					.inflate(R.layout.home_main_b_item, parent, false);
			holder.icon1 = (ImageView) convertView
					.findViewById(R.id.home_group_b_img);
			// Set only when the row is first inflated, so a recycled row keeps the id tag of the
			// item it was created for.
			holder.icon1.setTag("iv_" + curItem.getId());
			holder.text2 = (TextView) convertView
					.findViewById(R.id.home_group_b_name);
			holder.icon2 = (ImageView) convertView
					.findViewById(R.id.home_group_b_btn);
			holder.text1 = (TextView) convertView
					.findViewById(R.id.home_group_b_btn_text);
			
			holder.icon3= (ImageView) convertView
					.findViewById(R.id.home_group_b_tip);
			holder.text3 = (TextView) convertView
					.findViewById(R.id.icon);
			// The four background views are hidden once at inflation, and this adapter never shows
			// them again.
			convertView.findViewById(R.id.bg1).setVisibility(View.GONE);
			convertView.findViewById(R.id.bg2).setVisibility(View.GONE);
			convertView.findViewById(R.id.bg3).setVisibility(View.GONE);
			convertView.findViewById(R.id.bg4).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (HomeBisHolder) convertView.getTag();
		}
		loadItemData(holder, position);
		return convertView;
	}

	@Override
	public void on139CountNotify(MailCountInfo info) {
		// The count is always stored; the tip is refreshed only while a view tagged "139" is
		// attached.
		if (info != null)
			count = info.count;
		if (viewGroup != null && info != null) {
			final TextView tip = (TextView) viewGroup.findViewWithTag("139");
			if (tip != null) {
				notifyDataSetChanged();
				show139Tip(tip);
			}
		}
	}

	@Override
	public void onStateChanged(String plugName) {
		RecordInfo info = getPlugItem(plugName);
		if (info != null && viewGroup != null) {
			final ImageView image = (ImageView) viewGroup
					.findViewWithTag("img_" + plugName);
			final TextView text = (TextView) viewGroup
					.findViewWithTag("txt_" + plugName);
			final ImageView tip = (ImageView) viewGroup
					.findViewWithTag("tip_" + plugName);
			final TextView txt = (TextView) viewGroup
					.findViewWithTag("label_" + plugName);
			updateStatus(info, image, text,tip,txt);
		}
	}

	/**
	 * Acts only on level 2 records that have an icon name, the same rule loadPlugInfo uses before
	 * drawing a status.
	 */
	public void plugClickEvent(RecordInfo item) {
		// 子节点无需关心
		if (item == null
				|| item.getLevel().intValue() != 2
				|| TextUtils.isEmpty(item.getIcon())) {
			return;
		}
		// State 4 launches the app by its label and icon name, or offers an update when
		// FormatUtils.needUpdate is true for the icon name and width. State 3 cancels the
		// download, and -1 installs the downloaded temp file and drops the task. State 2 offers an
		// update, and 0 starts a download from the record's URL. Any other state does nothing.
		int status = asyncPlug.getState(item.getIcon());
		if (status == 4) {
			if (FormatUtils.needUpdate(item.getIcon(),
					item.getWidth())) {
				showUpdateDialog(item, R.string.icon2);
			} else {
				ApkInstaller.getInstance().launchApp(
						MainApplication.getInstance(), item.getLabel(),
						item.getIcon());
			}
		} else if (status == 3) {
			asyncPlug.cancelDownload(item.getIcon());
		} else if (status == -1) {
			ApkInstaller.getInstance().installApk(
					MainApplication.getInstance(),
					asyncPlug.getTempFilePath(item.getIcon()));
			asyncPlug.removeTask(item.getIcon());
		} else if (status == 0
				|| status == 2) {
			if (status == 2) {
				showUpdateDialog(item, R.string.icon1);
			} else {
				asyncPlug.startDownload(item.getUrl(), item.getIcon());
			}
		}
	}

	public void setDataSource(List data) {
		// Keeps a reference to the caller's list; later changes to it appear only after another
		// notifyDataSetChanged.
		this.data = data;
		notifyDataSetChanged();
	}

	/**
	 * Only item and bar are null-checked, so tip and txtDetail must be non-null whenever bar is.
	 * Each handled state sets bar's background, text and visibility and the detail text; any other
	 * state leaves the views unchanged.
	 */
	public void updateStatus(RecordInfo item, ImageView icon,
			TextView bar, ImageView tip,TextView txtDetail) {
		if (item != null && bar != null) {
			int status = asyncPlug.getState(item.getIcon());
			if (status == 4) {
				bar.setVisibility(View.INVISIBLE);
				tip.setVisibility(View.GONE);
				txtDetail.setText(item.getName());
				if (FormatUtils.needUpdate(item.getIcon(),
						item.getWidth())) {
					tip.setVisibility(View.VISIBLE);
				}
			} else if (status == 2) {
				bar.setBackgroundResource(R.drawable.ic_success);
				bar.setText(bar.getContext().getString(R.string.installing));
				txtDetail.setText(item.getName());
				bar.setVisibility(View.VISIBLE);
				tip.setVisibility(View.GONE);
			} else if (status == 1) {
				bar.setBackgroundResource(R.drawable.ic_success);
				bar.setText(bar.getContext().getString(R.string.installing));
				txtDetail.setText(bar.getContext().getString(R.string.busy));
				bar.setVisibility(View.VISIBLE);
				tip.setVisibility(View.GONE);
			} else if (status == 3) {
				bar.setBackgroundResource(R.drawable.ic_success);
				// With a progress of 37, the formatted downloading text receives 37, and a percent
				// sign is appended after it.
				int progress = asyncPlug.getProgress(item.getIcon());
				bar.setText(bar.getContext().getString(R.string.installing));
				txtDetail.setText(bar
						.getContext()
						.getString(R.string.downloading, progress) + "%");
				bar.setVisibility(View.VISIBLE);
				tip.setVisibility(View.GONE);
				if (progress == 100) {
					// Marks that the next state -1 update for this plugin should install the
					// downloaded file.
					PENDING_INSTALL.add(item.getIcon());
					NEEDINSTALL = true;
				}
			} else if (status == -1) {
				bar.setBackgroundResource(R.drawable.ic_error);
				bar.setText(bar.getContext().getString(R.string.down_failed));
				txtDetail.setText(item.getName());
				bar.setVisibility(View.VISIBLE);
				tip.setVisibility(View.GONE);
				// Plugin x reports progress 100 while in state 3, which puts x in PENDING_INSTALL.
				// A later state -1 for x removes it, installs the temp file and drops the task,
				// and NEEDINSTALL turns false once no other plugin is pending. A state -1 without
				// that earlier 100 only shows the failure label.
				if (PENDING_INSTALL.remove(item.getIcon())) {
					NEEDINSTALL = !PENDING_INSTALL.isEmpty();
					ApkInstaller.getInstance().installApk(
							MainApplication.getInstance(),
							asyncPlug.getTempFilePath(item.getIcon()));
					asyncPlug.removeTask(item.getIcon());
				}
			} else if (status == 0) {
				bar.setBackgroundResource(R.drawable.ic_needupdate);
				bar.setText(bar.getContext().getString(R.string.buy));
				txtDetail.setText(item.getName());
				bar.setVisibility(View.VISIBLE);
				tip.setVisibility(View.GONE);
			}
		}
	}
}
