/*
 * Checks how CompositeSource forwards a child's load and session events to its own listeners. A
 * proxy that implements both listener interfaces records each call as its method name followed by
 * its arguments. Children send through their own dispatchers, and the composite may shift times or
 * drop events whose period it cannot resolve. ChannelHandler(composite, "child") keeps one
 * dispatcher in second until the window index or the period changes.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import drm.SessionDispatcher;
import drm.SessionListener;
import source.CompositeSource;
import source.EventDispatcher;
import source.LoadData;
import source.LoadInfo;
import source.LoadListener;
import source.PeriodId;

@RunWith(RobolectricTestRunner.class)
public class MediaLoadEventsTest {

    private final PeriodId period = new PeriodId("period");
    /**
     * The start of 100 ms and end of 200 ms are the times that a shifting composite moves to 1100
     * and 1200.
     */
    private final LoadData data = new LoadData(1, 2, null, 0, null, 100, 200);
    /** Each event a listener on the composite received, as [method, arguments...]. */
    private final List<List<Object>> received = new ArrayList<>();

    private void listenTo(CompositeSource composite) {
        // The proxy returns null for every call, which suits listener methods that return nothing.
        Object listener = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {LoadListener.class, SessionListener.class},
                (proxy, method, args) -> {
                    List<Object> event = new ArrayList<>(Arrays.asList(args));
                    event.add(0, method.getName());
                    received.add(event);
                    return null;
                });
        composite.eventDispatcher.listeners.add((LoadListener) listener);
        composite.sessionDispatcher.listeners.add((SessionListener) listener);
    }

    /** Sends a start, a success and a session error from the child's own dispatchers. */
    private static void childEvents(CompositeSource child, PeriodId period, LoadData data) {
        EventDispatcher events = child.createDispatcher(period);
        events.started(data);
        events.succeeded(new LoadInfo(), data);
        // The session error goes through a SessionDispatcher built on the child's own listener
        // list with window index 0, and the composite's listeners must still receive it.
        new SessionDispatcher(child.sessionDispatcher.listeners, 0, period).error(new IllegalStateException());
    }

    @Test
    public void childEventsReachTheCompositesListeners() {
        CompositeSource composite = new CompositeSource();
        CompositeSource child = new CompositeSource();
        composite.addChild("child", child);
        listenTo(composite);
        childEvents(child, period, data);
        assertEquals(3, received.size());
        // The first event arrives with window index 0, the period and the load data as sent, since
        // this composite leaves times and periods unchanged.
        assertEquals(Arrays.asList("onLoadStarted", 0, period, data), received.get(0));
        assertEquals("onLoadSuccess", received.get(1).get(0));
        assertEquals("onSessionError", received.get(2).get(0));
        assertEquals(period, received.get(2).get(2));
    }

    @Test
    public void compositeTranslatesTimesAndDropsUnresolvedPeriods() {
        CompositeSource shifting = new CompositeSource() {
            @Override
            public long resolveTime(Object childId, long timeMs) {
                return timeMs + 1000;
            }
        };
        CompositeSource child = new CompositeSource();
        shifting.addChild("child", child);
        listenTo(shifting);
        child.createDispatcher(period).started(data);
        LoadData translated = (LoadData) received.get(0).get(3);
        // resolveTime adds 1000 to each time, so 100 and 200 become 1100 and 1200, while fields
        // such as trackType pass through.
        assertEquals(1100, translated.startTimeMs);
        assertEquals(1200, translated.endTimeMs);
        assertEquals(data.trackType, translated.trackType);

        received.clear();
        CompositeSource unresolving = new CompositeSource() {
            @Override
            public PeriodId resolvePeriodId(Object childId, PeriodId periodId) {
                return null;
            }
        };
        CompositeSource orphan = new CompositeSource();
        unresolving.addChild("child", orphan);
        listenTo(unresolving);
        // With resolvePeriodId returning null, none of the three events reaches the listeners, the
        // session error included.
        childEvents(orphan, period, data);
        assertTrue(received.isEmpty());
    }

    @Test
    public void dispatchersAreRebuiltOnlyWhenIndexOrPeriodChange() {
        CompositeSource composite = new CompositeSource();
        listenTo(composite);
        ChannelHandler handler = new ChannelHandler(composite, "child");
        handler.onLoadStarted(0, period, data);
        Object dispatcher = handler.second;
        // A new PeriodId with the same name counts as the same period, so the dispatcher is kept:
        // the comparison is by equality, not identity.
        handler.onLoadStarted(0, new PeriodId("period"), data);
        assertSame(dispatcher, handler.second);
        handler.onLoadStarted(1, period, data);
        assertNotSame(dispatcher, handler.second);
        // received.get(2) is the third start event, the first one sent after the index changed to
        // 1.
        assertEquals(1, received.get(2).get(1));

        // A null period is allowed, and keys the dispatchers to no period.
        handler.onSessionFinished(1, null);
        assertEquals(Arrays.asList("onSessionFinished", 1, null), received.get(3));
        assertNull(((EventDispatcher) handler.second).periodId);
    }
}
