/*
 * Shows score history entries. Each row is made of four TwoHorizontalText widgets, and each
 * widget's second text receives one of the item's four values. The list stays null until
 * setDataSource receives a non-null list, and meanwhile getCount returns 0 and getItem returns
 * null. Rows are recycled through a holder stored in the tag.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.ScoreHistoryItem;
import com.sytelin.mobileclient.ui.widget.TwoHorizontalText;

import java.util.List;

public class ScoreMAdapter extends BaseAdapter {
    private Context mContext;
    private List scoreMList;

    public ScoreMAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {

        return scoreMList == null ? 0 : scoreMList.size();
    }

    @Override
    public Object getItem(int index) {

        // Returns null for a missing or empty list. Otherwise List.get decides, so an out-of-range
        // index throws.
        return scoreMList == null || scoreMList.isEmpty() ? null : (ScoreHistoryItem) scoreMList.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The index doubles as the id.
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TwoHorizontalTextHolder holder = null;
        if(convertView == null) {
            holder = new TwoHorizontalTextHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_score_m, parent, false);
            holder.firstView = (TwoHorizontalText) convertView.findViewById(R.id.fc_item_score_m_first);
            holder.secondView = (TwoHorizontalText) convertView.findViewById(R.id.fc_item_score_m_second);
            holder.thirdView = (TwoHorizontalText) convertView.findViewById(R.id.fc_item_score_m_third);
            holder.fourthView = (TwoHorizontalText) convertView.findViewById(R.id.fc_item_score_m_forth);

            convertView.setTag(holder);
        } else {
            holder = (TwoHorizontalTextHolder) convertView.getTag();
        }

        // An empty list or a null element returns the row untouched, so it keeps whatever it
        // showed before.
        if(scoreMList == null || scoreMList.isEmpty()) {
            return convertView;
        } else {
            ScoreHistoryItem shItem = (ScoreHistoryItem)scoreMList.get(position);
            if(shItem == null) {
                return convertView;
            }

            // The four getters map in order onto the four widgets: the first goes to
            // fc_item_score_m_first, and so on through the fourth, which goes to
            // fc_item_score_m_forth.
            String firstRowValue = shItem.getFirstText();
            String secondRowValue = shItem.getSecondText();
            String thirdRowValue = shItem.getThirdText();
            String forthRowValue = shItem.getFourthText();

            // Empty or null values clear the view's text, so a recycled row shows nothing
            // from an earlier item.
            if(!TextUtils.isEmpty(firstRowValue)) {
                holder.firstView.setSecondText(firstRowValue);
            } else {
                holder.firstView.setSecondText("");
            }
            if(!TextUtils.isEmpty(secondRowValue)) {
                holder.secondView.setSecondText(secondRowValue);
            } else {
                holder.secondView.setSecondText("");
            }
            if(!TextUtils.isEmpty(thirdRowValue)) {
                holder.thirdView.setSecondText(thirdRowValue);
            } else {
                holder.thirdView.setSecondText("");
            }
            if(!TextUtils.isEmpty(forthRowValue)) {
                holder.fourthView.setSecondText(forthRowValue);
            } else {
                holder.fourthView.setSecondText("");
            }

        }

        return convertView;
    }

    /**
     * A null list is ignored and no refresh runs. A non-null list replaces the current one and the
     * view redraws.
     */
    public void setDataSource(List dataList) {
        if(dataList != null) {
            this.scoreMList = dataList;
            notifyDataSetChanged();
        }
    }
}
