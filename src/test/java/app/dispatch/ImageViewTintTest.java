/*
 * Exercises ChannelHandler as an ImageView helper. It applies a theme style attribute, sets image
 * resources while keeping an explicit tint list and mode, and leaves a drawable already on the
 * view alone. The class also checks DrawableHelper.parseTintMode's mapping, and that
 * ChannelHandler(17) keeps each permission answer it got on the first ask.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import widget.DrawableHelper;

@RunWith(RobolectricTestRunner.class)
public class ImageViewTintTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /** In an activity, which takes the manifest's application theme. */
    private final ImageView view = new ImageView(Robolectric.buildActivity(Activity.class).setup().get());
    /**
     * Each test gets a fresh view and handler, because JUnit builds a new instance of the class
     * for each test method.
     */
    private final ChannelHandler handler = new ChannelHandler(view);

    @Test
    public void appliesTheThemesStyle() {
        handler.applyStyle(R.attr.channelImageStyle);
        assertNotNull(view.getDrawable());
        assertEquals(0xFF1E88E5, view.getImageTintList().getDefaultColor());
        assertEquals(PorterDuff.Mode.MULTIPLY, view.getImageTintMode());
    }

    @Test
    public void setsImagesAndKeepsTheExplicitTint() {
        handler.setImageResource(R.drawable.placeholder);
        handler.setImageTintList(ColorStateList.valueOf(Color.RED));
        // With a tint list but no mode set, the filter uses SRC_IN, the same default that
        // TintApplier falls back to.
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN), view.getDrawable().getColorFilter());
        handler.setImageTintMode(PorterDuff.Mode.MULTIPLY);
        // Setting the resource again must re-tint the new drawable with both the kept red list and
        // the later MULTIPLY mode.
        handler.setImageResource(R.drawable.placeholder);
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY), view.getDrawable().getColorFilter());
        // Resource id 0 clears the image instead of loading one.
        handler.setImageResource(0);
        assertNull(view.getDrawable());
    }

    @Test
    public void viewWithADrawableKeepsIt() {
        ColorDrawable own = new ColorDrawable(Color.GREEN);
        view.setImageDrawable(own);
        // applyStyle must not replace a drawable already on the view, so the same instance
        // remains.
        handler.applyStyle(R.attr.channelImageStyle);
        assertSame(own, view.getDrawable());
    }

    @Test
    public void tintModeValues() {
        int[] values = {3, 5, 9, 14, 15, 16};
        PorterDuff.Mode[] modes = {PorterDuff.Mode.SRC_OVER, PorterDuff.Mode.SRC_IN, PorterDuff.Mode.SRC_ATOP,
            PorterDuff.Mode.MULTIPLY, PorterDuff.Mode.SCREEN, PorterDuff.Mode.ADD};
        for (int i = 0; i < values.length; i++)
            assertEquals(modes[i], DrawableHelper.parseTintMode(values[i], null));
        // 4 is unmapped, so the given default DARKEN comes back.
        assertEquals(PorterDuff.Mode.DARKEN, DrawableHelper.parseTintMode(4, PorterDuff.Mode.DARKEN));
    }

    @Test
    public void permissionChecksAskOnceAndCache() {
        shadowOf(app).grantPermissions("android.permission.WAKE_LOCK");
        shadowOf(app).denyPermissions("android.permission.ACCESS_NETWORK_STATE");
        ChannelHandler checks = new ChannelHandler(17);
        assertTrue(checks.hasWakeLockPermission(app));
        assertFalse(checks.hasNetworkStatePermission(app));

        // Flipping the grants afterwards must not change the answers of the same instance, which
        // kept them. A new instance asks again and sees the denial.
        shadowOf(app).denyPermissions("android.permission.WAKE_LOCK");
        shadowOf(app).grantPermissions("android.permission.ACCESS_NETWORK_STATE");
        assertTrue(checks.hasWakeLockPermission(app));
        assertFalse(checks.hasNetworkStatePermission(app));
        assertFalse(new ChannelHandler(17).hasWakeLockPermission(app));
    }
}
