/*
 * Describes one icon to draw: a name, a count, a Drawable, and its placement as x and y offsets,
 * width, height and rotation. All placement values are floats, and this class fixes no units or
 * ranges for them.
 */
package com.sytelin.mobileclient.model;

import android.graphics.drawable.Drawable;

/**
 * The fields are package-private, so classes in this package may set them directly.
 */
public class IconInfo {
	String name;
	int count;
	float offsetX;
	float offsetY;
	float width;
	float height;
	/**
	 * setIcon keeps the Drawable reference it receives, so the caller and this object share the
	 * same Drawable.
	 */
	Drawable icon;
	/**
	 * Starts at 0, and no range or unit is applied to it here.
	 */
	float rotation;

	public String getName() {
		return name;
	}

	public void setOffsetX(float offsetX) {
		this.offsetX = offsetX;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return count;
	}

	public void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getOffsetX() {
		return offsetX;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public float getOffsetY() {
		return offsetY;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public float getRotation() {
		return rotation;
	}

}
