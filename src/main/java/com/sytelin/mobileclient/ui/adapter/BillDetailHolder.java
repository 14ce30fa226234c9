/*
 * Holds six TextView references, label1 through label6, for one row.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.widget.TextView;

class BillDetailHolder {
	TextView label1;
	TextView label2;
	TextView label3;
	TextView label4;
	TextView label5;
	TextView label6;

}
