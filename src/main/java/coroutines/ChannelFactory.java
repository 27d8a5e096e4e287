package coroutines;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class ChannelFactory {

    private ChannelFactory() {
    }

    /** A queue of messages holding at most capacity; Integer.MAX_VALUE leaves it unbounded. */
    public static BlockingQueue<Object> create(int capacity, int overflowPolicy, int flags) {
        // A capacity below 1 makes LinkedBlockingQueue throw IllegalArgumentException.
        return new LinkedBlockingQueue<>(capacity);
    }
}
