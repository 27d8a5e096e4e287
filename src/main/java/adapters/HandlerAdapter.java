package adapters;

import java.nio.ByteBuffer;

import app.dispatch.ChannelHandler;
import messaging.Codec;
import messaging.Handler;
import messaging.Reply;

/** Decodes an incoming message with the channel's codec, calls the handler and encodes its reply. */
public final class HandlerAdapter implements Handler {

    private final ChannelHandler channel;
    private final Handler handler;

    public HandlerAdapter(ChannelHandler channel, Handler handler) {
        this.channel = channel;
        this.handler = handler;
    }

    @Override
    public void onMessage(Object message, Reply reply) {
        // The codec is read from the channel on each message, not captured at construction.
        Codec codec = (Codec) channel.third;
        // The reply is encoded with the same codec that decoded the message, so the sender can
        // decode it.
        handler.onMessage(codec.decode((ByteBuffer) message), result -> reply.reply(codec.encode(result)));
    }
}
