package subtitles;

import media.ResultConsumer;

/** Decodes subtitle data into cues. */
public interface CueParser {

    int getType();

    /** Hands output one CueBatch for the bytes input[offset, offset + length). */
    void decodeFrames(byte[] input, int offset, int length, ParseOptions options, ResultConsumer output);

    /**
     * SubtitleAdapter.parseAll builds a ParsedSubtitle from decodeFrames alone.
     */
    ParsedSubtitle parse(byte[] data, int offset, int length);

    void clearAll();
}
