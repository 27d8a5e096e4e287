package messaging;

import java.nio.ByteBuffer;

import app.dispatch.ChannelHandler;

/** Decodes an encoded reply with the channel's codec and hands it on. */
public final class ReplyAdapter implements Reply {

    private final ChannelHandler channel;
    private final Reply reply;

    public ReplyAdapter(ChannelHandler channel, Reply reply) {
        this.channel = channel;
        this.reply = reply;
    }

    @Override
    public void reply(Object encoded) {
        // The codec is read from the channel on each reply; DefaultCodec decodes a null buffer to
        // null.
        reply.reply(((Codec) channel.third).decode((ByteBuffer) encoded));
    }
}
