/*
 * Maps a short code string to a screen class and starts that screen, passing part of a scheme list
 * along as an extra. openSchemeTarget picks the class and hands it to createIntent, which builds
 * an explicit intent for it. Codes that are not listed, including null, start nothing.
 */
package com.sytelin.mobileclient.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.sytelin.mobileclient.qrcode.ui.CaptureActivity;
import com.sytelin.mobileclient.ui.activity.pkgnewremain.PkgNewRemainActivity;
import com.sytelin.mobileclient.ui.message.MsgCenterActivity;

import java.util.ArrayList;

public class ActivityRouter {

	/**
	 * When schemes holds at least two entries, the second one (index 1) goes under the
	 * "Schme_Path" extra. So ["x","y"] yields the extra "y", while a null, empty or one-entry list
	 * adds no extra.
	 */
	public static Intent createIntent(Context context,Class<?> cls,ArrayList<String> schemes){
		Intent intent = new Intent(context,cls);
		if(schemes != null && schemes.size() >= 2){
			intent.putExtra("Schme_Path", schemes.get(1));
		}
		return intent;
	}
	
	public static final void openSchemeTarget(Context context,String code,ArrayList<String> schemes){
		Class<?> cls = null;
		// Each code is compared constant-first, so a null code matches no branch and falls through
		// without a launch.
		if("V0".equals(code)){
			cls = CaptureActivity.class;
		}else if("V2".equals(code)){
			cls = HomeSearchActivity.class;
		}else if("4002".equals(code)){
			cls = PkgNewRemainActivity.class;
		}else if("4004".equals(code)){
			cls = HousekeeperActivity.class;
		}else if("V1".equals(code)){
			cls = MsgCenterActivity.class;
		}else if("V10".equals(code)){
			cls = SettingActivity.class;
		}else if("L1".equals(code)){
			cls = ProdIntrActivtiy.class;
		}else if("L4".equals(code)){
			cls = PwdModiAcitvity.class;
		}else if("L5".equals(code)){
			cls = ForgetPwdActivity.class;
		}else if("L6".equals(code)){
			cls = ShareActivity.class;
		}else if("L7".equals(code)){
			cls = FeedBackActivity.class;
		}else if("2001".equals(code)){
			cls = RealTimeBillActivity.class;
		}else if("2002".equals(code)){
			cls = HasOpenedBusinessActivity.class;
		}else if("V13".equals(code)){
			cls = ScoreMActivity.class;
		}else if("V4".equals(code)){
			cls = DoBusinessHistoryActivity.class;
		}else if("2006".equals(code)){
			cls = PUKActivity.class;
		}else if("V5".equals(code)){
			cls = RechargeRecordsActivity.class;
		}else if("V12".equals(code)){
			cls = HasBusinessActivity.class;
		}else if("V6".equals(code)){
			cls = FamilyGroupNumbersActivity.class;
		}else if("V7".equals(code)){
			cls = CustomerManagerActivity.class;
		}
		// cls stays null for any code not listed above, and then no activity is started.
		if(cls != null){
			Intent intent = createIntent(context, cls, schemes);
			context.startActivity(intent);
		}
	}
	
	
}
