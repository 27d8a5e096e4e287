/*
 * Sends each session event to every listener in the list, in list order, adding the index and
 * period fixed at construction. With the CopyOnWriteArrayList that CompositeSource passes, each
 * loop runs over a snapshot, so a listener added during a send only gets later events.
 */
package drm;

import java.util.List;

import source.PeriodId;

/** Sends session events to each listener with this dispatcher's index and period. */
public final class SessionDispatcher {

    /**
     * The list is public and shared, and CompositeSource.addChild adds its forwarder to it
     * directly.
     */
    public final List<SessionListener> listeners;
    public final int index;
    /**
     * This may be null, as it is in CompositeSource's base dispatcher.
     */
    public final PeriodId periodId;

    public SessionDispatcher(List<SessionListener> listeners, int index, PeriodId periodId) {
        this.listeners = listeners;
        this.index = index;
        this.periodId = periodId;
    }

    public void started() {
        for (SessionListener listener : listeners)
            listener.onSessionStarted(index, periodId);
    }

    public void error(Exception error) {
        for (SessionListener listener : listeners)
            listener.onSessionError(index, periodId, error);
    }

    public void finished() {
        for (SessionListener listener : listeners)
            listener.onSessionFinished(index, periodId);
    }

    public void reset() {
        for (SessionListener listener : listeners)
            listener.onSessionReset(index, periodId);
    }

    public void stopped() {
        for (SessionListener listener : listeners)
            listener.onSessionStopped(index, periodId);
    }

    /**
     * Every listener receives value unchanged.
     */
    public void changed(int value) {
        for (SessionListener listener : listeners)
            listener.onSessionChanged(index, periodId, value);
    }
}
