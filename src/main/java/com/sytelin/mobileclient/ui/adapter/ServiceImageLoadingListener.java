/*
 * Image loading callback that writes into the ImageView of the adapter's current viewHolder, not
 * into the view passed to it. The default service drawable is shown when loading starts, is
 * cancelled or fails, and the loaded bitmap is shown on completion. Each callback reads viewHolder
 * at the moment it fires.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sytelin.mobileclient.R;

// 加载图片的监听
class ServiceImageLoadingListener implements ImageLoadingListener {
	final ServiceListAdapter adapter;

	ServiceImageLoadingListener(ServiceListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		adapter.viewHolder.image.setImageResource(R.drawable.default_service);

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		adapter.viewHolder.image.setImageBitmap(loadedImage);

	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		adapter.viewHolder.image.setImageResource(R.drawable.default_service);

	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		adapter.viewHolder.image.setImageResource(R.drawable.default_service);

	}

}
