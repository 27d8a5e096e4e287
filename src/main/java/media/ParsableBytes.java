/*
 * A cursor over a byte array. setData or reset prepares it, and the read methods then consume
 * bytes from position onward, most significant byte first. Reads are checked only against the
 * array's length, not limit, so callers compare bytesLeft before reading.
 */
package media;

import java.util.Arrays;

/** Reads big-endian values from data, from position up to limit. */
public final class ParsableBytes {

    public byte[] data = new byte[0];
    public int position;
    public int limit;

    /**
     * Keeps the caller's array itself, not a copy, and rewinds to the start.
     */
    public void setData(int limit, byte[] data) {
        this.data = data;
        this.limit = limit;
        this.position = 0;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public int peekUnsignedByte() {
        return data[position] & 0xFF;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    /**
     * Java evaluates the left operand first, so the first byte read becomes the high byte: bytes
     * 0x12 then 0x34 give 0x1234, which is 4660.
     */
    public int readUnsignedShort() {
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public int readUnsignedInt24() {
        return (readUnsignedShort() << 8) | readUnsignedByte();
    }

    public void skipBytes(int count) {
        position += count;
    }

    public void readBytes(byte[] target, int offset, int length) {
        System.arraycopy(data, position, target, offset, length);
        position += length;
    }

    /** Grows data to at least capacity bytes, keeping what it holds. */
    public void ensureCapacity(int capacity) {
        if (data.length < capacity)
            data = Arrays.copyOf(data, capacity);
    }

    /**
     * Reuses the current array and grows it only when limit exceeds its length, so old bytes stay
     * past the new data until they are overwritten.
     */
    public void reset(int limit) {
        ensureCapacity(limit);
        this.limit = limit;
        this.position = 0;
    }
}
