/*
 * Opens the Football screens and checks the HTML their WebView is given. The schedule shows match
 * tables in landscape, and results lose the banner and footer and use narrower tables. A member
 * nation page has absolute image URLs without the site's header text, and a rebuilt activity keeps
 * the same nation. Each test reaches its page through home, then Football, then one button.
 */
package com.fenretor.sg.seagame28.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenretor.sg.seagame28.AppTestBase;
import com.fenretor.sg.seagame28.R;

import org.junit.Test;

import java.util.concurrent.Callable;

public class FootballTest extends AppTestBase {

    /** Opens Football, then the given button or label, and returns the HTML its WebView loads. */
    private String open(int id) throws Exception {
        startAtHome();
        activity.findViewById(R.id.btnFootball).performClick();
        idle(1000);
        activity.findViewById(id).performClick();
        idle(1000);
        final WebView web = (WebView) activity.findViewById(R.id.wvSchedule);
        // The page is fetched and rewritten by work that other threads hand back, so the test
        // polls until loadDataWithBaseURL has been called instead of idling for a fixed time.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(web).getLastLoadDataWithBaseURL() != null;
            }
        });
        // data is the HTML string passed to loadDataWithBaseURL, not the page behind its base URL.
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void scheduleShowsTheScheduleTablesInLandscape() throws Exception {
        String html = open(R.id.btnSchedule);
        assertTrue(html.contains("Thailand vs Myanmar"));
        assertTrue(html.contains("Singapore vs Philippines"));
        assertFalse(html.contains("Sponsors"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(activity.getString(R.string.football_schedule), title());
    }

    @Test
    public void resultsDropTheBannerAndNarrowTheTables() throws Exception {
        String html = open(R.id.btnResult);
        assertTrue(html.contains("Thailand"));
        assertTrue(html.contains("3 - 0"));
        assertFalse(html.contains("SEA15_Banner"));
        assertFalse(html.contains("footer_white"));
        assertTrue(html.contains("width=\"350px\""));
        // Every table width becomes 350px; no 400px or 600px width is left.
        assertFalse(html.contains("400px") || html.contains("600px"));
        assertEquals(activity.getString(R.string.football_result), title());
    }

    @Test
    public void memberPageShowsTheNationWithAbsoluteImages() throws Exception {
        String html = open(R.id.sing);
        // Image sources must appear as full URLs, not as the page's relative paths.
        assertTrue(html.contains("src=\"http://www.aseanfootball.org/v2/wp-content/uploads/2010/11/country_spore.gif\""));
        assertTrue(html.contains("src=\"http://www.aseanfootball.org/v2/wp-content/uploads/2010/11/singapore.jpg\""));
        assertFalse(html.contains("Member Association"));
        assertFalse(html.contains("ASEAN Football Federation"));
        assertEquals("Singapore", title());
    }

    @Test
    public void memberPageRecreatedBySystemShowsTheSameNation() throws Exception {
        open(R.id.sing);
        // recreate saves and rebuilds the activity, so the member screen must come back from saved
        // state with the same nation and title.
        recreate();
        assertTrue(activeScreen() instanceof FootballMemFragment);
        assertEquals("Singapore", title());
    }
}
