/*
 * Opens a tapped hot-business entry: a HotServerItem's bid is validated and looked up in the local
 * BisManager, and the result is passed to BusinessNavigator with -1 as the sub-business id.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.sytelin.mobileclient.db.dao.BrandInfo;
import com.sytelin.mobileclient.db.dao2.BisManager;
import com.sytelin.mobileclient.model.HotServerItem;
import com.sytelin.mobileclient.utils.TextFormatter;

class DoBusinessItemClickListener implements AdapterView.OnItemClickListener {

    final DoBusinessActivity activity;

    DoBusinessItemClickListener(DoBusinessActivity activity) {
        this.activity = activity;
    }
    
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Object object = activity.serviceAdapter.getItem(position);
        // Items of any other type are ignored.
        if(object instanceof HotServerItem){
            HotServerItem item = (HotServerItem)object;
            String bid = item.getBid();
            if(item != null && !TextUtils.isEmpty(bid)){
                // isValidId is checked before Integer.valueOf parses the bid; an empty bid opens
                // nothing.
                if(TextFormatter.isValidId(bid)){
                    BrandInfo bis = BisManager.getInstance().findBisById(Integer.valueOf(bid));
                    // openBusiness does nothing with a null result.
                    BusinessNavigator.getInstance(activity).openBusiness(bis, -1);
                }
            }
        }
        
    }

}
