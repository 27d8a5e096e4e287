package selection;

/** A candidate endpoint: where it is, its priority group (lowest first) and its weight in that group. */
public final class Endpoint {

    public final String location;
    public final int priority;
    public final int weight;

    /**
     * No checks are made: priority and weight are stored as given.
     */
    public Endpoint(String location, int priority, int weight) {
        this.location = location;
        this.priority = priority;
        this.weight = weight;
    }
}
