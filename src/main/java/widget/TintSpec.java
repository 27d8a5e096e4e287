package widget;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/** A tint colour and mode, each with a flag telling whether it is set. */
public final class TintSpec {

    public ColorStateList tintList;
    public boolean hasTintList;
    public PorterDuff.Mode tintMode;
    public boolean hasTintMode;

    /**
     * The argument is ignored; every field starts null or false.
     */
    public TintSpec(int unused) {
    }
}
