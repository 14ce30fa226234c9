/*
 * Fills one list page with rows of package usage, one row per PkgBalanceDetail in the
 * constructor's list. getView inflates a row once and caches its views in a PkgRemainViewHolder
 * stored in the row's tag. intitView then writes the name, total, remaining amount and used
 * percentage, plus a progress bar whose drawable setColor picks from the used ratio. Amounts
 * arrive as strings and are parsed as floats.
 */
package com.sytelin.mobileclient.ui.activity.pkgnewremain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.PkgBalanceDetail;

import java.text.DecimalFormat;
import java.util.List;

public class PkgRemainAdaper extends BaseAdapter {
    private Context mContext;
    /**
     * A raw list read by position; each entry is cast to PkgBalanceDetail.
     */
    private List PkgBalanceDetailEntity;

    public PkgRemainAdaper(Context context, List entity) {
        mContext = context;
        this.PkgBalanceDetailEntity = entity;
    }

    /**
     * Parses the string, divides by 1024 and formats to two decimals, so "2048" gives "2.00" and
     * "1536" gives "1.50"; non-numeric input throws NumberFormatException from Float.valueOf.
     */
    private String getFormatStr(String str) {
        float f1 = Float.valueOf(str).floatValue();
        DecimalFormat df = new DecimalFormat("0.00");
        float result = f1 / 1024;
        return df.format(result);
    }

    /**
     * KB amounts are divided by 1024 and labelled "M"; other units are shown as received with
     * their own unit. usedView shows the left amount, not the used one.
     */
    private void intitView(PkgRemainViewHolder viewHolder, int position) {
        PkgBalanceDetail entity = (PkgBalanceDetail) PkgBalanceDetailEntity.get(position);
        float total = Float.valueOf(entity.getTotal()).floatValue();
        float used = Float.valueOf(entity.getUsed());
        float left = Float.valueOf(entity.getLeft());
        viewHolder.nameView.setText(entity.getName() + "");

        if (entity.getUnit().equals("KB")) {
            viewHolder.totalView.setText(String.format(getFormatStr(entity.getTotal())));// 总量
            viewHolder.totalUnitView.setText("M");// 单位
            viewHolder.usedView.setText(getFormatStr(entity.getLeft()));// 剩余
            viewHolder.usedUnitView.setText("M");// 单位
        } else {
            viewHolder.totalView.setText(String.format(entity.getTotal()));// 总量
            viewHolder.totalUnitView.setText(entity.getUnit());// 单位
            viewHolder.usedView.setText(entity.getLeft());// 剩余
            viewHolder.usedUnitView.setText(entity.getUnit());// 单位

        }
        // 使用百分比
        float bfbUsed = used / total;
        DecimalFormat fnum = new DecimalFormat("0.00%");
        String bfb;

        if (bfbUsed > 0) {
            bfb = fnum.format(bfbUsed);

        } else {
            bfb = "0.00%";
        }
        viewHolder.percentView.setText(bfb);
        // The bar uses the raw floats truncated to int, so its fill follows the used/total ratio
        // whatever the unit; a total of 1024.7 becomes a max of 1024.
        viewHolder.progressBar.setMax(Float.valueOf(total).intValue());// 总的
        viewHolder.progressBar.setProgress(Float.valueOf(used).intValue());// 使用
        setColor(viewHolder.progressBar, bfbUsed);
    }

    // 动态ProgressBar改变

    /**
     * 使用比例 <=50% 为正常，>50%且<=80% 为警告，>80% 为危险
     *
     * @param mProgressBar
     * @param bfbUsed
     */
    private void setColor(ProgressBar mProgressBar, float bfbUsed) {
        // Resetting the base drawable on every call stops a recycled row from keeping the previous
        // row's colour; a ratio of 0 or below, or NaN, keeps it. Example: 0.65 picks the middle
        // drawable.
        mProgressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.acc_normal_progress_bar));// 原始样式
        if (bfbUsed > 0 && bfbUsed <= 0.5) {//正常
            mProgressBar.setProgressDrawable(mContext.getResources().getDrawable(
                    R.drawable.acc_common_progress_bar));
        } else if (bfbUsed > 0.5 && bfbUsed <= 0.8f) {//警告
            mProgressBar.setProgressDrawable(mContext.getResources().getDrawable(
                    R.drawable.acc_min_secondary_progress_bar));
        } else if (bfbUsed > 0.8f) {//危险
            mProgressBar.setProgressDrawable(mContext.getResources().getDrawable(
                    R.drawable.acc_max_secondary_progress_bar));
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return PkgBalanceDetailEntity == null ? 0 : PkgBalanceDetailEntity
                .size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list; otherwise an out-of-range position throws from
        // get.
        return (PkgBalanceDetailEntity == null || PkgBalanceDetailEntity
                .isEmpty()) ? null : (PkgBalanceDetail) PkgBalanceDetailEntity
                .get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow items if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PkgRemainViewHolder holder;
        if (convertView == null) {
            holder = new PkgRemainViewHolder();
            // Passing parent with attachToRoot false gives the row layout params for the parent
            // without adding the row to it.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.adapter_pkg_remain_new, parent, false);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.child_title);
            holder.usedView = (TextView) convertView
                    .findViewById(R.id.tv_left_menu);
            holder.totalView = (TextView) convertView
                    .findViewById(R.id.tv_total);
            holder.progressBar = (ProgressBar) convertView
                    .findViewById(R.id.progress_bar);
            holder.percentView = (TextView) convertView
                    .findViewById(R.id.tv_bfb);
            holder.totalUnitView = (TextView) convertView
                    .findViewById(R.id.tv_sub_total);
            holder.usedUnitView = (TextView) convertView
                    .findViewById(R.id.tv_sub_left);
            convertView.setTag(holder);
        } else {
            holder = (PkgRemainViewHolder) convertView.getTag();
        }
        // A null entry gets a toast and no data, so a recycled row keeps whatever the previous row
        // showed.
        if (PkgBalanceDetailEntity.get(position) != null) {
            intitView(holder, position);
        } else {
            Toast.makeText(mContext, "数据为空", Toast.LENGTH_LONG).show();
        }

        return convertView;
    }

}
