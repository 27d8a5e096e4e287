/*
 * Gives the image view's styleable attribute array a local name.
 */
package styles;

import app.dispatch.R;

public final class Styleable {

    /** 0 android:src, 1 srcCompat, 2 tint, 3 tintMode. */
    public static final int[] IMAGE_VIEW = R.styleable.ChannelImageView;

    private Styleable() {
    }
}
