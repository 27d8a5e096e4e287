/*
 * A single instance, created when the class loads, and instance() always returns that same object.
 */
package injection;

/** The one shared injector. */
public final class Injector {

    private static final Injector INSTANCE = new Injector();

    private Injector() {
    }

    public static Injector instance() {
        return INSTANCE;
    }
}
