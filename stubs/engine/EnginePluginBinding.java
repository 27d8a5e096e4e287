// Stand-in for what the Flutter engine hands a plugin when it attaches or detaches it.
package engine;

public final class EnginePluginBinding {
}
