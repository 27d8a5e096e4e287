package actor;

/** Told when the actor's scope completes, with the cause (null when it ended normally). */
public interface CompletionCallback {

    /**
     * Called before any message still queued in the channel is handed to the undelivered handler.
     */
    void onComplete(Throwable cause);
}
