package callbacks;

import java.nio.ByteBuffer;
import java.util.List;

import app.dispatch.ChannelHandler;
import messaging.CallHandler;
import messaging.DefaultCallCodec;
import messaging.Handler;
import messaging.Reply;

/**
 * Decodes an incoming method call with the channel's codec, calls the handler and encodes its
 * result, or an error when the handler throws.
 */
public final class CallAdapter implements Handler {

    private final ChannelHandler channel;
    private final CallHandler handler;

    public CallAdapter(ChannelHandler channel, CallHandler handler) {
        this.channel = channel;
        this.handler = handler;
    }

    @Override
    public void onMessage(Object message, Reply reply) {
        DefaultCallCodec codec = (DefaultCallCodec) channel.third;
        // The decoded call is [method, arguments], as DefaultCallCodec lays it out; a decoding
        // failure is outside the try and propagates.
        List<?> call = codec.decodeCall((ByteBuffer) message);
        // Only a RuntimeException from the handler becomes an error reply, sent as its simple
        // class name and its message, which may be null.
        try {
            handler.onCall((String) call.get(0), call.get(1), result -> reply.reply(codec.encodeSuccess(result)));
        } catch (RuntimeException e) {
            reply.reply(codec.encodeError(e.getClass().getSimpleName(), e.getMessage()));
        }
    }
}
