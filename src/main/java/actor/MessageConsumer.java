package actor;

/** The consumer of the actor's messages, held by the actor. */
public interface MessageConsumer {
}
