package support;

import messaging.Handler;
import messaging.Reply;

/**
 * Answers each message with a null reply, as nothing in the app consumes these events. Kind 29
 * serves "flutter/accessibility"; the no-arg form is held by the actor.
 */
public final class MultiCallback implements Handler {

    public MultiCallback() {
    }

    /**
     * Both arguments are ignored, so every instance behaves like the no-argument one.
     */
    public MultiCallback(int kind, Object owner) {
    }

    @Override
    public void onMessage(Object message, Reply reply) {
        // Every message gets the same null reply, whatever its content.
        reply.reply(null);
    }
}
