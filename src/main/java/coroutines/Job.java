package coroutines;

/** A unit of work that a scope's context holds under JobKey.KEY. */
public interface Job {
}
