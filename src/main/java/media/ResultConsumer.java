package media;

/** Receives what a decoder produces. */
public interface ResultConsumer {

    /**
     * Results arrive as Object; the receiver casts to the type it expects.
     */
    void accept(Object result);
}
