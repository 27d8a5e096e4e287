package messaging;

/** Handles the messages of one channel: decoded values, or encoded ByteBuffers at the messenger's level. */
public interface Handler {

    /**
     * An adapter such as HandlerAdapter decodes message before a typed handler sees it.
     */
    void onMessage(Object message, Reply reply);
}
