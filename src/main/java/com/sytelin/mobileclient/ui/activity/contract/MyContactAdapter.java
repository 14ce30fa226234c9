/*
 * Binds ContactItem objects from the ArrayAdapter list into rows with a check box, name, phone and
 * catalog block, showing the catalog only on the first row of each section. Section lookups come
 * from a SectionIndexer supplied through setIndexer, which must be called before any row is drawn.
 * Check states live in a static map keyed by position and rebuilt by init.
 */
package com.sytelin.mobileclient.ui.activity.contract;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.sytelin.mobileclient.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyContactAdapter extends ArrayAdapter{
	
	private int resource;
	private SectionIndexer mIndexer;
	List objects;
	public static Map isSelected;

	public MyContactAdapter(Context context, int resource, List objects) {
		super(context, resource, objects);
		this.resource = resource;
		this.objects = objects;
		init();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		ContactItem contact = (ContactItem) getItem(position);
		LinearLayout layout;
		if(convertView == null){
			// The resource given to the constructor must inflate a LinearLayout root, as both
			// branches cast to it.
			layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(resource, null);
		}else{
			layout = (LinearLayout) convertView;
		}
		
		CheckBox cb = (CheckBox)layout.findViewById(R.id.selectedstate);
		// Unboxing needs a Boolean at every position; init puts false for each element present
		// when the adapter is built.
		cb.setChecked((Boolean) isSelected.get(position));
		
		TextView nameView = (TextView)layout.findViewById(R.id.name);
		nameView.setText(contact.getName());
		
		TextView phoneView = (TextView)layout.findViewById(R.id.phone);
		phoneView.setText(contact.getPhone());
		
		LinearLayout layout_catalog = (LinearLayout) layout.findViewById(R.id.layout_catalog);
		TextView catalogView = (TextView) layout_catalog.findViewById(R.id.catalog);
		int section = mIndexer.getSectionForPosition(position);
		// Only visibility changes here; this method never sets the catalog text itself.
		if (position == mIndexer.getPositionForSection(section)) {
			layout_catalog.setVisibility(View.VISIBLE);
        }
		else{
			layout_catalog.setVisibility(View.GONE);
		}
		
		return layout;
	}
	
	public void init() {
		 isSelected = new HashMap();
		 for (int i = 0; i < objects.size(); i++) {
		 isSelected.put(i, false);
		 }
		
	}
	
	public void setIndexer(SectionIndexer indexer) {
		mIndexer = indexer;
	}

}
