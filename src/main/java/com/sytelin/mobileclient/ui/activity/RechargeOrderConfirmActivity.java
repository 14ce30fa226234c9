/*
 * Shows a recharge order summary built from intent extras, with confirm and cancel buttons.
 * onCreate inflates the layout, initViews finds the views and wires listeners, and bindData then
 * fills the text fields; that order matters because bindData writes to views found in initViews.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;

/**
 * 充值订单确认
 */
public class RechargeOrderConfirmActivity extends BaseActivity {

    private TitleWidget titleWidget;
    private LinearLayout infoLayout, actionLayout;

    private TextView phoneText, moneyText, typeText, labelText, actualMoneyText;
    private Button confirmButton, cancelButton;

    /**
     * Only type 1 selects the first summary string; any other value, for example 2 or 0, selects
     * the second.
     */
    private String getTypeLabel(int type) {
        return type == 1 ? getString(R.string.str_recharge_order_summary) :
                getString(R.string.str_recharge_order_summary_2);
    }

    private void initViews() {
        titleWidget = (TitleWidget) findViewById(R.id.recharge_title_bar);
        // Title-bar events go to a RechargeOrderTitleListener bound to this activity.
        titleWidget.setTitleButtonEvents(new RechargeOrderTitleListener(this));
        infoLayout = (LinearLayout) findViewById(R.id.rl_order_display);
        actionLayout = (LinearLayout) findViewById(R.id.ll_order_action);
        phoneText = (TextView) findViewById(R.id.tv_recharge_order_phone);
        moneyText = (TextView) findViewById(R.id.tv_recharge_order_money);
        typeText = (TextView) findViewById(R.id.tv_recharge_order_type);
        labelText = (TextView) findViewById(R.id.tv_recharge_order_label);
        actualMoneyText = (TextView) findViewById(R.id.tv_recharge_order_money_actual);
        confirmButton = (Button) findViewById(R.id.btn_recharge_order_confirm);
        cancelButton = (Button) findViewById(R.id.btn_recharge_order_cancel);

        // Each button gets its own listener instance, both bound to this activity.
        confirmButton.setOnClickListener(new RechargeOrderClickListener(this));
        cancelButton.setOnClickListener(new RechargeOrderClickListener(this));
    }

    /**
     * Missing extras fall back to defaults: type 1 (first summary label), actual money 0.0. A
     * missing phone sets null text. The money comes as text, as the page bridge hands every value.
     */
    private void bindData() {
        String phone = getIntent().getStringExtra("PARAMS_PHONE");
        String money = getIntent().getStringExtra("PARAMS_MONEY");
        int type = getIntent().getIntExtra("PARAMS_TYPE", 1);
        double actualMoney = getIntent().getDoubleExtra("PARAMS_MONEY_ACTUAL", 0.0d);

        phoneText.setText(phone);
        // The money text is inserted as the argument of a formatted string resource rather than
        // shown alone.
        moneyText.setText(getString(R.string.str_recharge_order_money, money));
        typeText.setText(getTypeLabel(type));
        // Printed with String.valueOf, so 30 shows as "30.0" and the default shows "0.0".
        actualMoneyText.setText(String.valueOf(actualMoney));
    }

    public void onConfirm() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_order);
        initViews();
        bindData();
    }
}
