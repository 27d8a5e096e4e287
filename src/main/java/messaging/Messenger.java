package messaging;

import java.nio.ByteBuffer;

import tasks.TaskQueue;

/** Carries encoded messages between named channels and the handlers set on them. */
public interface Messenger {

    /**
     * reply gets the encoded answer, which ReplyAdapter can decode with the channel's codec.
     */
    void send(String channel, ByteBuffer message, Reply reply);

    /** A null handler unregisters the channel. */
    void setHandler(String channel, Handler handler);

    /** Like setHandler, with the handler run on taskQueue. */
    void setHandlerOnQueue(String channel, Handler handler, TaskQueue taskQueue);
}
