package source;

import java.util.concurrent.CopyOnWriteArrayList;

import app.dispatch.ChannelHandler;
import drm.SessionDispatcher;

/**
 * A source made of child sources. Its listeners receive the children's events with the index,
 * period and times that this source resolves for each child; a subclass maps them.
 */
public class CompositeSource {

    /**
     * CopyOnWriteArrayList lets listeners be added while events are being sent.
     */
    public final EventDispatcher eventDispatcher = new EventDispatcher(new CopyOnWriteArrayList<>(), 0, null);
    public final SessionDispatcher sessionDispatcher = new SessionDispatcher(new CopyOnWriteArrayList<>(), 0, null);

    public EventDispatcher createDispatcher(PeriodId periodId) {
        // Shares this source's listener list, so listeners added later also hear the new
        // dispatcher.
        return new EventDispatcher(eventDispatcher.listeners, 0, periodId);
    }

    /** Takes in a child source under an id, passing its load and session events on. */
    public final void addChild(Object id, CompositeSource child) {
        // One forwarder serves both dispatchers; it is added to the child's lists, not to this
        // source's.
        ChannelHandler forwarder = new ChannelHandler(this, id);
        child.eventDispatcher.listeners.add(forwarder);
        child.sessionDispatcher.listeners.add(forwarder);
    }

    /** The child's period as this source names it, or null when it has none. */
    public PeriodId resolvePeriodId(Object childId, PeriodId periodId) {
        return periodId;
    }

    public int resolveIndex(int index, Object childId) {
        return index;
    }

    public long resolveTime(Object childId, long timeMs) {
        return timeMs;
    }
}
