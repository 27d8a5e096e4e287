package actor;

import java.util.Queue;
import java.util.function.Consumer;

import app.dispatch.ChannelHandler;

/**
 * Runs when the actor's job completes: tells the callback the cause, then hands each message
 * still queued in the actor's channel to the undelivered handler.
 */
public final class CompletionHandler implements Consumer<Throwable> {

    private final CompletionCallback callback;
    private final ChannelHandler actor;
    private final UndeliveredHandler undelivered;

    public CompletionHandler(CompletionCallback callback, ChannelHandler actor, UndeliveredHandler undelivered, int unused) {
        this.callback = callback;
        this.actor = actor;
        this.undelivered = undelivered;
    }

    @Override
    public void accept(Throwable cause) {
        // The callback runs first, so it sees the channel with its leftover messages still queued.
        callback.onComplete(cause);
        Queue<?> channel = (Queue<?>) actor.third;
        // Drains until poll returns null, so an empty channel hands nothing on; each message goes
        // with the same cause.
        for (Object message = channel.poll(); message != null; message = channel.poll())
            undelivered.onUndelivered(message, cause);
    }
}
