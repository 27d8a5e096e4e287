// Stand-in for the Flutter engine's native side: it keeps the semantics actions it was sent.
package io.flutter.embedding.engine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.flutter.view.AccessibilityBridge;

public class FlutterJNI {

    /** Each action dispatched, as [id, action, arguments]. */
    public final List<List<Object>> dispatchedActions = new ArrayList<>();

    public void dispatchSemanticsAction(int id, AccessibilityBridge.Action action) {
        dispatchSemanticsAction(id, action, null);
    }

    /**
     * Only recorded here; Flutter sends it natively.
     */
    public void dispatchSemanticsAction(int id, AccessibilityBridge.Action action, Serializable arguments) {
        dispatchedActions.add(Arrays.asList(id, action, arguments));
    }
}
