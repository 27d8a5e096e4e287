package subtitles;

import java.util.List;

/** The batches that one parse gave. */
public final class ParsedSubtitle {

    /**
     * Held as passed in, not copied, so later changes to the caller's list show here.
     */
    public final List<CueBatch> batches;

    public ParsedSubtitle(List<CueBatch> batches) {
        this.batches = batches;
    }
}
