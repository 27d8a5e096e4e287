package subtitles;

/** Options handed through to CueParser.decodeFrames. */
public final class ParseOptions {
}
