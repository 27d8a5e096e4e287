package decoding;

import java.util.ArrayList;
import java.util.List;

import subtitles.CueBatch;
import subtitles.CueParser;
import subtitles.ParseOptions;
import subtitles.ParsedSubtitle;

public final class SubtitleAdapter {

    private SubtitleAdapter() {
    }

    /** Runs the parser's decodeFrames over the bytes and collects the batches it gives. */
    public static ParsedSubtitle parseAll(CueParser parser, byte[] data, int offset, int length) {
        // Filled only by the callback below, in the order results arrive.
        List<CueBatch> batches = new ArrayList<>();
        // Each result must be a CueBatch or the cast throws; only results given before
        // decodeFrames returns are kept.
        parser.decodeFrames(data, offset, length, new ParseOptions(), result -> batches.add((CueBatch) result));
        return new ParsedSubtitle(batches);
    }
}
