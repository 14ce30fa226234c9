/*
 * List adapter that shows one row per contact, with the contact's name, from the list given to
 * setList. getCount, getItem and getView all read that same list, and each row view keeps a holder
 * in its tag so recycled views skip inflation and lookup.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.ui.activity.contract.model.ContactInfo;

import java.util.List;

class ContractListAdapter extends BaseAdapter {
    /**
     * Null until setList is called, and getCount reports 0 while it is null.
     */
    private List list;
    final ContractsActivity activity;

    ContractListAdapter(ContractsActivity contractsactivity) {
        activity = contractsactivity;
    }

    /**
     * Expects a list of ContactInfo and an index below getCount().
     */
    public ContactInfo getContract(int index) {
        ContactInfo info = (ContactInfo) list.get(index);
        return info;
    }

    public void setList(List contactlist) {
        // Stores the list reference as given, and rows change only after notifyDataSetChanged is
        // called.
        list = contactlist;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (list != null) {
            count = list.size();
        }
        return count;
    }

    @Override
    public Object getItem(int index) {
        ContactInfo info = getContract(index);
        return info;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ContractViewHolder holder = null;
        // A new row inflates contract_child_item once and stores its TextView in a holder set as
        // the tag. A recycled row gets that holder back from its tag.
        if (convertView == null) {
            holder = new ContractViewHolder(activity);
            convertView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.contract_child_item, null);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_text_contract);
            convertView.setTag(holder);
        } else {
            holder = (ContractViewHolder) convertView.getTag();
        }
        ContactInfo info = getContract(position);
        holder.textView.setText(info.getName());
        return convertView;
    }
}
