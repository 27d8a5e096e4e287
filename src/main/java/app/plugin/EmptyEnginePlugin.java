package app.plugin;

import engine.EnginePlugin;
import engine.EnginePluginBinding;

/** Plugin that does nothing when attached to or detached from the engine. */
public class EmptyEnginePlugin implements EnginePlugin {

    /**
     * Final with an empty body, so subclasses cannot add behaviour when the engine attaches it.
     */
    @Override
    public final void onAttachedToEngine(EnginePluginBinding binding) {
    }

    /**
     * Nothing is held from the binding, so detaching has nothing to release.
     */
    @Override
    public final void onDetachedFromEngine(EnginePluginBinding binding) {
    }
}
