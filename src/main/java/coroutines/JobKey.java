package coroutines;

/** The key of a scope's Job in its context. */
public final class JobKey {

    /**
     * The only instance, as the constructor is private; map lookups match it by identity.
     */
    public static final JobKey KEY = new JobKey();

    private JobKey() {
    }
}
