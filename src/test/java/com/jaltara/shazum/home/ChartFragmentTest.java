/*
 * Exercises the charts page of HomeActivity against the local server. With four tracks, albums and
 * artists served, each grid shows three of them with 8 dp around its cells. The album "more"
 * button opens the list screen with all four. With the server down, the hint stays visible until a
 * refresh reaches the restarted server.
 */
package com.jaltara.shazum.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaltara.shazum.AppTestSupport;
import com.jaltara.shazum.R;
import com.jaltara.shazum.chartlist.ChartListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ChartFragmentTest extends AppTestSupport {

    /**
     * Four items per chart, one more than each grid shows, so the list screen's count can be told
     * apart from the grid's.
     */
    private void serveCharts() {
        answers.put("/chart/0/tracks", list(track(1, "One"), track(2, "Two"), track(3, "Three"), track(4, "Four")));
        answers.put("/chart/0/albums", list(album(11, "A1", ""), album(12, "A2", ""), album(13, "A3", ""), album(14, "A4", "")));
        answers.put("/chart/0/artists", list(artist(21, "R1"), artist(22, "R2"), artist(23, "R3"), artist(24, "R4")));
    }

    /**
     * Counts laid-out child views, which matches the shown cells once layout has run.
     */
    private static int children(HomeActivity home, int recycler) {
        return ((RecyclerView) home.findViewById(recycler)).getChildCount();
    }

    @Test
    public void chartsFillThreeGridsOfThreeAndMoreListsThemAll() {
        serveCharts();
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // Waits for all three chart requests, which may finish in any order.
        waitUntil(() -> children(home, R.id.chart_fragment_track_recycler) == 3
                && children(home, R.id.chart_fragment_album_recycler) == 3
                && children(home, R.id.chart_fragment_artist_recycler) == 3);
        assertEquals(View.GONE, home.findViewById(R.id.chart_fragment_swipe_text).getVisibility());
        assertFalse(((SwipeRefreshLayout) home.findViewById(R.id.chart_fragment_swipe_refresh)).isRefreshing());
        RecyclerView tracks = home.findViewById(R.id.chart_fragment_track_recycler);
        View first = tracks.getChildAt(0);
        assertEquals("One", ((TextView) first.findViewById(R.id.single_chart_title)).getText().toString());
        assertEquals("Daft Punk", ((TextView) first.findViewById(R.id.single_chart_subtitle)).getText().toString());
        // the 3-column grid keeps 8 dp around its cells
        int spacing = Math.round(8 * home.getResources().getDisplayMetrics().density);
        // With SpacingItemDecoration's includeEdge offsets for three columns, column 0 gets left =
        // spacing - 0 = spacing and column 2 gets right = 3 * spacing / 3 = spacing; at density 2
        // that is 16 px on each side.
        assertEquals(spacing, first.getLeft());
        assertEquals(tracks.getWidth() - spacing, tracks.getChildAt(2).getRight());

        home.findViewById(R.id.chart_fragment_album_more).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ChartListActivity.class.getName(), intent.getComponent().getClassName());
        // The title and list are handed over through ChartListActivity's static fields, not
        // through the intent.
        assertEquals(home.getString(R.string.top_albums), ChartListActivity.toolBarTitle);
        assertEquals(4, ChartListActivity.objectList.size());
    }

    @Test
    public void withTheServerDownTheHintShowsUntilAPullRefreshes() throws Exception {
        // Stopping the server before the activity starts makes its first chart requests fail.
        server.stop(0);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        SwipeRefreshLayout swipe = home.findViewById(R.id.chart_fragment_swipe_refresh);
        waitUntil(() -> !swipe.isRefreshing());
        assertEquals(View.VISIBLE, home.findViewById(R.id.chart_fragment_swipe_text).getVisibility());
        assertEquals(0, children(home, R.id.chart_fragment_track_recycler));

        // Starts a new server on a new port and repoints the URL properties; the answers map keeps
        // its entries.
        startServer();
        serveCharts();
        // The refresh listener is private in SwipeRefreshLayout, so it is read by reflection and
        // called as a pull gesture would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Refreshing shows at once, before any answer arrives.
        assertTrue(swipe.isRefreshing());
        waitUntil(() -> children(home, R.id.chart_fragment_artist_recycler) == 3 && !swipe.isRefreshing());
        assertEquals(View.GONE, home.findViewById(R.id.chart_fragment_swipe_text).getVisibility());
    }
}
