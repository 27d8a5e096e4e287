package platform;

/** Receives a platform request's result; held by ChannelHandler type 14. */
public interface ResultCallback {
}
