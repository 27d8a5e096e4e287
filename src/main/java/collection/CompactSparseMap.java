package collection;

import android.util.SparseArray;

/** A map from int keys. */
public class CompactSparseMap<E> extends SparseArray<E> {
}
