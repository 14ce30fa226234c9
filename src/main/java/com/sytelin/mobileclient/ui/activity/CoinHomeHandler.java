/*
 * Dispatches on Message.what. Codes 11 and 277 mark the sign button as already signed, 10
 * re-enables signing, 2, 4112 and 27 update coin figures and share data, and 25 shows the payload
 * as a toast. Codes without a case only reach the common dialog dismissal after the switch.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.ui.share.ShareBean;

/**
 * Applies sign-in and coin results to CoinHomeActivity. Whatever the message, an open
 * progressDialog is dismissed at the end.
 */
class CoinHomeHandler extends Handler {
    final CoinHomeActivity activity;

    CoinHomeHandler(CoinHomeActivity coinhomeactivity) {
        this.activity = coinhomeactivity;
    }

    @Override
    public void handleMessage(Message paramMessage) {

        super.handleMessage(paramMessage);
        int i = paramMessage.what;
        Object localObject = paramMessage.obj;

        switch (i) {
            case 11: {
                // Sign-in succeeded, so the payload goes to onSignInfoLoaded and canSign is
                // cleared.
                this.activity.onSignInfoLoaded(localObject);
                this.activity.signButton.setBackgroundResource(R.drawable.id_qiandao_already_sign);
                this.activity.canSign = false;
                break;
            }
            case 10: {
                // "" + obj turns a null payload into the text "null" rather than throwing.
                this.activity.showToast("" + localObject);
                this.activity.canSign = true;
                break;
            }
            case 2: {
                this.activity.showCoinNumber(localObject);
                break;
            }
            case 99999:
            case 88888:
            case 1: {
                // These codes only dismiss a showing progressDialog, which the common step after
                // the switch also does.
                if (this.activity.progressDialog == null) {
                    break;
                }
                if (this.activity.progressDialog.isShowing()) {
                    this.activity.progressDialog.dismiss();
                    break;
                }

                break;
            }
            case 277: {
                // Only a "0" payload marks the button as already signed; other values leave it
                // unchanged.
                if ("0".equals((String) localObject)) {
                    this.activity.signButton
                            .setBackgroundResource(R.drawable.id_qiandao_already_sign);
                }
                break;
            }
            case 25: {
                this.activity.showToast("" + localObject);
                break;
            }
            case 4112: {
                this.activity.coinIcon.clearAnimation();
                this.activity.coinIcon.setVisibility(View.GONE);
                this.activity.coinCountText
                        .setText("" + this.activity.coinText);

                // Requires the text to be an integer or to contain "...", or parseInt throws.
                // Every 50 coins count as one MB with integer division, so 1230 gives 24 and 49
                // gives 0.
                String mGoldAvailable = this.activity.coinCountText.getText().toString().contains("...") ? "-"
                        : Integer.parseInt(this.activity.coinCountText.getText().toString()) / 50 + "";

                this.activity.secondCoinText.setText("最多可兑换"+ "  " + mGoldAvailable + " M " + "流量 (仅供参考)");
                break;
            }
            case 27:
                // Stored for later sharing; the cast expects code 27 to carry a ShareBean.
                activity.shareBean = (ShareBean) paramMessage.obj;
                break;
            default:
                // ignore

        }

        if (this.activity.progressDialog != null) {
            if (this.activity.progressDialog.isShowing()) {
                this.activity.progressDialog.dismiss();
            }
        }
    }
}
