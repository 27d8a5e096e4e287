package source;

/** Details of a load, handed through to the listeners. */
public final class LoadInfo {
}
