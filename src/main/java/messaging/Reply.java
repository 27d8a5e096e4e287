package messaging;

/** Receives the answer to a message: a value, or an encoded ByteBuffer at the messenger's level. */
public interface Reply {

    /**
     * At the messenger's level this is a ByteBuffer, or null for a null value.
     */
    void reply(Object reply);
}
