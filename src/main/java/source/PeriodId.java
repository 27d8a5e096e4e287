/*
 * Compares by uid alone, so two ids with equal uids, or with both uids null, are equal and hash
 * alike, and they work as map keys.
 */
package source;

import java.util.Objects;

/** Identifies a media period by its uid. */
public final class PeriodId {

    public final Object uid;

    public PeriodId(Object uid) {
        this.uid = uid;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PeriodId && Objects.equals(uid, ((PeriodId) other).uid);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(uid);
    }
}
