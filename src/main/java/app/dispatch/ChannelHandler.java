/*
 * Holds four untyped slots whose contents depend on which constructor built the instance, and
 * records that choice in type. Methods cast the slots back to the types their constructor stored,
 * so calling a method on an instance built for another type fails at the cast. Type 5 instances
 * filter endpoints through two expiry maps and make sticky weighted picks. Type 7 instances turn
 * run-length bitmap subtitle sections, zlib-inflated when needed, into positioned cues. Type 1
 * instances load and tint an ImageView. Types 15 and 16 send and receive on a named channel, and
 * type 6 remaps load and session events through a composite source before forwarding them.
 */
package app.dispatch;

import actor.CompletionCallback;
import actor.CompletionHandler;
import actor.MessageConsumer;
import actor.UndeliveredHandler;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.widget.ImageView;

import androidx.datastore.preferences.protobuf.s0_2;
import androidx.datastore.preferences.protobuf.u0_2;

import coroutines.Job;

import io.flutter.embedding.engine.FlutterJNI;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import widget.StyledAttributes;
import widget.TintSpec;

import source.EventDispatcher;
import source.LoadListener;

// Multi-purpose holder: the meaning of the four generic slots depends on {@code type}.
public final class ChannelHandler implements LoadListener, drm.SessionListener, subtitles.CueParser {

    /**
     * Lazily created by getInstance with type 0, which falls into the constructor's default
     * branch.
     */
    public static ChannelHandler instance;

    /**
     * Chooses what the four slots hold. clearAll checks it directly; every other method relies on
     * being called on the matching type.
     */
    public int type;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    /**
     * Pre-fills the slots for the plain numeric types. Any type not listed here, including 0,
     * leaves the first three slots null and puts an empty ArrayDeque in fourth.
     */
    public ChannelHandler(int type) {
        this.type = type;
        switch (type) {
            // snapshotList treats first as this list and locks on it while copying.
            case 4:
                this.first = new ArrayList();
                this.second = new HashMap();
                this.third = new HashMap();
                break;
            // Same layout as the Random constructor. first and second become the location and
            // priority expiry maps for filterAvailable, third becomes the pick cache for
            // selectWeightedItem, and fourth is the random source.
            case 5:
                this.third = new HashMap();
                this.fourth = new Random();
                this.first = new HashMap();
                this.second = new HashMap();
                break;
            // first holds the raw input and second receives inflated bytes. fourth stays null
            // until decodeFrames first sees compressed input and creates an Inflater there.
            case 7:
                this.first = new media.ParsableBytes();
                this.second = new media.ParsableBytes();
                this.third = new bitmapcue.BitmapCueState();
                break;
            case 8:
                this.first = new collection.CompactMap();
                this.second = new SparseArray();
                this.third = new collection.CompactSparseMap();
                this.fourth = new collection.CompactMap();
                break;
            case 9:
                this.first = "";
                this.second = null;
                this.third = new ArrayList();
                this.fourth = null;
                break;
            // Leaves all four slots null.
            case 17:
                break;
            default:
                this.first = null;
                this.second = null;
                this.third = null;
                this.fourth = new ArrayDeque();
                break;
        }
    }

    /**
     * Type 1 starts with only the view set. second is read as a default tint, third as the tint
     * set through the setters, and fourth as scratch space, all null until assigned.
     */
    public ChannelHandler(ImageView imageView) {
        this.type = 1;
        this.first = imageView;
    }

    /**
     * Type 3 keeps the message, builder and sink, with an empty string in second.
     */
    public ChannelHandler(s0_2 message, u0_2 builder, prefs.Sink sink) {
        this.type = 3;
        this.first = message;
        this.second = "";
        this.third = builder;
        this.fourth = sink;
    }

    /**
     * Type 2 registers the completion handler only when the scope's context holds a Job; without
     * one, onComplete is never attached.
     */
    public ChannelHandler(coroutines.Scope scope, CompletionCallback onComplete, MessageConsumer consumer) {
        this.type = 2;
        this.first = scope;
        this.second = consumer;
        this.third = coroutines.ChannelFactory.create(Integer.MAX_VALUE, 0, 6);
        this.fourth = new support.MultiCallback();
        Job job = (Job) scope.getContext().get(coroutines.JobKey.KEY);
        if (job != null) {
            CompletionHandler handler = new CompletionHandler(onComplete, this, UndeliveredHandler.INSTANCE, 0);
            ((coroutines.JobImpl) job).invokeOnCompletion(false, true, handler);
        }
    }

    /**
     * The callback goes into third and extra into fourth, the reverse of the parameter order.
     */
    public ChannelHandler(String text, String[] items, String extra, platform.ResultCallback callback) {
        this.type = 14;
        this.first = text;
        this.second = items;
        this.fourth = extra;
        this.third = callback;
    }

    /**
     * Builds the same layout as numeric type 5 but with a caller-supplied Random, so a seeded
     * source gives repeatable weighted picks.
     */
    public ChannelHandler(Random random) {
        this.type = 5;
        this.third = new HashMap();
        this.fourth = random;
        this.first = new HashMap();
        this.second = new HashMap();
    }

    public ChannelHandler(engine.DartRunner runner) {
        this.type = 12;
        // The router becomes the channel's call handler, so incoming method calls reach this
        // instance through it. third starts as an empty map.
        calls.CallRouter router = new calls.CallRouter(1, this);
        this.fourth = router;
        messaging.CallChannel channel = new messaging.CallChannel(runner, "flutter/deferredcomponent", messaging.DefaultCallCodec.INSTANCE, null);
        this.first = channel;
        channel.setCallHandler(router);
        injection.Injector.instance();
        this.second = null;
        this.third = new HashMap();
    }

    public ChannelHandler(engine.DartRunner runner, PackageManager packageManager) {
        this.type = 13;
        // The same pattern as the type 12 constructor, with the package manager kept in second.
        calls.CallRouter router = new calls.CallRouter(8, this);
        this.fourth = router;
        this.second = packageManager;
        messaging.CallChannel channel = new messaging.CallChannel(runner, "flutter/processtext", messaging.DefaultCallCodec.INSTANCE, null);
        this.first = channel;
        channel.setCallHandler(router);
    }

    /**
     * first holds a nested channel handler whose message handler points back at this instance
     * through the callback in fourth. The JNI object in second is what both
     * dispatchSemanticsAction methods call.
     */
    public ChannelHandler(engine.DartRunner runner, FlutterJNI flutterJNI) {
        this.type = 11;
        support.MultiCallback handler = new support.MultiCallback(29, this);
        this.fourth = handler;
        ChannelHandler channel = new ChannelHandler(runner, "flutter/accessibility", messaging.DefaultCodec.INSTANCE);
        this.first = channel;
        channel.setMessageHandler(handler);
        this.second = flutterJNI;
    }

    /**
     * Uses the method-call codec, so through the three-argument overload the result is type 16.
     */
    public ChannelHandler(messaging.Messenger messenger, String name) {
        this(messenger, name, messaging.DefaultCallCodec.INSTANCE);
    }

    /**
     * Shared slot layout for the channel types: first is the channel name, second the messenger,
     * third the codec, fourth an optional task queue. sendMessage, setMessageHandler and
     * setCallHandler all read this layout.
     */
    public ChannelHandler(messaging.Messenger messenger, String name, Object codec, tasks.TaskQueue taskQueue, int type) {
        this.type = type;
        this.second = messenger;
        this.first = name;
        this.third = codec;
        this.fourth = taskQueue;
    }

    public ChannelHandler(messaging.Messenger messenger, String name, messaging.Codec codec) {
        this(messenger, name, codec, null, 15);
    }

    public ChannelHandler(messaging.Messenger messenger, String name, messaging.DefaultCallCodec codec) {
        this(messenger, name, codec, null, 16);
    }

    /**
     * Type 6 keeps the id in first and the composite source in fourth. The two dispatchers in
     * second and third start with no index or period and are swapped out by updateSession.
     */
    public ChannelHandler(source.CompositeSource compositeSource, Object id) {
        this.type = 6;
        this.fourth = compositeSource;
        this.second = compositeSource.createDispatcher(null);
        this.third = new drm.SessionDispatcher(compositeSource.sessionDispatcher.listeners, 0, null);
        this.first = id;
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized ChannelHandler getInstance() {
        if (instance == null)
            instance = new ChannelHandler(0);
        return instance;
    }

    /**
     * Removes every entry whose expiry is at or before timeNow. For example, with timeNow 1000 an
     * entry holding 1000 is removed, while one holding 1001 stays.
     */
    public static void removeExpired(long timeNow, Map<Object, Long> expirableMap) {
        ArrayList expiredKeys = new ArrayList();
        Iterator<Map.Entry<Object, Long>> it = expirableMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Object, Long> next = it.next();
            if (next.getValue().longValue() <= timeNow) {
                expiredKeys.add(next.getKey());
            }
        }
        // Keys are gathered first and removed afterwards, because removing through the map while
        // iterating its entry set would break the iterator.
        for (int i = 0; i < expiredKeys.size(); i++) {
            expirableMap.remove(expiredKeys.get(i));
        }
    }

    /**
     * Prunes both expiry maps against the current elapsed-realtime clock, then keeps the
     * candidates whose location is absent from the first map and whose priority is absent from the
     * second. Candidate order is preserved.
     */
    public final ArrayList filterAvailable(collect.ItemList candidates) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        removeExpired(elapsedRealtime, (Map<Object, Long>) this.first);
        removeExpired(elapsedRealtime, (Map<Object, Long>) this.second);
        ArrayList available = new ArrayList();
        for (int i = 0; i < candidates.size(); i++) {
            selection.Endpoint endpoint = (selection.Endpoint) candidates.get(i);
            // Blocking a single priority excludes every candidate with that priority, whatever its
            // location.
            if (!((Map) this.first).containsKey(endpoint.location) && !((Map) this.second).containsKey(endpoint.priority)) {
                available.add(endpoint);
            }
        }
        return available;
    }

    @Override
    public final int getType() {
        return 2;
    }

    /**
     * Loads the input window into the first buffer, inflates it when it starts with the zlib
     * marker byte, then walks sections of a one-byte type and a two-byte length. Palette,
     * bitmap-data and geometry sections accumulate into the shared cue state, and a type 128
     * section turns that state into at most one bitmap cue.
     */
    @Override
    public final void decodeFrames(byte[] input, int offset, int length, subtitles.ParseOptions options, media.ResultConsumer output) {
        ((media.ParsableBytes) this.first).setData(offset + length, input);
        ((media.ParsableBytes) this.first).setPosition(offset);
        media.ParsableBytes buffer = (media.ParsableBytes) this.first;
        // 0x78 marks zlib-compressed data, which is inflated in place first
        if (buffer.bytesLeft() > 0 && buffer.peekUnsignedByte() == 120) {
            // Created on first use and then kept, so later calls reuse one Inflater.
            if (this.fourth == null)
                this.fourth = new Inflater();
            media.ParsableBytes inflated = (media.ParsableBytes) this.second;
            Inflater inflater = (Inflater) this.fourth;
            if (buffer.bytesLeft() > 0) {
                // Grows the output buffer to twice the compressed size when it is smaller than the
                // input. The loop below doubles it again whenever it fills.
                if (inflated.data.length < buffer.bytesLeft())
                    inflated.ensureCapacity(buffer.bytesLeft() * 2);
                if (inflater == null)
                    inflater = new Inflater();
                inflater.setInput(buffer.data, buffer.position, buffer.bytesLeft());
                int outputSize = 0;
                boolean finished = false;
                try {
                    while (true) {
                        byte[] outputData = inflated.data;
                        // Each pass writes into the free tail of the output buffer and adds the
                        // bytes produced to outputSize.
                        outputSize += inflater.inflate(outputData, outputSize, outputData.length - outputSize);
                        if (inflater.finished()) {
                            inflated.setLimit(outputSize);
                            finished = true;
                            break;
                        }
                        // Stopping here leaves finished false, so truncated or
                        // dictionary-dependent input is parsed as the original bytes.
                        if (inflater.needsDictionary() || inflater.needsInput())
                            break;
                        if (outputSize == inflated.data.length) {
                            inflated.ensureCapacity(inflated.data.length * 2);
                        }
                    }
                } catch (DataFormatException ignored) {
                } finally {
                    // Resetting in finally makes the Inflater reusable even after a
                    // DataFormatException, which is swallowed and also leaves finished false.
                    inflater.reset();
                }
                // Only a complete inflation replaces the input. The buffer then reads the inflated
                // bytes from position 0 up to the inflated limit.
                if (finished) {
                    buffer.setData(inflated.limit, inflated.data);
                }
            }
        }
        // Clears any cue state left from an earlier call, so a partial bitmap never carries into a
        // new input.
        bitmapcue.BitmapCueState state = (bitmapcue.BitmapCueState) this.third;
        state.planeWidth = 0;
        state.planeHeight = 0;
        state.bitmapX = 0;
        state.bitmapY = 0;
        state.bitmapWidth = 0;
        state.bitmapHeight = 0;
        state.bitmapData.reset(0);
        state.colorsSet = false;
        ArrayList cueList = new ArrayList();
        // Three bytes are the minimum for a section header.
        while (((media.ParsableBytes) this.first).bytesLeft() >= 3) {
            media.ParsableBytes section = (media.ParsableBytes) this.first;
            bitmapcue.BitmapCueState cueState = (bitmapcue.BitmapCueState) this.third;
            int limit = section.limit;
            int sectionType = section.readUnsignedByte();
            int sectionLength = section.readUnsignedShort();
            // The declared length is counted from just after the header, so nextSectionPosition is
            // where the following header begins.
            int nextSectionPosition = section.position + sectionLength;
            cues.DisplayCue cue = null;
            // A section that claims to run past the limit jumps the position to the limit, which
            // ends the loop with no cue from it.
            if (nextSectionPosition > limit) {
                section.setPosition(limit);
            } else {
                if (sectionType != 128) {
                    if (sectionType != 20) {
                        if (sectionType != 21) {
                            // Needs at least 19 bytes: two shorts for the plane size, 11 skipped
                            // bytes, then two shorts for the bitmap position.
                            if (sectionType == 22 && sectionLength >= 19) {
                                cueState.planeWidth = section.readUnsignedShort();
                                cueState.planeHeight = section.readUnsignedShort();
                                section.skipBytes(11);
                                cueState.bitmapX = section.readUnsignedShort();
                                cueState.bitmapY = section.readUnsignedShort();
                            }
                        } else if (sectionLength >= 4) {
                            // For bitmap-data sections, the fourth header byte's top bit marks a
                            // section that starts a new bitmap. Without it, the bytes are appended
                            // to the current bitmap.
                            section.skipBytes(3);
                            boolean isLastSegment = (section.readUnsignedByte() & 128) != 0;
                            int remaining = sectionLength - 4;
                            media.ParsableBytes bitmapData = cueState.bitmapData;
                            if (!isLastSegment) {
                                int position = bitmapData.position;
                                int dataLimit = bitmapData.limit;
                                // Copies no more than the space left in bitmapData, so extra bytes
                                // in a section are dropped.
                                if (position < dataLimit && remaining > 0) {
                                    int count = Math.min(remaining, dataLimit - position);
                                    section.readBytes(bitmapData.data, position, count);
                                    bitmapData.setPosition(position + count);
                                }
                            } else if (remaining >= 7) {
                                // The 24-bit total includes the 4 width and height bytes, so
                                // bitmapData is sized to total minus 4.
                                int totalLength = section.readUnsignedInt24();
                                if (totalLength >= 4) {
                                    cueState.bitmapWidth = section.readUnsignedShort();
                                    cueState.bitmapHeight = section.readUnsignedShort();
                                    totalLength -= 4;
                                    bitmapData.reset(totalLength);
                                    // 11 header bytes have been read here: 3 skipped, 1 flag, 3
                                    // for the total length and 4 for width and height.
                                    remaining = sectionLength - 11;
                                    int position = bitmapData.position;
                                    int dataLimit = bitmapData.limit;
                                    if (position < dataLimit && remaining > 0) {
                                        int count = Math.min(remaining, dataLimit - position);
                                        section.readBytes(bitmapData.data, position, count);
                                        bitmapData.setPosition(position + count);
                                    }
                                }
                            }
                        }
                    } else if (sectionLength % 5 == 2) {
                        // A palette section is 2 bytes followed by 5-byte entries, hence the
                        // length must leave remainder 2. For example, length 12 gives 12 / 5 = 2
                        // entries and 2 + 10 = 12 bytes.
                        section.skipBytes(2);
                        // Clearing the palette first makes any index this section does not mention
                        // read as transparent black.
                        Arrays.fill(cueState.colors, 0);
                        int entryCount = sectionLength / 5;
                        for (int entry = 0; entry < entryCount; entry++) {
                            int colorIndex = section.readUnsignedByte();
                            int luma = section.readUnsignedByte();
                            int chromaRed = section.readUnsignedByte();
                            int chromaBlue = section.readUnsignedByte();
                            int alpha = section.readUnsignedByte();
                            // Example: luma 128 with both chroma bytes at 128 gives cr = cb = 0,
                            // so red, green and blue are each 128, with alpha placed in the top
                            // byte.
                            double y = luma;
                            double cr = chromaRed - 128;
                            double cb = chromaBlue - 128;
                            // YCbCr palette entry to ARGB
                            cueState.colors[colorIndex] = (alpha << 24) | (media.MediaUtil.constrain((int) (y + (1.402d * cr)), 0, 255) << 16) | (media.MediaUtil.constrain((int) ((y - (0.34414d * cb)) - (0.71414d * cr)), 0, 255) << 8) | media.MediaUtil.constrain((int) (y + (cb * 1.772d)), 0, 255);
                        }
                        cueState.colorsSet = true;
                    }
                } else {
                    // A cue is built only when plane and bitmap sizes are non-zero, the bitmap
                    // buffer is non-empty and completely filled, and a palette has been set.
                    int planeWidth = cueState.planeWidth;
                    media.ParsableBytes bitmapData = cueState.bitmapData;
                    int dataLimit;
                    if (planeWidth != 0 && cueState.planeHeight != 0 && cueState.bitmapWidth != 0 && cueState.bitmapHeight != 0 && (dataLimit = bitmapData.limit) != 0 && bitmapData.position == dataLimit && cueState.colorsSet) {
                        // Rewinds so the filled bitmap bytes can be read back from the start.
                        bitmapData.setPosition(0);
                        int pixelCount = cueState.bitmapWidth * cueState.bitmapHeight;
                        int[] pixels = new int[pixelCount];
                        int pixel = 0;
                        // run-length decoding of palette indices
                        while (pixel < pixelCount) {
                            // A non-zero byte is one pixel in that palette colour. A zero byte
                            // introduces a run, and a zero byte after it fills nothing.
                            int colorIndex = bitmapData.readUnsignedByte();
                            if (colorIndex != 0) {
                                pixels[pixel] = cueState.colors[colorIndex];
                                pixel++;
                            } else {
                                int switchBits = bitmapData.readUnsignedByte();
                                if (switchBits != 0) {
                                    // Bit 64 extends the run length to 14 bits using the next
                                    // byte. Example: switch byte 0xC1 followed by 0x10 gives (1 <<
                                    // 8) | 16 = 272 pixels.
                                    int runLength = (switchBits & 64) == 0 ? switchBits & 63 : ((switchBits & 63) << 8) | bitmapData.readUnsignedByte();
                                    // Bit 128 reads the run colour from the next byte; otherwise
                                    // the run uses palette entry 0.
                                    int runColor = (switchBits & 128) == 0 ? cueState.colors[0] : cueState.colors[bitmapData.readUnsignedByte()];
                                    // Clamps each run to the pixel count, so an oversized run
                                    // cannot write past the bitmap.
                                    int runEnd = Math.min(runLength + pixel, pixelCount);
                                    Arrays.fill(pixels, pixel, runEnd, runColor);
                                    pixel = runEnd;
                                }
                            }
                        }
                        Bitmap bitmap = Bitmap.createBitmap(pixels, cueState.bitmapWidth, cueState.bitmapHeight, Bitmap.Config.ARGB_8888);
                        float bitmapX = cueState.bitmapX;
                        float planeW = cueState.planeWidth;
                        float bitmapY = cueState.bitmapY;
                        float planeH = cueState.planeHeight;
                        cue = new cues.DisplayCue(null, null, null, bitmap, bitmapY / planeH, 0, 0, bitmapX / planeW, 0, Integer.MIN_VALUE, -Float.MAX_VALUE, cueState.bitmapWidth / planeW, cueState.bitmapHeight / planeH, false, Color.BLACK, Integer.MIN_VALUE, 0.0f);
                    }
                    // The state is cleared after every type 128 section, whether or not a cue was
                    // built, so the next cue starts empty.
                    cueState.planeWidth = 0;
                    cueState.planeHeight = 0;
                    cueState.bitmapX = 0;
                    cueState.bitmapY = 0;
                    cueState.bitmapWidth = 0;
                    cueState.bitmapHeight = 0;
                    bitmapData.reset(0);
                    cueState.colorsSet = false;
                }
                // Jumps to the next header even if parsing read fewer bytes than the section
                // declared.
                section.setPosition(nextSectionPosition);
            }
            if (cue != null) {
                cueList.add(cue);
            }
        }
        // Every call delivers exactly one batch, which is empty when no cue was completed.
        output.accept(new subtitles.CueBatch(cueList, -9223372036854775807L, -9223372036854775807L));
    }

    /**
     * Like every session and load callback below, this forwards only when updateSession can map
     * the period id, and then goes through the refreshed dispatcher.
     */
    @Override
    public final void onSessionChanged(int index, source.PeriodId periodId, int value) {
        if (updateSession(index, periodId)) {
            ((drm.SessionDispatcher) this.third).changed(value);
        }
    }

    @Override
    public final subtitles.ParsedSubtitle parse(byte[] data, int offset, int length) {
        // Passes this instance to the adapter, which can route the data to decodeFrames.
        return decoding.SubtitleAdapter.parseAll(this, data, offset, length);
    }

    /**
     * Returns null when nothing survives the filter and the single survivor when only one does.
     * Otherwise it picks by weight within the leading group of equal priority, and remembers the
     * pick for that exact group.
     */
    public final selection.Endpoint selectWeightedItem(collect.ItemList candidates) {
        ArrayList available = filterAvailable(candidates);
        if (available.size() < 2)
            return (selection.Endpoint) lists.ListUtils.firstOrDefault(available, null);
        // After sorting, the group is the leading run of endpoints that share the first endpoint's
        // priority.
        Collections.sort(available, new sorting.ItemComparator(1));
        ArrayList groupKey = new ArrayList();
        int i = 0;
        int topPriority = ((selection.Endpoint) available.get(0)).priority;
        int groupSize = 0;
        while (groupSize < available.size()) {
            selection.Endpoint candidate = (selection.Endpoint) available.get(groupSize);
            if (topPriority != candidate.priority) {
                // A group of one means no choice is needed, so the first endpoint is returned
                // without touching the cache.
                if (groupKey.size() == 1) {
                    return (selection.Endpoint) available.get(0);
                }
                break;
            }
            // The cache key lists each group member's location and weight in order, so any change
            // to membership, order or weights produces a new pick.
            groupKey.add(new Pair(candidate.location, candidate.weight));
            groupSize++;
        }
        // A cached pick makes the choice sticky until clearAll empties the cache.
        selection.Endpoint chosen = (selection.Endpoint) ((Map) this.third).get(groupKey);
        if (chosen != null) {
            return chosen;
        }
        List group = available.subList(0, groupKey.size());
        int totalWeight = 0;
        for (int j = 0; j < group.size(); j++) {
            totalWeight += ((selection.Endpoint) group.get(j)).weight;
        }
        // The weights must sum to a positive number, since Random.nextInt rejects a non-positive
        // bound. With weights 3 and 1, targets 0 to 2 choose the first endpoint and target 3
        // chooses the second.
        int target = ((Random) this.fourth).nextInt(totalWeight);
        int cumulative = 0;
        while (true) {
            // Walks the cumulative weights and falls back to the last group member if the walk
            // ends without a match.
            if (i >= group.size()) {
                chosen = (selection.Endpoint) lists.ListUtils.last(group);
                break;
            }
            chosen = (selection.Endpoint) group.get(i);
            cumulative += chosen.weight;
            if (target < cumulative) {
                break;
            }
            i++;
        }
        ((Map) this.third).put(groupKey, chosen);
        return chosen;
    }

    public final void dispatchSemanticsAction(int nodeId, io.flutter.view.AccessibilityBridge.Action action) {
        ((FlutterJNI) this.second).dispatchSemanticsAction(nodeId, action);
    }

    @Override
    public final void clearAll() {
        // Only type 5 instances own the three maps, so for any other type this does nothing.
        if (this.type == 5) {
            ((Map) this.first).clear();
            ((Map) this.second).clear();
            ((Map) this.third).clear();
        }
    }

    public final void dispatchSemanticsActionWithArgs(int nodeId, io.flutter.view.AccessibilityBridge.Action action, Serializable arguments) {
        ((FlutterJNI) this.second).dispatchSemanticsAction(nodeId, action, arguments);
    }

    /**
     * Checks the permission on the first call and caches the answer in third. Later calls reuse
     * the cached answer, but still log on every call while it is false and debug logging is
     * enabled.
     */
    public final boolean hasNetworkStatePermission(Context context) {
        if (this.third == null) {
            this.third = Boolean.valueOf(context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED);
        }
        if (!((Boolean) this.third).booleanValue() && Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d("FirebaseMessaging", "Missing Permission: android.permission.ACCESS_NETWORK_STATE this should normally be included by the manifest merger, but may needed to be manually added to your manifest");
        }
        return ((Boolean) this.third).booleanValue();
    }

    /**
     * The srcCompat resource is loaded only when the view has no drawable yet. Tint and tint mode
     * are applied only when the style defines them.
     */
    public final void applyStyle(int defStyleAttr) {
        StyledAttributes attributes = StyledAttributes.obtain(((ImageView) this.first).getContext(), null, styles.Styleable.IMAGE_VIEW, defStyleAttr, 0);
        try {
            Drawable drawable = ((ImageView) this.first).getDrawable();
            if (drawable == null) {
                int resourceId = attributes.getResourceId(R.styleable.ChannelImageView_srcCompat, -1);
                if (resourceId != -1) {
                    drawable = resources.DrawableLoader.load(((ImageView) this.first).getContext(), resourceId);
                    if (drawable != null) {
                        ((ImageView) this.first).setImageDrawable(drawable);
                    }
                }
            }
            if (attributes.hasValue(R.styleable.ChannelImageView_tint)) {
                compat.ImageViewTint.setTintList((ImageView) this.first, attributes.getColorStateList(R.styleable.ChannelImageView_tint));
            }
            if (attributes.hasValue(R.styleable.ChannelImageView_tintMode)) {
                compat.ImageViewTint.setTintMode((ImageView) this.first, widget.DrawableHelper.parseTintMode(attributes.getInt(R.styleable.ChannelImageView_tintMode, -1), null));
            }
        } finally {
            // Recycled in finally so the attribute array is released even if loading or tinting
            // throws.
            attributes.recycle();
        }
    }

    /**
     * With a default tint in second, the view's own tint list or mode is copied into the scratch
     * spec in fourth and applied if either is present. Otherwise the setter tint in third is used,
     * then the default in second.
     */
    public final void applyTint() {
        TintSpec tintSpec;
        Drawable drawable = ((ImageView) this.first).getDrawable();
        if (drawable != null) {
            if (this.second != null) {
                if (this.fourth == null) {
                    this.fourth = new TintSpec(0);
                }
                TintSpec viewTint = (TintSpec) this.fourth;
                // The scratch spec is cleared on every call so values from an earlier call cannot
                // leak in.
                viewTint.tintList = null;
                viewTint.hasTintList = false;
                viewTint.tintMode = null;
                viewTint.hasTintMode = false;
                ColorStateList tintList = compat.ImageViewTint.getTintList((ImageView) this.first);
                if (tintList != null) {
                    viewTint.hasTintList = true;
                    viewTint.tintList = tintList;
                }
                PorterDuff.Mode tintMode = compat.ImageViewTint.getTintMode((ImageView) this.first);
                if (tintMode != null) {
                    viewTint.hasTintMode = true;
                    viewTint.tintMode = tintMode;
                }
                if (viewTint.hasTintList || viewTint.hasTintMode) {
                    widget.TintApplier.apply(drawable, viewTint, ((ImageView) this.first).getDrawableState());
                    return;
                }
            }
            // Reached when second is null, or when the view reports no tint list and no tint mode.
            tintSpec = (TintSpec) this.third;
            if (tintSpec != null) {
                widget.TintApplier.apply(drawable, tintSpec, ((ImageView) this.first).getDrawableState());
            } else {
                TintSpec defaultTint = (TintSpec) this.second;
                if (defaultTint != null) {
                    widget.TintApplier.apply(drawable, defaultTint, ((ImageView) this.first).getDrawableState());
                }
            }
        }
    }

    /**
     * The empty check runs without the lock and returns a shared immutable empty list. A non-empty
     * list is copied while holding its lock, so callers can iterate the copy freely.
     */
    public final List snapshotList() {
        if (((ArrayList) this.first).isEmpty()) {
            return Collections.emptyList();
        }
        synchronized (((ArrayList) this.first)) {
            return new ArrayList((ArrayList) this.first);
        }
    }

    /**
     * Encodes the message with the codec in third before sending on the channel named in first. A
     * null reply sends with no reply callback.
     */
    public final void sendMessage(Object message, messaging.Reply reply) {
        ((messaging.Messenger) this.second).send((String) this.first, ((messaging.Codec) this.third).encode(message), reply == null ? null : new messaging.ReplyAdapter(this, reply));
    }

    /**
     * Registers on the task queue when one was given, otherwise directly. A null handler is passed
     * through as null rather than wrapped.
     */
    public final void setMessageHandler(messaging.Handler handler) {
        tasks.TaskQueue taskQueue = (tasks.TaskQueue) this.fourth;
        if (taskQueue != null) {
            ((messaging.Messenger) this.second).setHandlerOnQueue((String) this.first, handler != null ? new adapters.HandlerAdapter(this, handler) : null, taskQueue);
        } else {
            ((messaging.Messenger) this.second).setHandler((String) this.first, handler != null ? new adapters.HandlerAdapter(this, handler) : null);
        }
    }

    /**
     * A resource id of 0 clears the drawable. Either way the tint is reapplied so a new drawable
     * picks up the current tint.
     */
    public final void setImageResource(int resId) {
        if (resId != 0) {
            Drawable drawable = resources.DrawableLoader.load(((ImageView) this.first).getContext(), resId);
            ((ImageView) this.first).setImageDrawable(drawable);
        } else {
            ((ImageView) this.first).setImageDrawable(null);
        }
        applyTint();
    }

    /**
     * Creates the setter tint in third on first use, marks the list as set, and reapplies. A null
     * list still counts as set.
     */
    public final void setImageTintList(ColorStateList colorStateList) {
        if (this.third == null)
            this.third = new TintSpec(0);
        TintSpec tintSpec = (TintSpec) this.third;
        tintSpec.tintList = colorStateList;
        tintSpec.hasTintList = true;
        applyTint();
    }

    /**
     * Same as setImageTintList, but records the tint mode.
     */
    public final void setImageTintMode(PorterDuff.Mode mode) {
        if (this.third == null)
            this.third = new TintSpec(0);
        TintSpec tintSpec = (TintSpec) this.third;
        tintSpec.tintMode = mode;
        tintSpec.hasTintMode = true;
        applyTint();
    }

    /**
     * Same registration rules as setMessageHandler, but for method-call handlers.
     */
    public final void setCallHandler(messaging.CallHandler callHandler) {
        // Uses the same slots as setMessageHandler: name in first, messenger in second, optional
        // task queue in fourth.
        tasks.TaskQueue taskQueue = (tasks.TaskQueue) this.fourth;
        if (taskQueue != null) {
            ((messaging.Messenger) this.second).setHandlerOnQueue((String) this.first, callHandler != null ? new callbacks.CallAdapter(this, callHandler) : null, taskQueue);
        } else {
            ((messaging.Messenger) this.second).setHandler((String) this.first, callHandler != null ? new callbacks.CallAdapter(this, callHandler) : null);
        }
    }

    @Override
    public final void onSessionStarted(int index, source.PeriodId periodId) {
        if (updateSession(index, periodId)) {
            ((drm.SessionDispatcher) this.third).started();
        }
    }

    @Override
    public final void onLoadStarted(int index, source.PeriodId periodId, source.LoadData loadData) {
        if (updateSession(index, periodId)) {
            ((EventDispatcher) this.second).started(translateEvent(loadData, periodId));
        }
    }

    @Override
    public final void onLoadProgress(int index, source.PeriodId periodId, source.LoadInfo loadInfo, source.LoadData loadData) {
        if (updateSession(index, periodId)) {
            ((EventDispatcher) this.second).progress(loadInfo, translateEvent(loadData, periodId));
        }
    }

    @Override
    public final void onSessionError(int index, source.PeriodId periodId, Exception error) {
        if (updateSession(index, periodId)) {
            ((drm.SessionDispatcher) this.third).error(error);
        }
    }

    @Override
    public final void onSessionFinished(int index, source.PeriodId periodId) {
        if (updateSession(index, periodId)) {
            ((drm.SessionDispatcher) this.third).finished();
        }
    }

    @Override
    public final void onLoadFailed(int index, source.PeriodId periodId, source.LoadInfo loadInfo, source.LoadData loadData, IOException error, boolean wasCanceled) {
        if (updateSession(index, periodId)) {
            ((EventDispatcher) this.second).failed(loadInfo, translateEvent(loadData, periodId), error, wasCanceled);
        }
    }

    @Override
    public final void onLoadSuccess(int index, source.PeriodId periodId, source.LoadInfo loadInfo, source.LoadData loadData) {
        if (updateSession(index, periodId)) {
            ((EventDispatcher) this.second).succeeded(loadInfo, translateEvent(loadData, periodId));
        }
    }

    @Override
    public final void onSessionReset(int index, source.PeriodId periodId) {
        if (updateSession(index, periodId)) {
            ((drm.SessionDispatcher) this.third).reset();
        }
    }

    @Override
    public final void onLoadUpdated(int index, source.PeriodId periodId, source.LoadInfo loadInfo, source.LoadData loadData) {
        if (updateSession(index, periodId)) {
            ((EventDispatcher) this.second).updated(loadInfo, translateEvent(loadData, periodId));
        }
    }

    @Override
    public final void onLoadCancelled(int index, source.PeriodId periodId, source.LoadData loadData) {
        if (updateSession(index, periodId)) {
            ((EventDispatcher) this.second).cancelled(translateEvent(loadData, periodId));
        }
    }

    @Override
    public final void onSessionStopped(int index, source.PeriodId periodId) {
        if (updateSession(index, periodId)) {
            ((drm.SessionDispatcher) this.third).stopped();
        }
    }

    /**
     * Same caching and logging as hasNetworkStatePermission, but for the wake-lock permission,
     * cached in second.
     */
    public final boolean hasWakeLockPermission(Context context) {
        if (this.second == null) {
            this.second = Boolean.valueOf(context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == PackageManager.PERMISSION_GRANTED);
        }
        if (!((Boolean) this.second).booleanValue() && Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d("FirebaseMessaging", "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest");
        }
        return ((Boolean) this.second).booleanValue();
    }

    // Refreshes the cached dispatchers when the index or period id changed; false if the id cannot be resolved.
    public final boolean updateSession(int sessionIndex, source.PeriodId periodId) {
        // A null period id stays null and is never rejected. Only a non-null id that the composite
        // source cannot map makes this return false.
        source.PeriodId resolvedId = null;
        if (periodId != null) {
            resolvedId = ((source.CompositeSource) this.fourth).resolvePeriodId(this.first, periodId);
            if (resolvedId == null) {
                return false;
            }
        }
        // The index is mapped through the composite source even when the period id is null.
        int resolvedIndex = ((source.CompositeSource) this.fourth).resolveIndex(sessionIndex, this.first);
        // The event dispatcher is rebuilt, using the composite source's current listeners, only
        // when the mapped index or period differs from the cached one. Repeated events for the
        // same period reuse it.
        if (((EventDispatcher) this.second).index != resolvedIndex || !media.MediaUtil.areEqual(((EventDispatcher) this.second).periodId, resolvedId)) {
            EventDispatcher current = ((source.CompositeSource) this.fourth).eventDispatcher;
            this.second = new EventDispatcher(current.listeners, resolvedIndex, resolvedId);
        }
        // The session dispatcher is checked and rebuilt separately, by the same rule as the event
        // dispatcher.
        if (((drm.SessionDispatcher) this.third).index != resolvedIndex || !media.MediaUtil.areEqual(((drm.SessionDispatcher) this.third).periodId, resolvedId)) {
            drm.SessionDispatcher current = ((source.CompositeSource) this.fourth).sessionDispatcher;
            this.third = new drm.SessionDispatcher(current.listeners, resolvedIndex, resolvedId);
        }
        return true;
    }

    /**
     * Maps the start and end times through the composite source using the id in first.
     */
    public final source.LoadData translateEvent(source.LoadData loadData, source.PeriodId periodId) {
        long newStartTimeMs = ((source.CompositeSource) this.fourth).resolveTime(this.first, loadData.startTimeMs);
        long newEndTimeMs = ((source.CompositeSource) this.fourth).resolveTime(this.first, loadData.endTimeMs);
        // Returns the same object when neither time changes. Otherwise it copies every other field
        // into a new instance with the mapped times.
        return (newStartTimeMs == loadData.startTimeMs && newEndTimeMs == loadData.endTimeMs) ? loadData : new source.LoadData(loadData.dataType, loadData.trackType, loadData.format, loadData.selectionReason, loadData.selectionData, newStartTimeMs, newEndTimeMs);
    }

}
