/*
 * Static helpers that hand an image view's tint list and tint mode straight to the matching
 * ImageView getter or setter.
 */
package compat;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.ImageView;

/** An image view's own tint. */
public final class ImageViewTint {

    /**
     * Private, because the class is only a holder of static helpers and is never instantiated.
     */
    private ImageViewTint() {
    }

    public static void setTintList(ImageView view, ColorStateList tintList) {
        view.setImageTintList(tintList);
    }

    public static ColorStateList getTintList(ImageView view) {
        return view.getImageTintList();
    }

    public static void setTintMode(ImageView view, PorterDuff.Mode mode) {
        view.setImageTintMode(mode);
    }

    public static PorterDuff.Mode getTintMode(ImageView view) {
        return view.getImageTintMode();
    }
}
