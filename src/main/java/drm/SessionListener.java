package drm;

import source.PeriodId;

/** Receives a source's session events for the period with the given window index. */
public interface SessionListener {

    void onLoadStart(int index, PeriodId periodId);

    void onLoadError(int index, PeriodId periodId, Exception error);

    void onLoadFinished(int index, PeriodId periodId);

    void onLoadReset(int index, PeriodId periodId);

    void onStop(int index, PeriodId periodId);

    void dispatchIntChange(int index, PeriodId periodId, int value);
}
