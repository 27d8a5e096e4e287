/*
 * Static helpers for null-aware equality and for clamping integers.
 */
package media;

import java.util.Objects;

public final class MediaUtil {

    private MediaUtil() {
    }

    /**
     * For example, constrain(12, 0, 10) gives 10. When min is above max, the result is always min.
     */
    public static int constrain(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
