package sorting;

import java.util.Comparator;

import selection.Endpoint;

/** Ordering 1, the only one used: endpoints by priority, lowest first, then by location. */
public final class ItemComparator implements Comparator<Object> {

    /**
     * The ordering argument is not read, so every instance orders the same way.
     */
    public ItemComparator(int ordering) {
    }

    @Override
    public int compare(Object a, Object b) {
        Endpoint left = (Endpoint) a;
        Endpoint right = (Endpoint) b;
        int byPriority = Integer.compare(left.priority, right.priority);
        // Location breaks ties, so equal priorities still sort stably; a null location throws
        // NullPointerException.
        return byPriority != 0 ? byPriority : left.location.compareTo(right.location);
    }
}
