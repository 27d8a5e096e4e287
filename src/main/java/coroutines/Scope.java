package coroutines;

import java.util.HashMap;
import java.util.Map;

/** A scope whose context holds its Job under JobKey.KEY, when it has one. */
public class Scope {

    private final Map<Object, Object> context = new HashMap<>();

    public Scope(Job job) {
        if (job != null)
            context.put(JobKey.KEY, job);
    }

    public Map<Object, Object> getContext() {
        // Returns the live map, not a copy, so callers' changes show here.
        return context;
    }
}
