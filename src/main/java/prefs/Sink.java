package prefs;

/** Where preferences are written; held by ChannelHandler type 3. */
public interface Sink {
}
