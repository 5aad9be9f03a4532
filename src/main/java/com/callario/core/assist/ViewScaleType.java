package com.callario.core.assist;

import android.widget.ImageView;

/** Defines scale types for images which will be decoded to {@link android.graphics.Bitmap bitmaps} */
public enum ViewScaleType {

	/** Scale the image uniformly (maintain the image's aspect ratio) so that at least one dimension (width or height) of the image will be equal to
	 * or less than the corresponding dimension of the view (minus padding).<br />
	 * The image is then centered in the view. */
	FIT_INSIDE,

	/** <b>Sample</b> the image uniformly (maintain the image's aspect ratio) so that one dimension (width and height) of the image will be equal to
	 * or larger than the corresponding dimension of the view (minus padding) . Croping can be performed from the two
	 * sides of the image: from x-axis and y-axis. */
	CROP;

	/**
	 * Scale types that show the whole image map to FIT_INSIDE. CENTER, CENTER_CROP and MATRIX map
	 * to CROP.
	 */
	public static ViewScaleType fromImageView(ImageView imageView) {
		switch (imageView.getScaleType()) {
			case FIT_CENTER:
			case FIT_XY:
            case FIT_START:
            case FIT_END:
			case CENTER_INSIDE:
				return FIT_INSIDE;
			// Any scale type not listed above also falls through to CROP.
			case MATRIX:
			default:
				return CROP;
		}
	}
}
