package widget;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

public final class TintApplier {

    private TintApplier() {
    }

    /**
     * Tints the drawable with the spec's colour for the given state, in the spec's mode or SRC_IN.
     * A spec with neither colour nor mode clears the drawable's tint.
     */
    public static void apply(Drawable drawable, TintSpec spec, int[] state) {
        // With neither flag set, any earlier filter is removed rather than kept.
        if (!spec.hasTintList && !spec.hasTintMode) {
            drawable.clearColorFilter();
            return;
        }
        // A set mode flag with a null mode falls back to SRC_IN.
        PorterDuff.Mode mode = spec.hasTintMode && spec.tintMode != null ? spec.tintMode : PorterDuff.Mode.SRC_IN;
        // Without a colour list the filter is null, so a mode alone also clears the tint; a state
        // matching nothing gets the default colour.
        drawable.setColorFilter(spec.hasTintList && spec.tintList != null
                ? new PorterDuffColorFilter(spec.tintList.getColorForState(state, spec.tintList.getDefaultColor()), mode)
                : null);
    }
}
