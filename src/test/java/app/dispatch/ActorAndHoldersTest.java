/*
 * Checks several ChannelHandler forms through their raw fields. The actor form built on a Scope
 * hands the job's completion cause to its callback and logs each message still queued under the
 * Actor tag. The other cases cover the list holder whose snapshotList copies, the shared type-0
 * instance, and constructors that keep their arguments in first, third or fourth.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Queue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import androidx.datastore.preferences.protobuf.s0_2;
import androidx.datastore.preferences.protobuf.u0_2;
import coroutines.JobImpl;
import coroutines.Scope;

@RunWith(RobolectricTestRunner.class)
public class ActorAndHoldersTest {

    @Test
    @SuppressWarnings("unchecked")
    public void completionTellsTheCauseAndDropsQueuedMessages() {
        JobImpl job = new JobImpl();
        List<Throwable> causes = new ArrayList<>();
        ChannelHandler actor = new ChannelHandler(new Scope(job), causes::add, null);
        ((Queue<Object>) actor.third).add("first");
        ((Queue<Object>) actor.third).add("second");
        Exception cause = new Exception("stopped");
        // Completing the job with a cause is what fires the completion callback and drops the two
        // messages queued above.
        job.complete(cause);
        assertEquals(Collections.singletonList(cause), causes);
        // There is one log entry per dropped message, in queue order, so entry 1 is the second
        // message and carries the completion cause as its throwable.
        List<ShadowLog.LogItem> dropped = ShadowLog.getLogsForTag("Actor");
        assertEquals(2, dropped.size());
        assertTrue(dropped.get(1).msg.contains("second"));
        assertSame(cause, dropped.get(1).throwable);

        // The test expects an actor built on a Scope with a null job not to call the callback, so
        // causes keeps its single entry.
        new ChannelHandler(new Scope(null), causes::add, null);
        assertEquals(1, causes.size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void snapshotIsAnIndependentCopy() {
        ChannelHandler shared = new ChannelHandler(4);
        assertTrue(shared.snapshotList().isEmpty());
        ((List<Object>) shared.first).add("a");
        // The snapshot is taken after one add, and the later add of b must not show in it, so
        // snapshotList returns a copy rather than a view.
        List<?> snapshot = shared.snapshotList();
        ((List<Object>) shared.first).add("b");
        assertEquals(Collections.singletonList("a"), snapshot);
    }

    @Test
    public void getInstanceSharesOneTypeZeroHandler() {
        ChannelHandler instance = ChannelHandler.getInstance();
        assertSame(instance, ChannelHandler.getInstance());
        assertEquals(0, instance.type);
        assertTrue(instance.fourth instanceof ArrayDeque);
    }

    @Test
    public void holdersKeepWhatTheyAreGiven() {
        s0_2 message = new s0_2();
        assertSame(message, new ChannelHandler(message, new u0_2(), null).first);
        assertEquals("", new ChannelHandler(9).first);
        assertTrue(new ChannelHandler(8).third instanceof collection.CompactSparseMap);
        assertEquals("extra", new ChannelHandler("text", new String[0], "extra", null).fourth);
    }
}
