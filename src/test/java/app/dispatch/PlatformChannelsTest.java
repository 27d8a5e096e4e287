/*
 * Drives ChannelHandler's channel forms through DartRunner, which passes each message to the
 * handler set for its channel name, or hands it to that handler's TaskQueue. The call helper
 * encodes a method call, sends it and decodes the reply. The tests cover message and method
 * channels, a queued call handler, semantics actions reaching FlutterJNI, the process-text and
 * deferred-component channels, plugin attach and detach, and DefaultCodec round trips.
 */
package app.dispatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.plugin.EmptyEnginePlugin;
import engine.DartRunner;
import engine.EnginePluginBinding;
import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.view.AccessibilityBridge;
import messaging.CallChannel;
import messaging.DefaultCallCodec;
import messaging.DefaultCodec;
import tasks.TaskQueue;

@RunWith(RobolectricTestRunner.class)
public class PlatformChannelsTest {

    private final DartRunner runner = new DartRunner();
    private final List<Object> replies = new ArrayList<>();

    /** Sends a method call as the Dart side would, and decodes the reply. */
    private Object call(String channel, String method, Object arguments) {
        // The reply is in replies by the next line only because delivery here is synchronous; a
        // handler on a task queue would leave the list empty and make remove(0) throw.
        runner.send(channel, DefaultCallCodec.INSTANCE.encodeCall(method, arguments), reply -> replies.add(reply));
        return DefaultCallCodec.INSTANCE.decodeReply((ByteBuffer) replies.remove(0));
    }

    @Test
    public void messageChannelDeliversDecodedMessagesAndReplies() {
        // The sender and the handler share the channel name, so sendMessage goes through the
        // runner back to this channel's own handler.
        ChannelHandler channel = new ChannelHandler(runner, "messages", DefaultCodec.INSTANCE);
        List<Object> received = new ArrayList<>();
        channel.setMessageHandler((message, reply) -> {
            received.add(message);
            reply.reply("got it");
        });
        Map<String, Object> message = Collections.singletonMap("key", Arrays.asList(1, "two"));
        channel.sendMessage(message, replies::add);
        assertEquals(Collections.singletonList(message), received);
        assertEquals(Collections.singletonList("got it"), replies);

        // With the handler removed, the message is answered with null and never reaches a handler.
        channel.setMessageHandler(null);
        channel.sendMessage(message, replies::add);
        assertEquals(1, received.size());
        assertNull(replies.get(1));
    }

    @Test
    public void methodChannelAnswersCallsAndErrors() {
        ChannelHandler channel = new ChannelHandler(runner, "calls");
        channel.setCallHandler((method, arguments, reply) -> {
            if (method.equals("fail"))
                throw new IllegalArgumentException("bad call");
            reply.reply(method + arguments);
        });
        assertEquals("add1", call("calls", "add", 1));
        IllegalStateException error = assertThrows(IllegalStateException.class, () -> call("calls", "fail", null));
        // A handler that throws gives an error reply whose message is the exception's simple class
        // name, a colon and the exception's message.
        assertEquals("IllegalArgumentException: bad call", error.getMessage());
    }

    @Test
    public void callHandlerRunsOnItsTaskQueue() throws Exception {
        CompletableFuture<Thread> handlerThread = new CompletableFuture<>();
        // Passing a TaskQueue makes DartRunner run the handler on that queue's own daemon thread.
        // The future carries that thread back, and its 5 second limit makes a handler that never
        // runs fail the test instead of hanging it.
        new CallChannel(runner, "queued", DefaultCallCodec.INSTANCE, new TaskQueue())
                .setCallHandler((method, arguments, reply) -> handlerThread.complete(Thread.currentThread()));
        // A null reply is allowed, because DartRunner swaps in one that ignores the answer.
        runner.send("queued", DefaultCallCodec.INSTANCE.encodeCall("where", null), null);
        assertNotSame(Thread.currentThread(), handlerThread.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void semanticsActionsReachTheEngine() {
        FlutterJNI jni = new FlutterJNI();
        ChannelHandler accessibility = new ChannelHandler(runner, jni);
        accessibility.dispatchSemanticsAction(1, AccessibilityBridge.Action.TAP);
        accessibility.dispatchSemanticsActionWithArgs(2, AccessibilityBridge.Action.SET_TEXT, "text");
        // FlutterJNI records the form without arguments with null arguments, so both dispatch
        // paths end in the same list.
        assertEquals(Arrays.asList(Arrays.asList(1, AccessibilityBridge.Action.TAP, null), Arrays.asList(2, AccessibilityBridge.Action.SET_TEXT, "text")), jni.dispatchedActions);
    }

    @Test
    public void processTextListsTheActivitiesThatHandleIt() {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "app.translate";
        info.activityInfo.name = "app.translate.TranslateActivity";
        info.nonLocalizedLabel = "Translate";
        // The shadow package manager answers a text/plain ACTION_PROCESS_TEXT query with this one
        // activity.
        shadowOf(packageManager).addResolveInfoForIntent(new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), info);
        new ChannelHandler(runner, packageManager);
        // queryTextActions answers with a map from activity class name to label, and any other
        // method on this channel comes back as an error.
        assertEquals(Collections.singletonMap("app.translate.TranslateActivity", "Translate"), call("flutter/processtext", "ProcessText.queryTextActions", null));
        assertThrows(IllegalStateException.class, () -> call("flutter/processtext", "ProcessText.other", null));
    }

    @Test
    public void deferredComponentCallsGetAnError() {
        new ChannelHandler(runner);
        assertThrows(IllegalStateException.class, () -> call("flutter/deferredcomponent", "installDeferredComponent", null));
    }

    @Test
    public void pluginAttachesAndDetaches() {
        EmptyEnginePlugin plugin = new EmptyEnginePlugin();
        EnginePluginBinding binding = new EnginePluginBinding();
        // There are no assertions: the test passes as long as attaching and then detaching the
        // plugin throws nothing.
        plugin.onAttachedToEngine(binding);
        plugin.onDetachedFromEngine(binding);
    }

    @Test
    public void codecRoundTripsEveryType() {
        Map<Object, Object> value = new HashMap<>();
        // The list holds both 7 and 8L, and an Integer never equals a Long, so the codec must keep
        // int and long apart for the maps to compare equal.
        value.put("list", Arrays.asList(null, true, false, 7, 8L, 1.5, "é"));
        value.put(3, Collections.singletonMap("nested", 4));
        assertEquals(value, DefaultCodec.INSTANCE.decode(DefaultCodec.INSTANCE.encode(value)));
        byte[] bytes = {1, 2, 3};
        // Arrays compare by identity under equals, so the byte array is checked by content with
        // assertArrayEquals.
        assertArrayEquals(bytes, (byte[]) DefaultCodec.INSTANCE.decode(DefaultCodec.INSTANCE.encode(bytes)));
        assertNull(DefaultCodec.INSTANCE.decode(DefaultCodec.INSTANCE.encode(null)));
        assertThrows(IllegalArgumentException.class, () -> DefaultCodec.INSTANCE.encode(new Object()));
    }
}
