/*
 * Tests two news lists fed by the same three-item RSS feed. NewsScreen (list lvRSS) opens an
 * article inside the app in NewDetail, while NewScreenV2, reached by the home News button (list
 * list), hands the link to a browser intent. waitForFeed sets the shared list field and blocks
 * until its adapter holds three items, so each test calls it before reading rows. Two tests cover
 * the screens sharing the feed: one expects a fresh fetch after visiting NewsScreen, the other
 * breaks the network and still expects a row to open.
 */
package com.fenretor.sg.seagame28.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenretor.sg.seagame28.AppTestBase;
import com.fenretor.sg.seagame28.R;
import com.fenretor.sg.seagame28.controllers.ControllerManager;

import org.junit.Test;

import java.util.concurrent.Callable;

public class NewsTest extends AppTestBase {

    /**
     * Set by waitForFeed or assigned directly; the text helper reads rows through its adapter.
     */
    private ListView list;

    /** Waits for the opened news list to show the feed's three items. */
    private void waitForFeed(int listId) throws Exception {
        idle(1000);
        list = (ListView) activity.findViewById(listId);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Three is the item count the feed is expected to give, so a partial or empty list
                // keeps the wait going.
                return list.getAdapter().getCount() == 3;
            }
        });
    }

    private String text(int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void newsScreenListsTheFeedAndOpensAnArticleInTheApp() throws Exception {
        startAtHome();
        // NewsScreen is opened directly through the screen controller, with null arguments.
        ControllerManager.getScreenController().switchToScreen(new NewsScreen(), null);
        waitForFeed(R.id.lvRSS);
        assertEquals("Singapore opens the 28th SEA Games", text(0, R.id.tvTitle));
        assertEquals("Fri, 05 Jun 2015 22:30:00 +0800", text(0, R.id.tvPubDate));
        assertEquals("Thailand tops the medal table", text(1, R.id.tvTitle));
        final ImageView image = (ImageView) list.getAdapter().getView(2, null, list).findViewById(R.id.imgRss);
        // Waits until the third row's image is no longer the no_image_available drawable, i.e. its
        // picture has been set.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.no_image_available;
            }
        });

        list.performItemClick(null, 1, 1);
        idle(1000);
        assertTrue(activeScreen() instanceof NewDetail);
        assertEquals("Thailand tops the medal table",
                ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        WebView page = (WebView) activity.findViewById(R.id.wvSchedule);
        // NewDetail loads the item's link into its web view, checked through the shadow's last
        // loaded URL.
        assertEquals("http://seagames.vnexpress.net/news/medal-table.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void homeNewsButtonListsTheFeedAndOpensLinksInTheBrowser() throws Exception {
        startAtHome();
        activity.findViewById(R.id.btnNews).performClick();
        waitForFeed(R.id.list);
        assertTrue(activeScreen() instanceof NewScreenV2);
        assertEquals("Thailand win the football final", text(2, R.id.tvTitle));

        list.performItemClick(null, 2, 2);
        // Unlike NewsScreen, a row tap here starts an ACTION_VIEW intent for the item's link
        // instead of opening a new screen.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://seagames.vnexpress.net/news/football-final.html", browser.getDataString());
    }

    @Test
    public void newsListFetchesAgainAfterNewsScreenReleasedTheFeed() throws Exception {
        startAtHome();
        activity.findViewById(R.id.btnNews).performClick();
        waitForFeed(R.id.list);
        final NewsScreen news = new NewsScreen();
        ControllerManager.getScreenController().switchToScreen(news, null);
        // isLoaded is read directly from the NewsScreen instance, and the wait ends once that
        // screen has its feed.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return news.isLoaded;
            }
        });
        // After NewsScreen has loaded, going back must refill the NewScreenV2 list to three items,
        // which the second waitForFeed requires.
        activity.onBackPressed();
        waitForFeed(R.id.list);
        assertTrue(activeScreen() instanceof NewScreenV2);
    }

    @Test
    public void newsScreenOpensAKeptItemWhileItsOwnFetchFails() throws Exception {
        startAtHome();
        activity.findViewById(R.id.btnNews).performClick();
        waitForFeed(R.id.list);
        String port = System.getProperty("http.proxyPort");
        // With the proxy port at 1, NewsScreen's own fetch fails. Row 0 must still open NewDetail,
        // from the feed kept by the earlier NewScreenV2 load. The port is restored in finally.
        System.setProperty("http.proxyPort", "1");
        try {
            ControllerManager.getScreenController().switchToScreen(new NewsScreen(), null);
            idle(1000);
            list = (ListView) activity.findViewById(R.id.lvRSS);
            list.performItemClick(null, 0, 0);
            idle(1000);
            assertTrue(activeScreen() instanceof NewDetail);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }
}
