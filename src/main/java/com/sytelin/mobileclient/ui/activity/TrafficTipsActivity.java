/*
 * Shows the user's remaining mobile data as a summary, a used-percentage, a rotating dial and six
 * hint lines. Each hint line converts the remaining amount into a count of some activity. onStart
 * sends a JSON request whose response reaches UpdateHandler, then handleResult and bindData.
 * bindData fills the texts and posts a RotateRunnable that turns the dial image from minAngle by
 * the used share. The pivot fields are filled by a pre-draw listener on the dial and read by every
 * rotation. Tapping one of six hint images rotates the dial to a level read from integer
 * resources.
 */
package com.sytelin.mobileclient.ui.activity;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.model.GprsFlow;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.resolver.GprsFlowResponseHandler;
import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;
import com.sytelin.mobileclient.utils.DialogUtils;

import java.text.DecimalFormat;

public class TrafficTipsActivity extends BaseActivity {
    private TextView summaryText;
    ImageView dialImage;
    private TextView percentText;
    // Angle
    private final int minAngle = -120;
    /**
     * Length of each dial rotation, in milliseconds.
     */
    private final int animDuration = 1000;
    private TextView firstValueView;
    private TextView secondValueView;
    private TextView thirdValueView;
    private TextView fifthValueView;
    private TextView fourthValueView;
    private TextView sixthValueView;
    /**
     * Centre of the dial bitmap in pixels, written by PreDrawListener. Both stay 0 until the
     * drawable has a bitmap, so a rotation started before then turns about the top-left corner.
     */
    float pivotX;
    float pivotY;
    /**
     * Progress dialog
     */
    Dialog progressDialog;
    /**
     * Built while the activity is constructed, so it posts to that thread's looper. It is passed
     * to the network response handler, and its messages reach handleResult.
     */
    private final Handler handler = new UpdateHandler(this);
    /**
     * A single listener serves all six hint images and tells them apart by view id.
     */
    private final View.OnClickListener clickListener = new ClickHandler(this);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.traffic_tips_layout);
        bindViews();
        // Runs after bindViews because setSummary writes into views that bindViews looks up. The
        // summary shows the format with an empty total until data arrives.
        clearDisplay();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new progress dialog object is created on every start.
        progressDialog = DialogUtils.createTextDialog(this, R.string.default_progress_dialog_text);

        // Data is requested only when the network is available and a user is logged in; otherwise
        // the empty display stays.
        if (NetworkHelper.isNetworkAvailable()) {
            if (null != MainApplication.getInstance().getCurrentUser()) {
                requestData();
            }
        }
    }

    /**
     * Returns a copy of the view's current text with the characters from fromIndex up to, not
     * including, toIndex coloured key_red. The caller sets it back on the same view.
     */
    private SpannableStringBuilder highlightRange(TextView tv, int fromIndex, int toIndex) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tv.getText());
        int highlightColor = MainApplication.getInstance().getResources().getColor(R.color.key_red);
        spannableStringBuilder.setSpan(
                new ForegroundColorSpan(highlightColor), fromIndex, toIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    private void clearDisplay() {
        setSummary("", "");
    }

    /**
     * Converts the remaining amount into six counts by dividing by 5, 0.5, 300, 100, 2 and 50,
     * each truncated by the int cast. For example, 100 remaining gives 20, 200, 0, 1, 50 and 2.
     */
    private void updateValues(float remainTotal) {
        firstValueView.setText(String.format(getResources().getString(R.string.traffc_tip_format_1), (int)(remainTotal / 5)));
        secondValueView.setText(String.format(getResources().getString(R.string.traffc_tip_format_2), (int)(remainTotal / 0.5f)));
        thirdValueView.setText(String.format(getString(R.string.traffc_tip_format_3), (int)(remainTotal / 300)));
        fourthValueView.setText(String.format(getString(R.string.traffc_tip_format_4), (int)(remainTotal / 100)));
        fifthValueView.setText(String.format(getString(R.string.traffc_tip_format_5), (int)(remainTotal / 2)));
        sixthValueView.setText(String.format(getString(R.string.traffc_tip_format_6), (int)(remainTotal / 50)));

        // The colour runs from index 3 to just before the last character of each formatted line,
        // and to two characters before the end for the fourth line. This only lines up with the
        // number if the format strings keep those positions.
        firstValueView.setText(highlightRange(firstValueView, 3, firstValueView.length() - 1));
        secondValueView.setText(highlightRange(secondValueView, 3, secondValueView.length() - 1));
        thirdValueView.setText(highlightRange(thirdValueView, 3, thirdValueView.length() - 1));
        fourthValueView.setText(highlightRange(fourthValueView, 3, fourthValueView.length() - 2));
        fifthValueView.setText(highlightRange(fifthValueView, 3, fifthValueView.length() - 1));
        sixthValueView.setText(highlightRange(sixthValueView, 3, sixthValueView.length() - 1));
    }

    /**
     * Does nothing when total or used is empty, so an incomplete response leaves the previous
     * display in place.
     */
    private void bindData(GprsFlow gprs) {
        String grpsTotal = gprs.getTotal();
        String gprsUsed = gprs.getUsed();
        if (TextUtils.isEmpty(grpsTotal) || TextUtils.isEmpty(gprsUsed)) {
            return;
        }
        // Remaining is total minus used, and it can be negative if used exceeds total. A
        // non-numeric string makes Float.valueOf throw.
        float remainTotal = Float.valueOf(grpsTotal) - Float.valueOf(gprsUsed);

        updateValues(remainTotal);

        DecimalFormat percentFormat = new DecimalFormat("##%");
        float total = Float.valueOf(grpsTotal);
        // A non-positive total gives a used share of 0, which avoids dividing by zero and leaves
        // the dial at its start angle.
        float value = total > 0 ? Float.valueOf(gprsUsed) / total : 0;
        // For example, a total of 1000 and used of 250 show "750" remaining and "25%". The
        // remainder keeps at most two decimals.
        setSummary(new DecimalFormat("##.##").format(remainTotal), percentFormat.format(value));
        if (!TextUtils.isEmpty(grpsTotal) && !TextUtils.isEmpty(gprsUsed)) {
            postRotation(value);
        }
    }

    /**
     * Anything other than a GprsFlow, including a null message object, is ignored.
     */
    private void handleResult(Object result) {
        if( result instanceof GprsFlow ){
            bindData((GprsFlow) result);
        }
    }

    /**
     * The total is inserted into the summary format string; the percent text is set as given.
     */
    private void setSummary(String total, String percent) {
        summaryText.setText(String.format(getResources().getString(R.string.traffc_tip_summary_fmt_1), total));
        percentText.setText(percent);
    }

    /**
     * Queues the rotation on the handler instead of animating at once, so it runs after the
     * current message finishes.
     */
    private void postRotation(float value) {
        handler.post(new RotateRunnable(this, value));
    }

    private void bindViews() {
        summaryText = (TextView) findViewById(R.id.total_traffc_summary);
        dialImage = (ImageView) findViewById(R.id.dialImage);
        // Pre-draw runs before each draw of the dial, which keeps the pivot matched to the loaded
        // bitmap.
        dialImage.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));
        percentText = (TextView) findViewById(R.id.traffic_percent);
        TitleWidget titleWidget = (TitleWidget) findViewById(R.id.title);
        titleWidget.setTitleButtonEvents(new TitleClickListener(this));
        firstValueView = (TextView) findViewById(R.id.traffic_hint_1);
        secondValueView = (TextView) findViewById(R.id.traffic_hint_2);
        thirdValueView = (TextView) findViewById(R.id.traffic_hint_3);
        fifthValueView = (TextView) findViewById(R.id.traffic_hint_5);
        fourthValueView = (TextView) findViewById(R.id.traffic_hint_4);
        sixthValueView = (TextView) findViewById(R.id.traffic_hint_6);

        findViewById(R.id.img_hint_1).setOnClickListener(clickListener);
        findViewById(R.id.img_hint_2).setOnClickListener(clickListener);
        findViewById(R.id.img_hint_3).setOnClickListener(clickListener);
        findViewById(R.id.img_hint_4).setOnClickListener(clickListener);
        findViewById(R.id.img_hint_5).setOnClickListener(clickListener);
        findViewById(R.id.img_hint_6).setOnClickListener(clickListener);
    }

    /**
     * Every rotation starts at minAngle, whatever angle the dial was showing, and ends at toValue
     * in degrees about the bitmap centre.
     */
    private void rotateDial(float toValue) {
        RotateAnimation animation = new RotateAnimation(minAngle, toValue, pivotX, pivotY);
        animation.setDuration(animDuration);
        // Without fillAfter the dial would jump back to its unrotated pose when the animation
        // ends.
        animation.setFillAfter(true);
        dialImage.startAnimation(animation);
    }

    /**
     * A level is an offset in degrees from minAngle. For example, level 60 rotates from -120 to
     * -60.
     */
    private void rotateToLevel(int level) {
        rotateDial((float) (level + minAngle));
    }

    /**
     * Sends a single request to "/queryGprs" using the method queryTotalAndUsedGprsNew, with
     * flushFlag "0". The parsed reply comes back through this activity's handler.
     */
    final void requestData() {
        HttpJsonResolver.requestJson(
                this,
                "jsonParam=[{\"dynamicURI\":\"/queryGprs\",\"dynamicParameter\":{\"method\":\"queryTotalAndUsedGprsNew\",\"flushFlag\":\"0\"},\"dynamicDataNodeName\": \"queryGprs_node\",\"dynamicPriority\": 1}]",
                new GprsFlowResponseHandler(handler));
    }

    /**
     * Passes each message object to handleResult on the handler's thread.
     */
    static class UpdateHandler extends Handler {

        private final TrafficTipsActivity activity;

        public UpdateHandler(TrafficTipsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message message) {
            activity.handleResult(message.obj);
        }
    }

    /**
     * Records half the bitmap's width and height as the rotation pivot. If there is no drawable or
     * no bitmap, it leaves the old pivot unchanged.
     */
    static class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

        private final TrafficTipsActivity activity;

        public PreDrawListener(TrafficTipsActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onPreDraw() {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) activity.dialImage.getDrawable();
            if (bitmapDrawable == null || bitmapDrawable.getBitmap() == null) {
                // Returning true lets the draw go ahead. The listener only observes and never
                // cancels a frame.
                return true;
            }
            activity.pivotX = bitmapDrawable.getBitmap().getWidth() / 2.0f;
            activity.pivotY = bitmapDrawable.getBitmap().getHeight() / 2.0f;
            return true;
        }
    }

    /**
     * Holds the used share, from 0 to 1, and maps it to an angle of minAngle plus 240 times the
     * share. For example, 0.25 gives -60, and 1.0 gives 120.
     */
    static class RotateRunnable implements Runnable {
        private final TrafficTipsActivity activity;
        private final float toAnglePer;

        public RotateRunnable(TrafficTipsActivity activity, float toAnglePer) {
            this.activity = activity;
            this.toAnglePer = toAnglePer;
        }

        @Override
        public void run() {
            // the dial sweeps from minAngle to -minAngle, a share of that for the flow used
            activity.rotateDial(activity.minAngle - 2 * activity.minAngle * toAnglePer);
        }
    }

    /**
     * Only the back button is handled; it closes the activity.
     */
    static class TitleClickListener implements TitleBarListener {

        private final TrafficTipsActivity activity;

        public TitleClickListener(TrafficTipsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void doTitleBtnEvent(View v) {
            switch (v.getId()) {
                case R.id.back_btn:
                    activity.finish();
                    break;
            }
        }
    }

    static class ClickHandler implements View.OnClickListener {

        private final TrafficTipsActivity activity;

        public ClickHandler(TrafficTipsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // A view id with no matching case keeps 0, which rotates the dial back to minAngle.
            int rotateValue = 0;
            switch (v.getId()) {
                case R.id.img_hint_1:
                    rotateValue = activity.getResources().getInteger(R.integer.tai_level_1);
                    break;
                case R.id.img_hint_2:
                    rotateValue = activity.getResources().getInteger(R.integer.tai_level_2);
                    break;
                case R.id.img_hint_3:
                    rotateValue = activity.getResources().getInteger(R.integer.tai_level_3);
                    break;
                case R.id.img_hint_4:
                    rotateValue = activity.getResources().getInteger(R.integer.tai_level_4);
                    break;
                case R.id.img_hint_5:
                    rotateValue = activity.getResources().getInteger(R.integer.tai_level_5);
                    break;
                case R.id.img_hint_6:
                    rotateValue = activity.getResources().getInteger(R.integer.tai_level_6);
                    break;
            }
            activity.rotateToLevel(rotateValue);
        }
    }
}
