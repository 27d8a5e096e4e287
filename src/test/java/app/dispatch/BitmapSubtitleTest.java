/*
 * Builds small display sets of typed sections by hand and decodes them through ChannelHandler(7).
 * A palette, a run-length coded 4x2 bitmap and a plane position must give one bitmap cue, and
 * zlib-compressed input must decode the same. The tests also cover a set without a palette, a
 * truncated section and input that fails to inflate.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.Deflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cues.DisplayCue;
import subtitles.CueBatch;

@RunWith(RobolectricTestRunner.class)
public class BitmapSubtitleTest {

    private static final int BLACK = 0xFF000000;
    private static final int WHITE = 0xFFFFFFFF;

    /**
     * Writes a section as its type byte, a big-endian two-byte body length, then the body, so the
     * end section of type 128 is the three bytes 128, 0, 0.
     */
    private static void section(ByteArrayOutputStream out, int type, int... body) {
        out.write(type);
        out.write(body.length >> 8);
        out.write(body.length);
        for (int b : body)
            out.write(b);
    }

    private static byte[] displaySet(boolean withPalette) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (withPalette) // index 0 opaque black, index 1 opaque white (Y, Cr, Cb, alpha)
            section(out, 20, 0, 0, 0, 0, 128, 128, 255, 1, 255, 128, 128, 255);
        // 4x2: white, white, a run of 2 of colour 0, end of line, then a run of 4 of colour 1.
        section(out, 21, 0, 0, 0, 0x80, 0, 0, 15, 0, 4, 0, 2, 1, 1, 0, 2, 0, 0, 0, 0x84, 1, 0, 0);
        // A 1920x1080 plane with the bitmap at 480,270.
        section(out, 22, 0x07, 0x80, 0x04, 0x38, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x01, 0xE0, 0x01, 0x0E);
        section(out, 128);
        return out.toByteArray();
    }

    /**
     * Expects exactly one batch per decode even when it holds no cues, as with the set that has no
     * palette.
     */
    private static List<?> decode(byte[] input) {
        List<Object> batches = new ArrayList<>();
        new ChannelHandler(7).decodeFrames(input, 0, input.length, null, batches::add);
        assertEquals(1, batches.size());
        return ((CueBatch) batches.get(0)).cues;
    }

    private static void assertTheCue(List<?> cues) {
        assertEquals(1, cues.size());
        DisplayCue cue = (DisplayCue) cues.get(0);
        // The value 0.25 on both axes is the bitmap's corner over the plane size: 480 / 1920 and
        // 270 / 1080.
        assertEquals(0.25f, cue.position, 0f);
        assertEquals(0.25f, cue.line, 0f);
        Bitmap bitmap = cue.bitmap;
        assertEquals(4, bitmap.getWidth());
        assertEquals(2, bitmap.getHeight());
        int[] expected = {WHITE, WHITE, BLACK, BLACK, WHITE, WHITE, WHITE, WHITE};
        for (int i = 0; i < expected.length; i++)
            assertEquals("pixel " + i, expected[i], bitmap.getPixel(i % 4, i / 4));
    }

    /**
     * A single deflate call into a 1024-byte buffer is enough only while the compressed data fits
     * in it, and the display set is 65 bytes.
     */
    private static byte[] zlib(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        byte[] buffer = new byte[1024];
        int size = deflater.deflate(buffer);
        byte[] out = new byte[size];
        System.arraycopy(buffer, 0, out, 0, size);
        return out;
    }

    @Test
    public void decodesADisplaySetIntoABitmapCue() {
        assertTheCue(decode(displaySet(true)));
        assertTheCue(decode(zlib(displaySet(true))));
        assertTrue(decode(displaySet(false)).isEmpty());
        byte[] data = displaySet(true);
        assertTheCue(new ChannelHandler(7).parse(data, 0, data.length).batches.get(0).cues);
    }

    @Test
    public void sectionLongerThanWhatIsLeftIsDropped() {
        byte[] data = displaySet(true);
        // Cut the last byte of the plane section: it and the end section are lost.
        byte[] cut = new byte[data.length - 4];
        // The full set is 65 bytes and the end section is 3, so dropping 4 removes the end section
        // and the plane's last byte, leaving a plane section whose stated length exceeds what is
        // left.
        System.arraycopy(data, 0, cut, 0, cut.length);
        assertTrue(decode(cut).isEmpty());
    }

    @Test
    public void dataThatFailsToInflateIsParsedRaw() {
        byte[] set = displaySet(true);
        // 0x78 starts an unknown empty section, and 0x78 0x00 is no valid zlib header.
        byte[] data = new byte[set.length + 3];
        // Indices 1 and 2 stay zero, so a raw parse reads a section of type 0x78 with length 0
        // before the real set begins.
        data[0] = 0x78;
        System.arraycopy(set, 0, data, 3, set.length);
        assertTheCue(decode(data));
    }
}
