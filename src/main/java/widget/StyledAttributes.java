/*
 * Wraps the TypedArray that a context gives for an attribute set, default style attribute and
 * default style resource, and passes each lookup straight to it. Callers obtain an instance, read
 * values, then call recycle once when done, because TypedArray rejects calls on an instance after
 * it has been recycled.
 */
package widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/** The values that a context's theme and styles give for a set of attributes. */
public final class StyledAttributes {

    private final TypedArray values;

    private StyledAttributes(TypedArray values) {
        this.values = values;
    }

    public static StyledAttributes obtain(Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes) {
        return new StyledAttributes(context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes));
    }

    /**
     * Each index is a position in the attrs array given to obtain, not an attribute id.
     */
    public int getResourceId(int index, int defaultValue) {
        return values.getResourceId(index, defaultValue);
    }

    public boolean hasValue(int index) {
        return values.hasValue(index);
    }

    public ColorStateList getColorStateList(int index) {
        return values.getColorStateList(index);
    }

    public int getInt(int index, int defaultValue) {
        return values.getInt(index, defaultValue);
    }

    public void recycle() {
        values.recycle();
    }
}
