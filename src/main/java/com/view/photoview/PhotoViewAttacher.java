/*
 * Only holds the tap callback interface that PhotoView calls.
 */
package com.view.photoview;

import android.view.View;

/**
 * PhotoView 的回调接口。
 */
public class PhotoViewAttacher {

	/** 单击图片 */
	public interface OnViewTapListener {

		void onViewTap(View view, float x, float y);
	}
}
