package messaging;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Method calls and their replies, as DefaultCodec lists: a call is [method, arguments], a
 * success [result] and an error [code, message].
 */
public final class DefaultCallCodec {

    public static final DefaultCallCodec INSTANCE = new DefaultCallCodec();

    private DefaultCallCodec() {
    }

    public ByteBuffer encodeCall(String method, Object arguments) {
        return DefaultCodec.INSTANCE.encode(Arrays.asList(method, arguments));
    }

    /** The call's method name and arguments. */
    public List<?> decodeCall(ByteBuffer call) {
        // Throws ClassCastException when the bytes do not decode to a list.
        return (List<?>) DefaultCodec.INSTANCE.decode(call);
    }

    public ByteBuffer encodeSuccess(Object result) {
        return DefaultCodec.INSTANCE.encode(Collections.singletonList(result));
    }

    public ByteBuffer encodeError(String code, String message) {
        // A null message is written as a NULL element, keeping the two-element shape.
        return DefaultCodec.INSTANCE.encode(Arrays.asList(code, message));
    }

    /** The result of a successful call; an error reply throws IllegalStateException with its code and message. */
    public Object decodeReply(ByteBuffer reply) {
        List<?> envelope = (List<?>) DefaultCodec.INSTANCE.decode(reply);
        // A one-element list is a success; any other size is read as [code, message].
        if (envelope.size() == 1)
            return envelope.get(0);
        throw new IllegalStateException(envelope.get(0) + ": " + envelope.get(1));
    }
}
