/*
 * Reads and writes an ImageView's image tint list and tint mode. Each static method forwards its
 * arguments unchanged to a nested implementation class.
 */
package app.binding;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.ImageView;

public class ImageViewTint {
	public static ColorStateList getImageTintList(ImageView imageView) {
		return ImageTintImpl.getImageTintList(imageView);
	}

	public static PorterDuff.Mode getImageTintMode(ImageView imageView) {
		return ImageTintImpl.getImageTintMode(imageView);
	}

	public static void setImageTintList(ImageView imageView, ColorStateList tintList) {
		ImageTintImpl.setImageTintList(imageView, tintList);
	}

	public static void setImageTintMode(ImageView imageView, PorterDuff.Mode tintMode) {
		ImageTintImpl.setImageTintMode(imageView, tintMode);
	}

	/**
	 * Each method here calls the matching ImageView tint accessor directly and returns its result
	 * unchanged, so the outer methods behave exactly like the view's own calls.
	 */
	public static class ImageTintImpl {
		public static ColorStateList getImageTintList(ImageView imageView) {
			return imageView.getImageTintList();
		}

		public static PorterDuff.Mode getImageTintMode(ImageView imageView) {
			return imageView.getImageTintMode();
		}

		public static void setImageTintList(ImageView imageView, ColorStateList tintList) {
			imageView.setImageTintList(tintList);
		}

		public static void setImageTintMode(ImageView imageView, PorterDuff.Mode tintMode) {
			imageView.setImageTintMode(tintMode);
		}
	}
}
