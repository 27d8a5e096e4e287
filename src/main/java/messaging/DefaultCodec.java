/*
 * Turns a tree of values into a tagged byte stream and back. encode walks the value recursively
 * through write. decode walks the buffer through read, which takes one tag and then the body that
 * tag announces. Strings and byte arrays put an int length before their bytes. Lists put an int
 * count before their elements, and maps an int count before alternating keys and values. Any other
 * type fails with IllegalArgumentException.
 */
package messaging;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Encodes null, booleans, Integer, Long, Double, strings, byte[], lists and maps of those, each
 * value after a one-byte tag, big-endian. A null message encodes to a null buffer.
 */
public final class DefaultCodec implements Codec {

    public static final DefaultCodec INSTANCE = new DefaultCodec();

    /**
     * These numbers are the wire format, so read and write must use the same tag for each type.
     */
    private static final byte NULL = 0, TRUE = 1, FALSE = 2, INT = 3, LONG = 4, DOUBLE = 5, STRING = 6, BYTES = 7, LIST = 8, MAP = 9;

    private DefaultCodec() {
    }

    @Override
    public ByteBuffer encode(Object message) {
        // A null message gives no buffer at all, not a one-byte NULL tag. A null inside a list or
        // map is written with the NULL tag.
        if (message == null)
            return null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            write(new DataOutputStream(bytes), message);
        } catch (IOException e) {
            // ByteArrayOutputStream does not fail on write, but DataOutputStream declares
            // IOException, so the exception is wrapped as an unchecked one here.
            throw new UncheckedIOException(e);
        }
        return ByteBuffer.wrap(bytes.toByteArray());
    }

    @Override
    public Object decode(ByteBuffer message) {
        // Reading starts at the buffer's current position and advances it. A buffer that is too
        // short throws BufferUnderflowException.
        return message == null ? null : read(message);
    }

    private static void write(DataOutputStream out, Object value) throws IOException {
        if (value == null) {
            out.writeByte(NULL);
        } else if (value instanceof Boolean) {
            out.writeByte((Boolean) value ? TRUE : FALSE);
        } else if (value instanceof Integer) {
            out.writeByte(INT);
            // Integer and Long get separate tags, so decoding returns the same boxed type. The
            // value 5 takes 5 bytes as an Integer (tag plus four) and 9 bytes as a Long.
            out.writeInt((Integer) value);
        } else if (value instanceof Long) {
            out.writeByte(LONG);
            out.writeLong((Long) value);
        } else if (value instanceof Double) {
            out.writeByte(DOUBLE);
            out.writeDouble((Double) value);
        } else if (value instanceof String || value instanceof byte[]) {
            // The length field counts UTF-8 bytes, not characters: "é" is one char but two bytes,
            // so its length field is 2.
            byte[] bytes = value instanceof String ? ((String) value).getBytes(StandardCharsets.UTF_8) : (byte[]) value;
            out.writeByte(value instanceof String ? STRING : BYTES);
            out.writeInt(bytes.length);
            out.write(bytes);
        } else if (value instanceof List) {
            out.writeByte(LIST);
            out.writeInt(((List<?>) value).size());
            for (Object item : (List<?>) value)
                write(out, item);
        } else if (value instanceof Map) {
            out.writeByte(MAP);
            out.writeInt(((Map<?, ?>) value).size());
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                write(out, entry.getKey());
                write(out, entry.getValue());
            }
        } else {
            throw new IllegalArgumentException("Cannot encode " + value.getClass().getName());
        }
    }

    private static Object read(ByteBuffer in) {
        byte tag = in.get();
        switch (tag) {
            case NULL:
                return null;
            case TRUE:
                return true;
            case FALSE:
                return false;
            case INT:
                return in.getInt();
            case LONG:
                return in.getLong();
            case DOUBLE:
                return in.getDouble();
            case STRING:
            case BYTES:
                byte[] bytes = new byte[in.getInt()];
                in.get(bytes);
                // Both tags share the length-prefixed body, and only the tag decides whether the
                // bytes become a String.
                return tag == STRING ? new String(bytes, StandardCharsets.UTF_8) : bytes;
            case LIST:
                int size = in.getInt();
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++)
                    list.add(read(in));
                return list;
            case MAP:
                int entries = in.getInt();
                // Decoded maps are HashMaps, so entry order is not kept, and a repeated key keeps
                // its last value.
                Map<Object, Object> map = new HashMap<>();
                for (int i = 0; i < entries; i++)
                    map.put(read(in), read(in));
                return map;
            default:
                throw new IllegalArgumentException("Unknown tag " + tag);
        }
    }
}
