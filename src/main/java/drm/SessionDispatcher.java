package drm;

import java.util.List;

import source.PeriodId;

/** Sends session events to each listener with this dispatcher's index and period. */
public final class SessionDispatcher {

    public final List<SessionListener> listeners;
    public final int index;
    public final PeriodId periodId;

    public SessionDispatcher(List<SessionListener> listeners, int index, PeriodId periodId) {
        this.listeners = listeners;
        this.index = index;
        this.periodId = periodId;
    }

    public void started() {
        for (SessionListener listener : listeners)
            listener.onLoadStart(index, periodId);
    }

    public void error(Exception error) {
        for (SessionListener listener : listeners)
            listener.onLoadError(index, periodId, error);
    }

    public void finished() {
        for (SessionListener listener : listeners)
            listener.onLoadFinished(index, periodId);
    }

    public void reset() {
        for (SessionListener listener : listeners)
            listener.onLoadReset(index, periodId);
    }

    public void stopped() {
        for (SessionListener listener : listeners)
            listener.onStop(index, periodId);
    }

    public void changed(int value) {
        for (SessionListener listener : listeners)
            listener.dispatchIntChange(index, periodId, value);
    }
}
