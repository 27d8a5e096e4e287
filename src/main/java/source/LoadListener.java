/*
 * Callbacks for each stage of a load. Every method first receives the index and period of the
 * dispatcher that sent it, then the load details. EventDispatcher calls each one from its matching
 * method.
 */
package source;

import java.io.IOException;

/** Receives a source's load events for the period with the given window index. */
public interface LoadListener {

    void onLoadStarted(int index, PeriodId periodId, LoadData loadData);

    void onLoadProgress(int index, PeriodId periodId, LoadInfo loadInfo, LoadData loadData);

    void onLoadFailed(int index, PeriodId periodId, LoadInfo loadInfo, LoadData loadData, IOException error, boolean wasCanceled);

    void onLoadSuccess(int index, PeriodId periodId, LoadInfo loadInfo, LoadData loadData);

    void onLoadUpdated(int index, PeriodId periodId, LoadInfo loadInfo, LoadData loadData);

    void onLoadCancelled(int index, PeriodId periodId, LoadData loadData);
}
