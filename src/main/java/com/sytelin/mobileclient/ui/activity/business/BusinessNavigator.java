/*
 * Opens the screen that fits a BrandInfo's view name: simpleLink opens its introduce text as a URL
 * in a web view with login, while simpleOne and simpleList start their activities with the
 * business in the extras. One shared instance holds the Context given to the latest getInstance
 * call, and every launch uses it, so each caller fetches the instance with its own context right
 * before opening.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.db.dao.BrandInfo;
import com.sytelin.mobileclient.ui.activity.web.WebViewLauncher;

/**
 * 业务跳转辅助
 */
public class BusinessNavigator {
    
    private static BusinessNavigator instance;                    
    private Context context;
    
    private BusinessNavigator(Context context){
        this.context = context;
    }
    
    /**
     * Keeps the context from the latest call, so every launch uses the context of the caller
     * that last asked for the instance.
     */
    public static synchronized BusinessNavigator getInstance(Context context){
        if(instance == null){
            instance = new BusinessNavigator(context);
        }
        instance.context = context;
        return instance;
    }
    
    /**
     * Builds an explicit Intent for the given class and attaches extras only when a bundle is
     * given.
     */
    protected void startActivityWithBundle(Context context,
            Class<?> classForLaunch, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, classForLaunch);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
    
    private void openSimpleActivity(BrandInfo spectial) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("simple_one", spectial);
        startActivityWithBundle(context, SimpleOneBusinessActivity.class,
                bundle);
    }
    
    private void openSimpleListActivity(BrandInfo spectial, int subBisId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("simple_list", spectial);
        // The int is boxed, so it is stored as a Serializable Integer under sub_bis_id.
        bundle.putSerializable("sub_bis_id", subBisId);
        startActivityWithBundle(context, SimpleListBusinessActivity.class,
                bundle);
    }
    
    /**
     * Does nothing for a null business, an empty view name or any name besides the three handled;
     * a simpleLink with empty introduce text only shows a toast.
     */
    public void openBusiness(BrandInfo bis, int subBisId){
        if(bis != null){
            String vName = bis.getVName();
            if(!TextUtils.isEmpty(vName)){
                if ("simpleLink".equals(vName)) {
                    if(TextUtils.isEmpty(bis.getBIntroduce())){
                        MainApplication.getInstance().showLongToast("该业务目前没有链接地址！");
                    }else{
                        WebViewLauncher.startWebViewWithLogin(context, bis.getBIntroduce(), true);
                    }
                }else if ("simpleOne".equals(vName)) {
                    openSimpleActivity(bis);
                }else if("simpleList".equals(vName)){
                    openSimpleListActivity(bis, subBisId);
                }
            }
        }
    }
    

}
