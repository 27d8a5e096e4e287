/*
 * Loads a drawable by resource id through Context.getDrawable, which resolves it with that
 * context's theme.
 */
package resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class DrawableLoader {

    private DrawableLoader() {
    }

    public static Drawable load(Context context, int resourceId) {
        return context.getDrawable(resourceId);
    }
}
