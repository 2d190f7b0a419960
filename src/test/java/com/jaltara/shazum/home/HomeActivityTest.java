/*
 * Drives HomeActivity's discovery page against the local /v1/identify answer. It covers the
 * opening page and the boxes that switch pages, and a tap that recognizes a song and opens its
 * screen with the raw result. Other cases are a second tap that cancels, a failed status shown as
 * a toast, a long press that keeps retrying until tapped, and the permission request when nothing
 * is granted.
 */
package com.jaltara.shazum.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jaltara.shazum.AppTestSupport;
import com.jaltara.shazum.R;
import com.jaltara.shazum.song.SongDetailsActivity;
import com.skyfishjy.library.RippleBackground;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends AppTestSupport {

    private HomeActivity home;
    private View startButton;
    private RippleBackground ripple;
    private FloatingActionButton searchButton;

    /**
     * The controller lets the window take focus before the looper is idled once, so posted
     * start-up work runs before the views are looked up.
     */
    private void startHome() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        home = controller.get();
        startButton = home.findViewById(R.id.discovery_start_button);
        ripple = home.findViewById(R.id.discovery_ripple_background);
        searchButton = home.findViewById(R.id.discovery_search_button);
    }

    private int color(int id) {
        // Resolves to an ARGB int, so it can be compared with the window's status bar colour.
        return home.getResources().getColor(id);
    }

    @Test
    public void opensOnDiscoveryAndTheBoxesMoveThePager() {
        grantPermissions();
        startHome();
        // Clicks below show the pages are library, discovery and charts at 0, 1 and 2; the pager
        // starts on discovery.
        assertEquals(1, home.viewPager.getCurrentItem());
        assertEquals(3, home.viewPager.getAdapter().getCount());
        assertEquals(color(R.color.colorPrimary), home.getWindow().getStatusBarColor());
        assertTrue(((FrameLayout) home.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);

        home.findViewById(R.id.discovery_library).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, home.viewPager.getCurrentItem());
        assertEquals(color(android.R.color.white), home.getWindow().getStatusBarColor());

        home.findViewById(R.id.discovery_charts).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, home.viewPager.getCurrentItem());
    }

    @Test
    public void aTapRecognizesTheSongAndOpensItsScreen() {
        grantPermissions();
        // The answer is set before startHome, so it is ready whenever the first request arrives.
        answers.put("/v1/identify", recognition("One More Time"));
        startHome();

        startButton.performClick();
        assertTrue(ripple.isRippleAnimationRunning());
        assertEquals(View.VISIBLE, searchButton.getVisibility());
        // While listening, the search button shows the close icon.
        assertEquals(R.drawable.ic_round_close_24, shadowOf(searchButton.getDrawable()).getCreatedFromResId());

        // Recognition finishes off the main thread, so the looper is idled until a start request
        // appears.
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SongDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The intent carries the server's body unchanged; SongDetailsActivity parses it itself.
        assertEquals(recognition("One More Time"), intent.getStringExtra("result_string"));
        assertFalse(ripple.isRippleAnimationRunning());
    }

    @Test
    public void aSecondTapCancels() {
        grantPermissions();
        answers.put("/v1/identify", recognition("One More Time"));
        startHome();

        startButton.performClick();
        // A second click on the same button cancels the listening started by the first.
        startButton.performClick();
        assertFalse(ripple.isRippleAnimationRunning());
        // Leaves time for any response, which must now start nothing.
        settle();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void anotherStatusToastsWhatFailed() {
        grantPermissions();
        // A status other than Success, with no metadata block.
        answers.put("/v1/identify", "{\"status\":{\"msg\":\"No result\",\"code\":1001}}");
        startHome();

        startButton.performClick();
        // The toast shows the status message text.
        waitUntil(() -> "No result".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aLongPressRunsAutoModeUntilATap() {
        grantPermissions();
        answers.put("/v1/identify", "{\"status\":{\"msg\":\"No result\",\"code\":1001}}");
        startHome();

        long down = SystemClock.uptimeMillis();
        float x = startButton.getWidth() / 2f, y = startButton.getHeight() / 2f;
        // A real down event, held past the long-press timeout by advancing looper time, then an up
        // event, so the long-click path runs instead of a plain click.
        startButton.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        startButton.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(ShadowToast.showedToast(home.getString(R.string.suss)));
        assertTrue(ripple.isRippleAnimationRunning());

        waitUntil(() -> "No result".equals(ShadowToast.getTextOfLatestToast()));
        // Three seconds of looper time pass so that the next automatic attempt can start and show
        // up as a second request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil(() -> hits.get("/v1/identify") >= 2);
        assertTrue(ripple.isRippleAnimationRunning());

        startButton.performClick();
        assertFalse(ripple.isRippleAnimationRunning());
        settle();
        // The count is taken after the tap and settle; another 3 s of looper time must not add a
        // request.
        int asked = hits.get("/v1/identify");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        assertEquals(asked, (int) hits.get("/v1/identify"));
    }

    @Test
    public void withoutPermissionsATapAsksForThem() {
        // grantPermissions is not called, so the tap finds RECORD_AUDIO missing.
        startHome();
        startButton.performClick();
        assertEquals(home.getString(R.string.no_permission), ShadowToast.getTextOfLatestToast());
        assertTrue(Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.RECORD_AUDIO));
        assertFalse(ripple.isRippleAnimationRunning());
    }
}
