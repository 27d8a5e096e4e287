package bitmapcue;

import media.ParsableBytes;

/** What the sections of one bitmap display set have given so far. */
public final class BitmapCueState {

    public int planeWidth;
    public int planeHeight;
    public int bitmapX;
    public int bitmapY;
    public int bitmapWidth;
    public int bitmapHeight;
    public final ParsableBytes bitmapData = new ParsableBytes();
    /** ARGB colours by palette index. */
    public final int[] colors = new int[256];
    /**
     * True once colors has been given; until then every entry stays 0.
     */
    public boolean colorsSet;
}
