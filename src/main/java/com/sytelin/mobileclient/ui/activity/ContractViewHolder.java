/*
 * Holds one contracts list row's TextView plus its owning ContractsActivity.
 */
package com.sytelin.mobileclient.ui.activity;

import android.widget.TextView;

class ContractViewHolder
{
	final ContractsActivity activity;
	TextView textView;

	ContractViewHolder(ContractsActivity activity)
	{
		this.activity = activity;
	}
}
