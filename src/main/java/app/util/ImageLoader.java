/*
 * Loads images into views with Glide through a chain of overloads that each fill in defaults and
 * end in loadImageWithOptionsAndScale, and builds rounded-corner transformations from a cached
 * radius.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elrinix.app.ehthelines.R;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import logging.Logger;

public class ImageLoader {

	/**
	 * Corner radius in pixels; it stays -1 until buildCornerTransformation reads the dimension,
	 * and any non-positive value triggers another read on the next call.
	 */
	public static int cornerRadius = -1;

	public static Transformation<Bitmap> buildCornerTransformation(Context context) {
		if (cornerRadius <= 0) {
			cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.global_img_corner);
		}
		return new RoundedCornersTransformation(context, cornerRadius, 0);
	}

	public static void loadImage(Context mActivity, String logoUrl, ImageView imageView) {
		// Zeros mean default placeholder, no error image, no size override and no size multiplier,
		// with fitCenter on.
		loadImageWithOptions(mActivity, logoUrl, imageView, 0, 0, 0, 0, true);
	}

	public static void loadImageWithSize(Context mActivity, String logoUrl, ImageView imageView, int placeholder,
			int error, int width, int height) {
		loadImageWithOptions(mActivity, logoUrl, imageView, placeholder, error, width, height, true);
	}

	public static void loadImageWithOptions(Context mActivity, String logoUrl, ImageView imageView, int placeholder,
			int error, int width, int height, boolean fitCenter) {
		loadImageWithOptionsAndScale(mActivity, logoUrl, imageView, placeholder, error, width, height, fitCenter, 0);
	}

	public static void loadImageWithOptionsAndScale(Context mActivity, String logoUrl, ImageView imageView,
			int placeholder, int error, int width, int height, boolean fitCenter, float scale) {
		if (mActivity == null || imageView == null) {
			Logger.error("context = null or imageview = null!!");
			return;
		}
		DrawableRequestBuilder<String> builder = Glide.with(mActivity).load(logoUrl);
		// A non-positive resource id falls back to the default placeholder mipmap.
		if (placeholder > 0) {
			builder.placeholder(placeholder);
		} else {
			builder.placeholder(R.mipmap.placeholder);
		}
		if (error > 0) {
			builder.error(error);
		} else {
			builder.placeholder(R.mipmap.placeholder);
		}
		// The override applies only when both dimensions are positive; a single zero leaves Glide
		// to size the image itself.
		if (width > 0 && height > 0) {
			builder.override(width, height);
		}
		if (fitCenter) {
			builder.fitCenter();
		}
		// The small threshold treats 0, or any non-positive scale, as no multiplier.
		if (scale > 0.000001f) {
			builder.sizeMultiplier(scale);
		}
		builder.dontAnimate();
		// ALL keeps both the source and the transformed images in the disk cache.
		builder.diskCacheStrategy(DiskCacheStrategy.ALL);
		builder.into(imageView);
	}
}
