/*
 * Builds and shows the app's dialogs from a DialogConfig. The config-based show methods return
 * null for a null context or config. Otherwise they build a dialog on a layout sized by
 * createDialog, fill texts and wire listeners from the config, record the Dialog in config.dialog,
 * then show it. Exceptions from show are printed and the Dialog is still returned, so callers can
 * keep it for later dismissal.
 */
package com.sytelin.mobileclient.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.ui.activity.HomeActivity;

//对话框工具类
public class DialogUtils {
	
	public static Dialog showDefaultDialog(Context c) { 
		return showTextDialog(c, R.string.default_progress_dialog_text);
	}
	
	/**
	 * Null is a no-op, and any exception thrown by dismiss is ignored.
	 */
	public static void dismissDialog(Dialog dialog) {
		if (dialog != null) {
			try {
				dialog.dismiss();
			}catch(Exception e) {
			}
		}
	}
	
	/**
	 * Returns the Dialog even when show failed.
	 */
	public static Dialog showSingleButtonDialog(Context c, DialogConfig config) {
		if (c != null && config != null) {
			Dialog d = buildSingleButtonDialog(c, config);
			try {
				d.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return d;
		}
		return null;
	}
	
	/**
	 * There is no null check here. With a null context, createTextDialog returns null, d.show()
	 * throws NullPointerException, the exception is caught and printed, and null is returned.
	 */
	public static Dialog showTextDialog(Context c, int lang) {
		Dialog d = createTextDialog(c, lang);
		try {
			d.show();
			return d;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return d;
	}
	
	public static Dialog showTwoButtonDialog(Context c, DialogConfig config) {
		if (c != null && config != null) {
			Dialog d = buildTwoButtonDialog(c, config);
			try {
				d.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return d;
		}
		return null;
	}
	
	/**
	 * Only config.dialog is touched, so config.dismiss() can close the list; the config's texts
	 * and listeners are not applied here.
	 */
	public static Dialog showListDialog(Context c, DialogConfig config, 
			BaseAdapter adapter, AdapterView.OnItemClickListener onItemClickListener) {
		if (c != null && config != null) {
			Dialog d = createDialog(c, R.layout.dialog_list);
			config.dialog = d;
			ListView lv = (ListView) d.findViewById(R.id.dialog_content);
			lv.setOnItemClickListener(onItemClickListener);
			lv.setAdapter(adapter);
			try {
				d.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return d;
		}
		return null;
	}
	
	public static Dialog showPromptDialog(Context c, DialogConfig config) {
		if (c != null && config != null) {
			Dialog d = buildPromptDialog(c, config);
			try {
				d.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return d;
		}
		return null;
	}

	/**
	 * btnOnly selects the one-button row instead of the positive and negative pair.
	 */
	public static Dialog showConfirmDialog(Context c, DialogConfig config,boolean btnOnly) {
		if (c != null && config != null) {
			Dialog d = buildConfirmDialog(c, config,btnOnly);
			try {
				d.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return d;
		}
		return null;
	}
	
	/**
	 * Width is the screen width minus 30 density-scaled units on each side. At density 2.0 and
	 * width 1080, size is 60 and the width is 960.
	 */
	public static Dialog createDialog(Context context, int layoutId) {
		Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(layoutId);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		float size = (30f * MainApplication.getInstance().getScreenDensity());
		params.width = Math.round(MainApplication.getInstance().getScreenWidth() - (size * 2));
		window.setAttributes(params);
		//对话框空白处点击不消失
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
	//单按钮
	private static Dialog buildSingleButtonDialog(Context c, DialogConfig config) {
		// An empty config.message keeps the layout's own message text. The title is set
		// unconditionally, and the submit button gets a listener only when one is supplied.
		Dialog d = createDialog(c, R.layout.dialog_popup);
		TextView message = (TextView) d.findViewById(R.id.dialog_message);
		if (!TextUtils.isEmpty(config.message)) {
			message.setText(config.message);
		}
		
		((TextView) d.findViewById(R.id.dialog_content)).setText(config.title);
		Button btn = (Button) d.findViewById(R.id.dialog_submit);
		if (config.positiveListener != null) {
			btn.setOnClickListener(config.positiveListener);
		}
		config.dialog = d;
		d.setOnKeyListener(config.keyListener);
		return d;
	}
	
	private static Dialog buildTwoButtonDialog(Context c, DialogConfig config) {
		Dialog d = createDialog(c, R.layout.dialog_button_layout);
		TextView message = (TextView) d.findViewById(R.id.confirm_message);
		if (!TextUtils.isEmpty(config.message)) {
			message.setText(config.message);
		}
		
		View rootView = (View) d.findViewById(R.id.root_view);

		rootView.setVisibility(View.VISIBLE);
		Button btnPositive = (Button) d.findViewById(R.id.btn_submit);
		Button btnNegative = (Button) d.findViewById(R.id.btn_cancel);
		// Unlike the confirm dialog, both button texts are set even when empty, overwriting the
		// layout's labels.
		btnPositive.setText(config.positiveText);
		btnNegative.setText(config.negativeText);
		
		//首页对话框字体加大
		if (c instanceof HomeActivity) {
			// setTextSize with a bare float uses scaled pixels, so these buttons become 16sp on
			// HomeActivity.
			btnPositive.setTextSize(16);
			btnNegative.setTextSize(16);
		}
		
		((TextView) d.findViewById(R.id.dialog_title)).setText(config.title);
		
		if (config.positiveListener != null) {
			btnPositive.setOnClickListener(config.positiveListener);
		}
		if (config.negativeListener != null) {
			btnNegative.setOnClickListener(config.negativeListener);
		}
		config.dialog = d;
		d.setOnKeyListener(config.keyListener);
		return d;
	}
	
	private static Dialog buildPromptDialog(Context c, DialogConfig config) {
		// Same steps as the single-button dialog, but on the prompt layout.
		Dialog d = createDialog(c, R.layout.dialog_prompt);
		TextView message = (TextView) d.findViewById(R.id.dialog_message);
		if (!TextUtils.isEmpty(config.message)) {
			message.setText(config.message);
		}
		((TextView) d.findViewById(R.id.dialog_content)).setText(config.title);
		Button btn = (Button) d.findViewById(R.id.dialog_submit);
		if (config.positiveListener != null) {
			btn.setOnClickListener(config.positiveListener);
		}
		config.dialog = d;
		d.setOnKeyListener(config.keyListener);
		return d;
	}

	//确定对话框
	private static Dialog buildConfirmDialog(Context c, DialogConfig config,boolean btnOnly) {
		Dialog d = createDialog(c, R.layout.dialog_confirm);
		TextView message = (TextView) d.findViewById(R.id.confirm_message);
		if (!TextUtils.isEmpty(config.message)) {
			message.setText(config.message);
		}
		
		View rootView = (View) d.findViewById(R.id.root_view);

		// This is overwritten in both branches below: btnOnly hides root_view and shows
		// layout_single, otherwise the reverse.
		rootView.setVisibility(View.VISIBLE);

		Button btnPositive=null;
		
		if(btnOnly){
			rootView.setVisibility(View.GONE);
			
			d.findViewById(R.id.layout_single).setVisibility(View.VISIBLE);
			btnPositive = (Button) d.findViewById(R.id.btn_submit_single);
		}else{
			rootView.setVisibility(View.VISIBLE);
			d.findViewById(R.id.layout_single).setVisibility(View.GONE);
			
			btnPositive = (Button) d.findViewById(R.id.btn_submit);
			Button btnNegative = (Button) d.findViewById(R.id.btn_cancel);
			
			// Button texts replace the layout's labels only when non-empty.
			if(!TextUtils.isEmpty(config.negativeText)){
				btnNegative.setText(config.negativeText);
			}
			//首页对话框字体加大
			if (c instanceof HomeActivity) {
				btnPositive.setTextSize(16);
				btnNegative.setTextSize(16);
			}
			if (config.negativeListener != null) {
				btnNegative.setOnClickListener(config.negativeListener);
			}
		}
		// One of the branches above always assigns btnPositive, so the positive text and listener
		// apply in either mode.
		if(!TextUtils.isEmpty(config.positiveText)){
			btnPositive.setText(config.positiveText);
		}
		
		((TextView) d.findViewById(R.id.dialog_title)).setText(config.title);
		
		if (config.positiveListener != null) {
			btnPositive.setOnClickListener(config.positiveListener);
		}
		
		config.dialog = d;
		d.setOnKeyListener(config.keyListener);
		return d;
	}

	//文本对话框
	public static Dialog createTextDialog(Context context, int lang) {
		// lang is a string resource id resolved through the context; a null context returns null.
		Dialog dlg = null;
		if (context != null) {
			
			LayoutInflater inflater = LayoutInflater.from(context);
			View v = inflater.inflate(R.layout.view_dialog, null);
			
			TextView infoView = (TextView) v.findViewById(R.id.info);
			
			infoView.setText(context.getString(lang));
			
			dlg = new Dialog(context, R.style.dialog);
			dlg.setContentView(v);
			Window window = dlg.getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			float size = (30f * MainApplication.getInstance().getScreenDensity());
			params.width = Math.round(MainApplication.getInstance().getScreenWidth() - (size * 2));
			window.setAttributes(params);
			//对话框空白处点击不消失
			dlg.setCanceledOnTouchOutside(false);
			// The back key still closes it, though touches outside do not.
			dlg.setCancelable(true);
		}
		return dlg;
	}
}
