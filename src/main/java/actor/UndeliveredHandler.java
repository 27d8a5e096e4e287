package actor;

import android.util.Log;

/** Logs a message that was never delivered as dropped. */
public final class UndeliveredHandler {

    public static final UndeliveredHandler INSTANCE = new UndeliveredHandler();

    private UndeliveredHandler() {
    }

    public void onUndelivered(Object message, Throwable cause) {
        // The cause, null on normal completion, is passed as the logged throwable.
        Log.w("Actor", "Dropped undelivered message: " + message, cause);
    }
}
