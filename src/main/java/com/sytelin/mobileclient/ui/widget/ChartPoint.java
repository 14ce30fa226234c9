package com.sytelin.mobileclient.ui.widget;

/**
 * One point of a ChartBrokenView: its value, the text written over it and the label under it.
 */
public class ChartPoint {
	private String label;
	private float value;
	private String valueText;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}

	public String getValueText() {
		return valueText;
	}

	public void setValueText(String valueText) {
		this.valueText = valueText;
	}
}
