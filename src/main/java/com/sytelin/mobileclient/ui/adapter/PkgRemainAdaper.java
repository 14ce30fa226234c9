/*
 * Lists package balances from PkgBalanceDetail entries, each row showing a name, total and
 * remaining amount with units, a used percentage and a coloured progress bar. getView creates or
 * reuses a PkgViewHolder and passes non-null entries to intitView. intitView parses the numeric
 * strings, converts KB amounts to M through getFormatStr and computes used / total. setColor then
 * picks the bar drawable from that ratio.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.entity.PkgBalanceDetail;

import java.text.DecimalFormat;
import java.util.List;

public class PkgRemainAdaper extends BaseAdapter
{
    private Context mContext;

    /**
     * May be null, in which case getCount reports no rows.
     */
    private List balanceDetails;

    public PkgRemainAdaper(Context mContext, List data)
    {
        super();
        this.mContext = mContext;
        this.balanceDetails = data;
    }

    @Override
    public int getCount()
    {
        return balanceDetails == null ? 0 : balanceDetails.size();
    }

    @Override
    public Object getItem(int position)
    {
        return balanceDetails == null || balanceDetails.isEmpty() ? null
                : (PkgBalanceDetail) balanceDetails.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        PkgViewHolder holder;
        if (convertView == null)
        {
            holder = new PkgViewHolder();
            convertView = (View) LayoutInflater.from(mContext).inflate(
                    R.layout.pkgremain_item, parent, false);

            holder.titleText = (TextView) convertView
                    .findViewById(R.id.pkgtitle_text);
            holder.remainText = (TextView) convertView
                    .findViewById(R.id.pkgremain_text);
            holder.totalText = (TextView) convertView
                    .findViewById(R.id.pkgtotal_text);
            holder.progressBar = (ProgressBar) convertView
                    .findViewById(R.id.pkgflow_progress);
            holder.percentText = (TextView) convertView
                    .findViewById(R.id.pkgused_percent);
            // 可用余额和资费余额 单位：如M、分
            holder.totalUnitText = (TextView) convertView
                    .findViewById(R.id.total_text);
            holder.remainUnitText = (TextView) convertView
                    .findViewById(R.id.remain_text);

            convertView.setTag(holder);
        }
        else
        {
            holder = (PkgViewHolder) convertView.getTag();
        }

        // A null entry is not bound; a long toast is shown instead.
        if (balanceDetails.get(position) != null)
        {
            intitView(holder, position);
        }
        else
        {
            Toast.makeText(mContext, "数据为空", Toast.LENGTH_LONG).show();
        }

        return convertView;
    }

    /**
     * 格式化数字，保留两位小数
     * @param data
     * @return
     */
    private String getFormatStr(String data)
    {
        // Throws NumberFormatException for text that is not a number and NullPointerException for
        // null.
        float rawValue = Float.valueOf(data);
        //数值单位转换为M
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Divides by 1024 and keeps two decimals: "1536" gives "1.50", "2048" gives "2.00" and
        // "100" gives "0.10".
        String formatValue = decimalFormat.format(rawValue / 1024);
        return formatValue;
    }

    private void intitView(PkgViewHolder holder, int position)
    {
        float total = 0;
        float used = 0;
        float remain = 0;
        PkgBalanceDetail pkgBalanceDetail = (PkgBalanceDetail) balanceDetails
                .get(position);
        // All three strings must parse as floats; used is never shown as text and only feeds the
        // percentage and the bar progress.
        total = Float.valueOf(pkgBalanceDetail.getTotal());
        used = Float.valueOf(pkgBalanceDetail.getUsed());
        remain = Float.valueOf(pkgBalanceDetail.getRemain());

        // Concatenating with "" turns a null name into the text "null".
        holder.titleText.setText(pkgBalanceDetail.getName() + "");
        // 数值单位转换为M,这里只针对流量
        if (pkgBalanceDetail.getUnit().equals("KB"))
        {
            // Only the exact unit "KB" reaches this branch, and getUnit must not be null or the
            // check above throws; String.format gets the formatted number as its pattern, which
            // comes back unchanged since it has no % sign.
            holder.totalText
                    .setText(String.format(getFormatStr(pkgBalanceDetail
                            .getTotal()
                            + "")));
            holder.totalUnitText.setText("M");
            holder.remainText.setText(getFormatStr(pkgBalanceDetail.getRemain()
                    + ""));
            holder.remainUnitText.setText("M");
        }
        else
        {
            // Any other unit shows the raw total and remain strings next to the unit as given.
            holder.totalText.setText(String.format(pkgBalanceDetail.getTotal()
                    + ""));
            holder.totalUnitText.setText(pkgBalanceDetail.getUnit());
            holder.remainText.setText(pkgBalanceDetail.getRemain());
            holder.remainUnitText.setText(pkgBalanceDetail.getUnit());
        }

        // Used 300 and total 1024 give about 0.293, shown as "29.30%"; with total and used both 0
        // the ratio is NaN, which fails the > 0 test and shows "0.00%".
        float percent = used / total;
        DecimalFormat percentFormat = new DecimalFormat("0.00%");
        holder.percentText.setText(percent > 0 ? percentFormat.format(percent)
                : "0.00%");

        // The bar works in whole numbers, so both values are truncated; a total of 1024.7 becomes
        // a max of 1024.
        holder.progressBar.setMax(Float.valueOf(total).intValue());
        holder.progressBar.setProgress(Float.valueOf(used).intValue());

        setColor(holder.progressBar, percent);
    }

    /**
     * 修改进度条颜色：0-50%为绿色，50-80%为黄色，大于80%红色
     * @param progressBar
     * @param percent
     */
    private void setColor(ProgressBar progressBar, float percent)
    {
        //先还原为默认背景
        progressBar.setProgressDrawable(mContext.getResources().getDrawable(
                R.drawable.pkgprogress_bg));

        // Boundaries fall into the lower band: exactly 0.5 is green and exactly 0.8 is yellow,
        // while 0 or NaN match no branch and keep the default drawable set just above.
        if (percent > 0 && percent <= 0.5)
        {
            progressBar.setProgressDrawable(mContext.getResources()
                    .getDrawable(R.drawable.pkgprogress_green_bg));
        }
        else if (percent > 0.5 && percent <= 0.8f)
        {
            progressBar.setProgressDrawable(mContext.getResources()
                    .getDrawable(R.drawable.pkgprogress_yellow_bg));
        }
        else if (percent > 0.8f)
        {
            progressBar.setProgressDrawable(mContext.getResources()
                    .getDrawable(R.drawable.pkgprogress_red_bg));
        }
    }
}
