/*
 * Tests ChannelHandler's endpoint selection. Picks are drawn only from the lowest priority group
 * still available, weighted by each endpoint's weight, and a pick is kept across calls until it is
 * excluded or cleared. Exclusions are entries in two maps, first keyed by location and second
 * keyed by priority group, each holding an end time on SystemClock.elapsedRealtime.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import java.util.Map;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import collect.ItemList;
import selection.Endpoint;

@RunWith(RobolectricTestRunner.class)
public class EndpointSelectionTest {

    /**
     * a and b share group 1 with weights 1 and 3, while c alone forms group 2.
     */
    private final Endpoint a = new Endpoint("a", 1, 1);
    private final Endpoint b = new Endpoint("b", 1, 3);
    private final Endpoint c = new Endpoint("c", 2, 1);

    private ItemList<Endpoint> candidates() {
        ItemList<Endpoint> list = new ItemList<>();
        list.add(c);
        list.add(b);
        list.add(a);
        return list;
    }

    @SuppressWarnings("unchecked")
    private static void exclude(Object map, Object key, long untilMs) {
        ((Map<Object, Long>) map).put(key, untilMs);
    }

    @Test
    public void picksFromLowestPriorityGroupAndKeepsTheChoice() {
        ChannelHandler handler = new ChannelHandler(new Random());
        Endpoint chosen = handler.selectWeightedItem(candidates());
        assertTrue(chosen == a || chosen == b);
        assertSame(chosen, handler.selectWeightedItem(candidates()));

        long later = SystemClock.elapsedRealtime() + 60_000;
        exclude(handler.first, chosen.location, later);
        assertSame(chosen == a ? b : a, handler.selectWeightedItem(candidates()));

        exclude(handler.second, 1, later);
        assertSame(c, handler.selectWeightedItem(candidates()));
        exclude(handler.second, 2, later);
        assertNull(handler.selectWeightedItem(candidates()));

        // clearAll empties both exclusion maps, so all three candidates pass the filter again.
        handler.clearAll();
        assertEquals(3, handler.filterAvailable(candidates()).size());
    }

    @Test
    public void exclusionEndsAtExactlyNow() {
        ChannelHandler handler = new ChannelHandler(5);
        // This relies on the clock reading the same in each call: a's exclusion ends exactly now,
        // counts as over and is pruned from the map, while b's lasts one more millisecond.
        exclude(handler.first, "a", SystemClock.elapsedRealtime());
        exclude(handler.first, "b", SystemClock.elapsedRealtime() + 1);
        assertEquals(2, handler.filterAvailable(candidates()).size());
        assertEquals(1, ((Map<?, ?>) handler.first).size());
    }

    @Test
    public void weightedDrawFollowsTheWeights() {
        // Random(1).nextInt(4) gives 2, then 0: a holds draw 0 alone, b holds draws 1 to 3.
        ChannelHandler handler = new ChannelHandler(new Random(1));
        assertSame(b, handler.selectWeightedItem(candidates()));
        // Without clearAll the kept pick b would come back again instead of a fresh draw, and a
        // wins that draw even though it comes after b in the candidate list.
        handler.clearAll();
        assertSame(a, handler.selectWeightedItem(candidates()));
    }
}
