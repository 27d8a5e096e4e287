package coroutines;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** A Job that runs its completion handlers, with the cause, once it completes. */
public class JobImpl implements Job {

    private final List<Consumer<Throwable>> handlers = new ArrayList<>();
    private boolean completed;
    private Throwable cause;

    /** Runs handler on completion; at once when already complete and invokeImmediately is set. */
    public void invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, Consumer<Throwable> handler) {
        // The lock covers only the check and the add, so a handler never runs while holding it.
        synchronized (this) {
            if (!completed) {
                handlers.add(handler);
                return;
            }
        }
        // Reached only when already complete; without invokeImmediately the handler is dropped.
        if (invokeImmediately)
            handler.accept(cause);
    }

    /** Completes the job, with a null cause when it ended normally; only the first call counts. */
    public void complete(Throwable cause) {
        List<Consumer<Throwable>> toRun;
        synchronized (this) {
            if (completed)
                return;
            completed = true;
            this.cause = cause;
            // Handlers are copied and run outside the lock, so one may call back into this job.
            toRun = new ArrayList<>(handlers);
            handlers.clear();
        }
        for (Consumer<Throwable> handler : toRun)
            handler.accept(cause);
    }
}
