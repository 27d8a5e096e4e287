/*
 * Static helpers for lists without type parameters.
 */
package lists;

import java.util.List;

public final class ListUtils {

    private ListUtils() {
    }

    public static Object firstOrDefault(List list, Object defaultValue) {
        return list.isEmpty() ? defaultValue : list.get(0);
    }

    /**
     * The list must not be empty, because an empty list makes get(-1) throw
     * IndexOutOfBoundsException.
     */
    public static Object last(List list) {
        return list.get(list.size() - 1);
    }
}
