/*
 * Backs a contact list in which each element is a Map read by the keys "name", "phonenum" and
 * "sortkey", and supplies fast-scroll sections through an AlphabetIndexer. The constructor builds
 * the indexer over a ContactIndexCursor wrapping this adapter, then fills the shared check-state
 * map. getView binds the name, number and check box. It then asks the indexer whether the row
 * opens its section, which decides whether the catalog header shows.
 */
package com.sytelin.mobileclient.ui.activity.contract;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.sytelin.mobileclient.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Reads column 0 of the cursor and maps sections to the 27 characters of
     * "#ABCDEFGHIJKLMNOPQRSTUVWXYZ", so section 0 is "#" and section 1 is "A".
     */
    private AlphabetIndexer alphabetIndexer;;

    List datas;
    Context context;
    /**
     * Static, so every IndexAdapter instance shares it and other classes can reach it; keys are
     * row positions, values are Booleans, and getView treats a missing key as unchecked.
     */
    public static Map is_Selected;

    public IndexAdapter(Context context, List datas) {
        this.datas = datas;
        this.context = context;
        ContactIndexCursor contactIndexCursor = new ContactIndexCursor(this);
        // AlphabetIndexer binary-searches the indexed column, so the cursor rows must be sorted by
        // it for section starts to come out right.
        alphabetIndexer = new AlphabetIndexer(contactIndexCursor, 0,
                "#ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        // Runs after datas is assigned because init sizes the map from it; it also replaces any
        // map an earlier instance created.
        init();

    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int section) {
        return alphabetIndexer.getPositionForSection(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return alphabetIndexer.getSectionForPosition(position);
    }

    @Override
    public Object[] getSections() {
        return alphabetIndexer.getSections();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (null == datas.get(position)) {
            return convertView;
        }

        ContactViewHolder viewHolder = null;
        // New rows are inflated once and their child views cached in a ContactViewHolder stored as
        // the tag, so recycled rows skip the findViewById lookups.
        if (null == convertView) {
            viewHolder = new ContactViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.contactlistitem, null);
            viewHolder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.selected);
            viewHolder.nameText = (TextView) convertView
                    .findViewById(R.id.contacts);
            viewHolder.phoneText = (TextView) convertView
                    .findViewById(R.id.phonenums);
            viewHolder.sortKeyText = (TextView) convertView
                    .findViewById(R.id.catalog);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ContactViewHolder) convertView.getTag();
        }

        // Set on every bind, since a recycled row would otherwise keep the previous position's
        // check state.
        viewHolder.checkBox.setChecked(is_Selected.get(position) == null ? false
                : (Boolean) is_Selected.get(position));

        Map contactItem = (Map) datas.get(position);
        // Missing name or number fields show as empty text rather than leaving the recycled row's
        // old values.
        viewHolder.nameText.setText(contactItem.get("name") == null ? ""
                : (String) contactItem.get("name"));
        viewHolder.phoneText.setText(contactItem.get("phonenum") == null ? ""
                : (String) contactItem.get("phonenum"));

        // The header shows only on the first row of a section: if rows 0–2 sort under A and row 3
        // under B, row 3 gives section 2, whose first position is 3, so it shows; row 4 also maps
        // to position 3 and hides it.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {

            viewHolder.sortKeyText
                    .setText(contactItem.get("sortkey") == null ? ""
                            : (String) contactItem.get("sortkey"));

            viewHolder.sortKeyText.setVisibility(View.VISIBLE);
            Log.e("SortKey=", ((String) contactItem.get("sortkey"))
                    + ", section=" + section);
        } else {
            // GONE rather than INVISIBLE, so rows inside a section take no space for the header.
            viewHolder.sortKeyText.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void init() {
        // Fresh map with one false entry per element present now; rows added later have no entry
        // and show unchecked in getView.
        is_Selected = new HashMap();
        for (int i = 0; i < datas.size(); i++) {
            is_Selected.put(i, false);
        }

    }

}
