package media;

import android.os.Build;

import java.util.Objects;

public final class MediaUtil {

    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private MediaUtil() {
    }

    public static int constrain(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
