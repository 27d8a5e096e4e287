/*
 * Sends each load event to every listener in the list, adding the index and period fixed at
 * construction, so callers pass only the load details. CompositeSource.createDispatcher builds one
 * of these per period on the same list as its base dispatcher. Listeners added later therefore
 * also receive events from dispatchers that were made earlier.
 */
package source;

import java.io.IOException;
import java.util.List;

/** Sends load events to each listener with this dispatcher's index and period. */
public final class EventDispatcher {

    /**
     * The list is kept by reference, so the dispatcher sees every later change to it.
     */
    public final List<LoadListener> listeners;
    public final int index;
    /**
     * This may be null, as it is for CompositeSource's base dispatcher.
     */
    public final PeriodId periodId;

    public EventDispatcher(List<LoadListener> listeners, int index, PeriodId periodId) {
        this.listeners = listeners;
        this.index = index;
        this.periodId = periodId;
    }

    public void started(LoadData loadData) {
        for (LoadListener listener : listeners)
            listener.onLoadStarted(index, periodId, loadData);
    }

    public void progress(LoadInfo loadInfo, LoadData loadData) {
        for (LoadListener listener : listeners)
            listener.onLoadProgress(index, periodId, loadInfo, loadData);
    }

    /**
     * error and wasCanceled reach each listener unchanged, after the index and period.
     */
    public void failed(LoadInfo loadInfo, LoadData loadData, IOException error, boolean wasCanceled) {
        for (LoadListener listener : listeners)
            listener.onLoadFailed(index, periodId, loadInfo, loadData, error, wasCanceled);
    }

    public void succeeded(LoadInfo loadInfo, LoadData loadData) {
        for (LoadListener listener : listeners)
            listener.onLoadSuccess(index, periodId, loadInfo, loadData);
    }

    public void updated(LoadInfo loadInfo, LoadData loadData) {
        for (LoadListener listener : listeners)
            listener.onLoadUpdated(index, periodId, loadInfo, loadData);
    }

    public void cancelled(LoadData loadData) {
        for (LoadListener listener : listeners)
            listener.onLoadCancelled(index, periodId, loadData);
    }
}
