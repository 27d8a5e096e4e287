package messaging;

/** Handles method calls: answers through reply, or throws to send an error reply. */
public interface CallHandler {

    /**
     * arguments is whatever the codec decoded, and may be null.
     */
    void onCall(String method, Object arguments, Reply reply);
}
