package tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the work it is given, in order, on a thread of its own. */
public class TaskQueue {

    /**
     * One daemon thread: work runs in submission order, never at once, and never blocks JVM exit.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(work -> {
        Thread thread = new Thread(work, "TaskQueue");
        thread.setDaemon(true);
        return thread;
    });

    public void execute(Runnable work) {
        executor.execute(work);
    }
}
