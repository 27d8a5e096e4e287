package drm;

import source.PeriodId;

/** Receives a source's session events for the period with the given window index. */
public interface SessionListener {

    /**
     * index and periodId come from the sending dispatcher; periodId may be null, as
     * CompositeSource's own dispatchers send none.
     */
    void onSessionStarted(int index, PeriodId periodId);

    void onSessionError(int index, PeriodId periodId, Exception error);

    void onSessionFinished(int index, PeriodId periodId);

    void onSessionReset(int index, PeriodId periodId);

    void onSessionStopped(int index, PeriodId periodId);

    void onSessionChanged(int index, PeriodId periodId, int value);
}
