package subtitles;

import java.util.List;

/** The cues of one decode call, with their start time and duration. */
public final class CueBatch {

    public final List cues;
    /**
     * In microseconds, unlike LoadData's milliseconds; cues is held without a copy.
     */
    public final long startTimeUs;
    public final long durationUs;

    public CueBatch(List cues, long startTimeUs, long durationUs) {
        this.cues = cues;
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
    }
}
