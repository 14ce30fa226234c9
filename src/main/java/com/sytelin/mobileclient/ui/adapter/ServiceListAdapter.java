/*
 * Binds rows of one shared row layout for four kinds of service list, chosen by mType: 0 shows
 * ItemInfo entries, 1 shows the two fixed pay entries from str_pay and str_pay_pic, 2 shows
 * HotServerItem entries with a price, and 3 shows RecordInfo plugins with their download state
 * from the DownloadManager singleton. For plugin rows, getView tags the status views with the
 * plugin's icon string. The three-argument constructor registers this adapter with
 * DownloadManager, and onStateChanged uses those tags to find the views inside viewGroup and
 * redraw them through updateStatus. plugClickEvent turns a tap into the action for the current
 * state: open, update prompt, cancel, install or download.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.download.DownloadManager;
import com.sytelin.mobileclient.download.DownloadStateListener;
import com.sytelin.mobileclient.db.dao.ItemInfo;
import com.sytelin.mobileclient.db.dao.RecordInfo;
import com.sytelin.mobileclient.model.HotServerItem;
import com.sytelin.mobileclient.ui.widget.RoundProgressBar;
import com.sytelin.mobileclient.utils.ApkInstaller;
import com.sytelin.mobileclient.utils.DialogConfig;
import com.sytelin.mobileclient.utils.DialogUtils;
import com.sytelin.mobileclient.utils.FormatUtils;
import com.sytelin.mobileclient.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务页面List的BaseAdapter 主要有四种item适配.
 * 
 */
public class ServiceListAdapter extends BaseAdapter implements
		DownloadStateListener {
	private static final String TAG = "ServiceListAdapter";

	private LayoutInflater layoutInflater = null;
	/**
	 * 数据源
	 */
	private List list_data = new ArrayList();

	/**
	 * This shared holder is reassigned on every getView call, so it is only valid for the row
	 * currently being bound.
	 */
	ServiceListHolder viewHolder;

	private Context context;

	private int mType;
	
	private int mTabType;

	/**
	 * This one DownloadManager supplies the state, progress and temp file path of each plugin,
	 * keyed by the plugin's icon string.
	 */
	DownloadManager asyncPlug = DownloadManager.getInstance();
	/**
	 * 下载器弹出框
	 */
	private Dialog downloadDialog;
	/**
	 * 下载视图层
	 */
	private ViewGroup viewGroup;
	/**
	 * applist页面静态数据
	 */
	private int[] str_pay = {
			R.string.title_pay_welfare, R.string.title_pay_trade };

	/**
	 * Mode 1 indexes this array and str_pay by row position, so that mode needs a data list of at
	 * most two entries; a third row would be out of bounds.
	 */
	private int[] str_pay_pic = { R.drawable.layer_service_item_applist_pay,
			R.drawable.layer_service_item_applist_welfareincome };

	public ServiceListAdapter(Context context) {
		this.context = context;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * Only this constructor registers the adapter as a download listener and sets viewGroup. With
	 * the one-argument constructor, onStateChanged never updates any row.
	 */
	public ServiceListAdapter(Context context, int type, ViewGroup group) {
		this(context);
		this.mType = type;
		this.viewGroup = group;
		asyncPlug.addListener(this);

	}

	public int getCount() {
		return list_data == null ? 0 : list_data.size();
	}

	public Object getItem(int position) {
		// Positions past the end give null instead of throwing.
		return list_data == null || position >= list_data.size() ? null
				: list_data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the first RecordInfo whose icon equals plugIcon, or null if none matches; the icon
	 * string serves as the plugin key throughout this class.
	 */
	@SuppressWarnings("unchecked")
	public RecordInfo getPlugItem(String plugIcon) {
		if (list_data != null) {
			for (int i = 0; i < list_data.size(); i++) {
				if (list_data.get(i) instanceof RecordInfo) {
					RecordInfo p = (RecordInfo) list_data.get(i);
					String img = p.getIcon();
					if (img != null && img.equals(plugIcon)) {
						return p;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 根据不同item类型适配layout
	 */
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		// A fresh row is inflated only when there is no recycled view; its child views are looked
		// up once and kept in a ServiceListHolder stored as the view's tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.layer_service_item_applist, parent, false);
			viewHolder = new ServiceListHolder(this);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.service_applist_image);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.service_applist_text);
			viewHolder.priceText = (TextView) convertView
					.findViewById(R.id.service_applist_price);

			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.service_applist_icon);
			viewHolder.buyButton = (Button) convertView
					.findViewById(R.id.service_applist_buybutton);
			viewHolder.progressBar = (RoundProgressBar) convertView
					.findViewById(R.id.service_applist_progressbar);
			viewHolder.layout = (RelativeLayout) convertView
					.findViewById(R.id.service_applist_relative);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ServiceListHolder) convertView.getTag();
		}

		// A null entry returns the row untouched, so it still shows whatever was bound to it
		// before.
		if (list_data.get(position) == null) {
			return convertView;
		}
		// The status area is hidden by default and only mode 3 shows it again, so recycled rows
		// from a plugin list do not keep their buttons.
		viewHolder.layout.setVisibility(View.GONE);

		if (mType == 0) {
			String s = ((ItemInfo) list_data.get(position)).getYIcon();

			viewHolder.priceText.setVisibility(View.GONE);

			// An icon starting with http is fetched by ImageLoader. Any other value is treated as
			// a drawable resource name in this package; getIdentifier returns 0 when no such
			// drawable exists, and the image is then left as it was.
			if (((ItemInfo) list_data.get(position)).getYIcon().startsWith(
					"http")) {
				ImageLoader.getInstance().displayImage(s, viewHolder.image,
						new ServiceImageLoadingListener(this));
			} else {
				int identifier = MainApplication.getInstance().getResources()
						.getIdentifier(s, "drawable",
								MainApplication.getInstance().getPackageName());
				if (identifier != 0) {
					viewHolder.image.setImageResource(identifier);
				}
			}

			viewHolder.nameText
					.setText(((ItemInfo) list_data.get(position)).getYName());
		} else if (mType == 1) {
			viewHolder.priceText.setVisibility(View.GONE);
			viewHolder.image.setImageResource(str_pay_pic[position]);
			viewHolder.nameText.setText(str_pay[position]);
		} else if (mType == 2) {
			viewHolder.priceText.setVisibility(View.VISIBLE);
			viewHolder.image.setImageResource(R.drawable.ic_logo);
			Object item = getItem(position);

			if (item != null && item instanceof HotServerItem) {
				HotServerItem h = (HotServerItem) item;
				showHotService(viewHolder, h, position);
			}
		}else if(mType == 3){
			Object item = getItem(position);
			if(item != null && item instanceof RecordInfo){
				viewHolder.layout.setVisibility(View.VISIBLE);
				viewHolder.priceText.setVisibility(View.GONE);
				viewHolder.nameText.setVisibility(View.VISIBLE);//我的插件 不显示价格
				RecordInfo p = (RecordInfo) item;
				loadItemIcon(p.getDetail(),viewHolder.image);
				loadPlugInfo(viewHolder, p, position,parent);
			}
		}
		return convertView;
	}

	/**
	 * Follows the same rule as mode 0: an empty url does nothing, http urls go to ImageLoader, and
	 * anything else is looked up as a drawable name.
	 */
	private void loadItemIcon(String url, ImageView icon) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http")) {
            	ImageLoader.getInstance().displayImage(url, icon);
            } else {
                int id = MainApplication.getInstance().getResources().getIdentifier(url, "drawable", MainApplication.getInstance().getPackageName());
                if (id != 0) {
                	icon.setImageResource(id);
                }
            }
        }
    }
	
	private void loadPlugInfo(ServiceListHolder holder,
			RecordInfo plugInfo,final int pos, final ViewGroup group) {
		if (plugInfo != null) {
			// Only level 2 plugins with a non-empty icon get tagged status views, a click listener
			// and a state display, matching the checks in plugClickEvent.
			if (plugInfo.getLevel() == 2
					&& !TextUtils.isEmpty(plugInfo.getIcon())) {
				holder.nameText.setText(plugInfo.getName());// tv名字
				// The img_, btn_ and pro_ prefixes keep the three tags distinct, so onStateChanged
				// can find each view by its own tag.
				holder.icon.setTag( "img_" +plugInfo.getIcon());
				holder.buyButton.setTag("btn_" + plugInfo.getIcon());
				holder.progressBar.setTag("pro_" + plugInfo.getIcon());
				holder.buyButton.setOnClickListener(new ServiceItemClickListener(this,pos,group));
				updateStatus(plugInfo.getIcon(), holder.icon, holder.buyButton,
						holder.progressBar);
			} else {
				holder.nameText.setText(plugInfo.getName());// tv名字
				// Clearing the tags stops a recycled row from still matching a plugin it showed
				// before; otherwise onStateChanged would redraw the wrong row.
				holder.icon.setTag(null);
				holder.buyButton.setTag(null);
				holder.progressBar.setTag(null);
			}
		}

	}
	private void showConnecting(ImageView image) {
		// Starts the frame animation only if the current drawable is an AnimationDrawable;
		// otherwise nothing happens.
		Drawable pb = image.getDrawable();
		if (pb instanceof AnimationDrawable) {
			AnimationDrawable ad = (AnimationDrawable) pb;
			ad.start();
		}
	}

	/**
	 * 显示热门服务
	 * 
	 * @param holder
	 * @param h
	 * @param position
	 */
	private void showHotService(ServiceListHolder holder, HotServerItem h,
			int position) {
		 if (!TextUtils.isEmpty(h.getIconUrl())) {
             ImageLoader.getInstance().displayImage(h.getIconUrl(), holder.image);
    	 }
		holder.nameText.setText(h.getName());
		holder.priceText.setText(h.getPrice());
	}

	/**
	 * 显示对话框
	 * 
	 * @param p
	 * @param info
	 */
	private void showUpdateDialog(RecordInfo p, int info) {
		// Any dialog still held is dismissed first, so at most one download dialog is open at a
		// time.
		if (downloadDialog != null) {
			downloadDialog.dismiss();
			downloadDialog = null;
		}

		// The string resource info receives the quoted plugin name and the plugin's height value
		// as its two format arguments.
		String msg = context.getString(info, "\"" + p.getName() + "\"",
				String.valueOf(p.getHeight()));
		DialogConfig dialogConfig = new DialogConfig(msg, null, null,
				context.getString(2131427476));
		dialogConfig.setPositiveText("确定");
		// The positive button hands the plugin to ServiceBuyClickListener, and the negative button
		// goes to ServiceCancelClickListener.
		dialogConfig.setPositiveListener(new ServiceBuyClickListener(this,
				dialogConfig, p));
		dialogConfig.setNegativeText("取消");
		dialogConfig.setNegativeListener(new ServiceCancelClickListener(this,
				dialogConfig));
		downloadDialog = DialogUtils
				.showTwoButtonDialog(context, dialogConfig);
	}

	/**
	 * 点击某项item 设置界面显示
	 * 
	 * @param p
	 */
	public void plugClickEvent(RecordInfo p) {

		// Taps on null records, records whose level is not 2, or records without an icon are
		// ignored.
		if (p == null
				|| p != null
				&& (p.getLevel() != 2 || TextUtils.isEmpty(p.getIcon()))) {
			return;
		}

		int state = asyncPlug.getState(p.getIcon());

		// State 4 opens the plugin through ApkInstaller, unless hasNewVersion reports an update is
		// due; in that case the conflict dialog is shown instead.
		if (state == 4) {

			// 如果需要更新，提示更新
			if (hasNewVersion(p.getIcon())) {
				showUpdateDialog(p, R.string.downloading_plugin_conflict_msg);
				return;
			}
			ApkInstaller.getInstance().openPlugin(MainApplication.getInstance(), p.getLabel(),
					p.getIcon());

		} else if (state == 3) {
			// State 3 cancels the running download for this icon.
			asyncPlug.cancelDownload(p.getIcon());
		} else if (state == -1) {
			// 启动安装程序

			ApkInstaller.getInstance().install(MainApplication.getInstance(),
					asyncPlug.getTempFilePath(p.getIcon()));
			// In state -1, the task is removed right after the installer is started with its temp
			// file path.
			asyncPlug.removeTask(p.getIcon());

		} else if (state == 0
				|| state == 2) {
			// State 2 asks for confirmation in the update dialog, and only state 0 starts a
			// download directly. Any state not handled above does nothing.
			if (state == 2) {
				showUpdateDialog(p, R.string.downloading_plugin_update_msg);
				return;
			}
			// 开始下载
			asyncPlug.startDownload(p.getUrl(), p.getIcon());
		}
	}

	/**
	 * 判断插件是否有新版本
	 * 
	 * @param icon
	 * @return
	 */
	private boolean hasNewVersion(String icon) {

		// Returns false for icons not in this adapter's list; otherwise FormatUtils.needUpdate
		// decides from the icon and the record's width value.
		RecordInfo info = getPlugItem(icon);
		if (info == null) {
			return false;
		}

		if (FormatUtils.needUpdate(icon, info.getWidth())) {
			return true;
		}
		return false;
	}

	/**
	 * 设置数据源
	 * 
	 * @param list
	 */
	public void setDataSource(List list, int type) {
		// Null or empty input is only logged and leaves the adapter empty. Otherwise the entries
		// are copied into list_data, so later changes to the caller's list do not reach the
		// adapter until the next call.
		if (list == null || list.isEmpty()) {
			LogUtil.d(TAG, "--------list_data is null or Empty-------");
		}
		// The type is replaced together with the data, since getView casts entries according to
		// mType.
		this.mType = type;
		list_data.clear();
		if (list != null) {
			list_data.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public void onStateChanged(String key) {

		if (viewGroup != null) {
			// findViewWithTag returns null when no visible row carries the key, and updateStatus
			// then returns early, so events for plugins scrolled off screen are dropped.
			updateStatus(key, (ImageView) viewGroup.findViewWithTag("img_"
					+ key),
					(Button) viewGroup.findViewWithTag("btn_" + key),
					(RoundProgressBar) viewGroup.findViewWithTag("pro_" + key));
		}
	}

	/**
	 * 修改item上图标状态
	 * 
	 * @param key
	 * @param image
	 * @param btn
	 * @param progress
	 */

	public void updateStatus(String key, ImageView image, Button btn,
			RoundProgressBar progress) {
		// All four arguments must be present; a missing view means the row is not on screen.
		if (key == null || btn == null || image == null || progress == null) {
			return;
		}
		int state = asyncPlug.getState(key);
		// Each state shows at most one of the three views. State 4 shows the update button only
		// when hasNewVersion is true and nothing otherwise; 2 shows the stage button; 1 the
		// animated waiting image; 3 the progress bar with the manager's progress; -1 the install
		// button; 0 the plugin image. Any other state leaves the views as they are.
		if (state == 4) {
			if (hasNewVersion(key)) {
				image.setVisibility(View.GONE);
				progress.setVisibility(View.GONE);
				btn.setVisibility(View.VISIBLE);
				btn.setBackgroundResource(R.drawable.layer_service_item_update_button);
				btn.setText(context.getString(R.string.update));
			} else {
				image.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);
				progress.setVisibility(View.GONE);
			}
		} else if (state == 2) {
			image.setVisibility(View.GONE);
			progress.setVisibility(View.GONE);
			btn.setVisibility(View.VISIBLE);
			btn.setBackgroundResource(R.drawable.layer_service_item_stagebutton);
			btn.setText(context.getString(R.string.stage));
		} else if (state == 1) {
			image.setImageResource(R.drawable.ic_image_waiting);
			btn.setVisibility(View.GONE);
			progress.setVisibility(View.GONE);
			image.setVisibility(View.VISIBLE);
			showConnecting(image);
		} else if (state == 3) {
			btn.setVisibility(View.GONE);
			image.setVisibility(View.GONE);
			progress.setVisibility(View.VISIBLE);
			int process = asyncPlug.getProgress(key);
			progress.setProgress(process);
		} else if (state == -1) {
			btn.setText(context.getString(R.string.install));
			btn.setBackgroundResource(R.drawable.layer_service_item_installbutton);
			btn.setVisibility(View.VISIBLE);
			image.setVisibility(View.GONE);
			progress.setVisibility(View.GONE);
		} else if (state == 0) {
			image.setImageResource(R.drawable.ic_plugin_load);
			btn.setVisibility(View.GONE);
			progress.setVisibility(View.GONE);
			image.setVisibility(View.VISIBLE);
		}
	}

	public int getmTabType() {
		return mTabType;
	}

}
