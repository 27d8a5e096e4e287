package messaging;

import app.dispatch.ChannelHandler;
import tasks.TaskQueue;

/** A named channel of method calls. */
public final class CallChannel {

    private final ChannelHandler channel;

    public CallChannel(Messenger messenger, String name, DefaultCallCodec codec, TaskQueue taskQueue) {
        // Each CallChannel builds its own ChannelHandler over the messenger under this name.
        this.channel = new ChannelHandler(messenger, name, codec, taskQueue, 16);
    }

    /** A null handler unregisters the channel. */
    public void setCallHandler(CallHandler handler) {
        channel.setCallHandler(handler);
    }
}
