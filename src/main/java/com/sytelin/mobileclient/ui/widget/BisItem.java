/*
 * Compound row inflated from R.layout.bis_item that shows a name, an optional cost and an exit
 * button. Its setters return this so calls can be chained.
 */
package com.sytelin.mobileclient.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytelin.mobileclient.R;

public class BisItem extends LinearLayout{

   
    private TextView openBusNameTv;
    private TextView openBusCostTv;
    private Button openBusExitBtn;

    public BisItem(Context context) {
        super(context);
        this.initItem();
    }

    public BisItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        this.initItem();
    }
    
    private void initItem(){
        LayoutInflater.from(getContext()).inflate(R.layout.bis_item, this, true);
        
        this.openBusNameTv = (TextView) findViewById(R.id.open_bus_name);
        this.openBusCostTv = (TextView) findViewById(R.id.open_bus_cost);
        this.openBusExitBtn = (Button) findViewById(R.id.open_bus_exit);
    }

    /**
     * GONE, rather than INVISIBLE, so the hidden cost takes no space in the row.
     */
    public BisItem hideBisCostItem() {
    	this.openBusCostTv.setVisibility(View.GONE);
        return this;
    }
    
    /**
     * A null or empty cost keeps whatever text was shown before; setBisNameItem does the same for
     * names.
     */
    public BisItem setBisCostItem(String cost) {
    	if(!TextUtils.isEmpty(cost)){
    		openBusCostTv.setText(cost);
    	}
        return this;
    }

    public BisItem setBisNameItem(String name) {
    	if(!TextUtils.isEmpty(name)){
    		openBusNameTv.setText(name);
    	}
    	return this;
    }
    
    
    /**
     * The listener goes only to the exit button; the row itself never gets one, so clicks
     * elsewhere on it do nothing here.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
    	this.openBusExitBtn.setOnClickListener(listener);
    }
    
}
