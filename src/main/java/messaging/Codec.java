package messaging;

import java.nio.ByteBuffer;

/** Turns a channel's messages into bytes and back. */
public interface Codec {

    ByteBuffer encode(Object message);

    /**
     * decode should reverse encode, so a value survives a round trip.
     */
    Object decode(ByteBuffer message);
}
