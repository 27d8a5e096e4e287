/*
 * Answers method calls in one of two ways, chosen only by whether kind equals 1. Kind 1 rejects
 * every call. Any other kind answers only ProcessText.queryTextActions, replying with the
 * activities that accept ACTION_PROCESS_TEXT for plain text. Under the CallHandler contract, each
 * thrown exception becomes an error reply.
 */
package calls;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.HashMap;
import java.util.Map;

import app.dispatch.ChannelHandler;
import messaging.CallHandler;
import messaging.Reply;

/**
 * Kind 8 answers "flutter/processtext" from the PackageManager in the owner's second slot. Kind 1
 * answers "flutter/deferredcomponent", which has no deferred-component manager.
 */
public final class CallRouter implements CallHandler {

    private final int kind;
    private final ChannelHandler owner;

    public CallRouter(int kind, ChannelHandler owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onCall(String method, Object arguments, Reply reply) {
        if (kind == 1)
            throw new IllegalStateException("No deferred component manager is set");
        // Any other method name fails the call instead of answering with null.
        if (!"ProcessText.queryTextActions".equals(method))
            throw new UnsupportedOperationException(method + " is not implemented");
        // The owner's second slot must hold a PackageManager, or this cast throws
        // ClassCastException.
        PackageManager packageManager = (PackageManager) owner.second;
        Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain");
        // Activity name to its label.
        Map<String, String> actions = new HashMap<>();
        // Each activity is keyed by its class name, so a later match with the same name replaces
        // the earlier label.
        for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0))
            actions.put(info.activityInfo.name, info.loadLabel(packageManager).toString());
        reply.reply(actions);
    }
}
