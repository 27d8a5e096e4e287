// Stand-in for the Dart side of the Flutter engine, which cannot be had here: it keeps the handler
// set on each channel and delivers each message sent on a channel to that handler.
package engine;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import messaging.Handler;
import messaging.Messenger;
import messaging.Reply;
import tasks.TaskQueue;

public final class DartRunner implements Messenger {

    private record Registration(Handler handler, TaskQueue taskQueue) {
    }

    private final Map<String, Registration> registrations = new ConcurrentHashMap<>();

    /** Delivers on the handler's task queue when it has one; replies null when no handler is set. */
    @Override
    public void send(String channel, ByteBuffer message, Reply reply) {
        Reply answer = reply != null ? reply : ignored -> { };
        Registration registration = registrations.get(channel);
        if (registration == null)
            answer.reply(null);
        else if (registration.taskQueue() == null)
            registration.handler().onMessage(message, answer);
        else
            registration.taskQueue().execute(() -> registration.handler().onMessage(message, answer));
    }

    @Override
    public void setHandler(String channel, Handler handler) {
        setHandlerOnQueue(channel, handler, null);
    }

    @Override
    public void setHandlerOnQueue(String channel, Handler handler, TaskQueue taskQueue) {
        if (handler == null)
            registrations.remove(channel);
        else
            registrations.put(channel, new Registration(handler, taskQueue));
    }
}
