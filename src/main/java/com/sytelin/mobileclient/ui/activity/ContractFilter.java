/*
 * Filters contacts by name for the contracts screen. performFiltering keeps each ContactInfo whose
 * non-empty name contains the typed text. publishResults then either hands the matches to the
 * activity's list adapter or switches its loading layout to NO_RESULT. The Filter base class runs
 * performFiltering on a worker thread and passes its FilterResults to publishResults on the UI
 * thread.
 */
package com.sytelin.mobileclient.ui.activity;

import android.text.TextUtils;
import android.widget.Filter;

import com.sytelin.mobileclient.ui.activity.contract.model.ContactInfo;
import com.sytelin.mobileclient.ui.widget.LoadingState;

import java.util.ArrayList;
import java.util.List;

class ContractFilter extends Filter
{
	final ContractsActivity context;
	/**
	 * Raw source list, cast to List<ContactInfo> while filtering; a null list yields no matches.
	 */
	private List items;

	public ContractFilter(ContractsActivity context, List items)
	{
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	protected FilterResults performFiltering(CharSequence prefix)
	{
		FilterResults results = new FilterResults();
		List<ContactInfo> filteredItems = new ArrayList<ContactInfo>();

		// An empty or null prefix gives an empty result, not the full list, so clearing the query
		// ends in the no-result branch of publishResults.
		if (!TextUtils.isEmpty(prefix) && items != null)
		{
			// The match is a case-sensitive substring test anywhere in the name, not only at its
			// start: "ann" matches "Joanne" but not "Anna".
			for (ContactInfo contact : (List<ContactInfo>) items)
				if (!TextUtils.isEmpty(contact.getName()) && contact.getName().contains(prefix))
				{
					filteredItems.add(contact);
				}
		}

		results.values = filteredItems;

		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results)
	{
		List items = (List) results.values;

		// With no matches, the adapter keeps its previous list and is only invalidated before
		// NO_RESULT is shown; the adapter's list is replaced only when at least one contact
		// matched.
		if (items.size() == 0)
		{
			context.listAdapter.notifyDataSetInvalidated();
			context.loadingLayout.setLoadingState(LoadingState.NO_RESULT);
		}
		else
		{
			context.listAdapter.setList(items);
			context.listAdapter.notifyDataSetChanged();
		}
	}
}
