/*
 * Adapter listing every phone number of one contact, one row each, using the contact row layout
 * and view holder. Row positions follow the index order of getPhones(), the same order
 * ContractItemClickListener uses to pick a number.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.ui.activity.contract.model.ContactInfo;

class ContractNameAdapter extends BaseAdapter {
    /**
     * Must be non-null with a non-null phone list, because getCount reads its size directly.
     */
    private final ContactInfo group;
    final ContractsActivity activity;

    ContractNameAdapter(ContractsActivity contractsactivity, ContactInfo contact) {
        activity = contractsactivity;
        group = contact;
    }

    /**
     * index must be below getCount(), and the element is cast to String.
     */
    public String getItemText(int index) {
        String res = (String) group.getPhones().get(index);
        return res;
    }

    @Override
    public int getCount() {
        int count = group.getPhones().size();
        return count;
    }

    @Override
    public Object getItem(int index) {
        String res = getItemText(index);
        return res;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ContractViewHolder holder = null;
        // First use inflates the row and caches its TextView in a holder tag, and recycled views
        // reuse it without another findViewById.
        if (convertView == null) {
            holder = new ContractViewHolder(activity);
            convertView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.contract_child_item, null);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_text_contract);
            convertView.setTag(holder);
        } else {
            holder = (ContractViewHolder) convertView.getTag();
        }
        String text = getItemText(position);
        holder.textView.setText(text);
        return convertView;
    }
}
