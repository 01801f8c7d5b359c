/*
 * Drives the videos screen, whose search uses API keys cached in shared preferences under "keys"
 * once "keysaved" is true. The first cached key is refused, so a filled list shows the screen
 * moved on to the next one, and VideosScreen's idxKey tracks the key in use. Tests cover list
 * contents, the sort dialog opened by backRight, the player fragment with its full-screen back
 * handling and recreation, and a new search on return after every key failed. openVideos sets the
 * list field, and waitForFirstTitle polls until row 0 shows a given title.
 */
package com.fenretor.sg.seagame28.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenretor.sg.seagame28.AppTestBase;
import com.fenretor.sg.seagame28.R;
import com.fenretor.sg.seagame28.controllers.ControllerManager;
import com.fenretor.sg.seagame28.utils.SharePreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

public class VideosTest extends AppTestBase {

    private ListView list;

    /** Opens Videos with two cached keys, the first one unknown to the search API. */
    private void openVideos() throws Exception {
        // Written before the screen opens: the flag marks the keys as saved, and the string holds
        // two space-separated keys with retired-key first.
        SharePreferencesUtil.putBoolean("keysaved", true);
        SharePreferencesUtil.putString("keys", "retired-key stand-in-key");
        startAtHome();
        activity.findViewById(R.id.btnVideos).performClick();
        idle(1000);
        list = (ListView) activity.findViewById(R.id.list);
        waitForFirstTitle("SEA Games 2015 closing ceremony");
    }

    private String text(int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void waitForFirstTitle(final String title) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The count is checked first, so text(0, ...) is never asked for a row of an empty
                // adapter. Matching a title, not just any content, lets the same wait notice a
                // changed order.
                return list.getAdapter().getCount() > 0 && text(0, R.id.tvTitle).equals(title);
            }
        });
    }

    @Test
    public void searchMovesPastARefusedKeyAndListsTheVideosNewestFirst() throws Exception {
        openVideos();
        // Twenty rows is the first page of results, with the newest video on top.
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("2015-06-16", text(0, R.id.date));
        assertEquals("Singapore hands the Games over to Malaysia.", text(0, R.id.desc));
        assertEquals("Football final: Thailand v Myanmar", text(1, R.id.tvTitle));
        assertEquals("SEA Games 2015 opening ceremony", text(3, R.id.tvTitle));
    }

    @Test
    public void sortDialogListsTheFirstPageOfTheNewOrderAndCloseKeepsIt() throws Exception {
        openVideos();
        // backRight opens the sort dialog, and each sort choice replaces the list with the first
        // 20 rows of that order, seen by a new top title.
        activity.findViewById(R.id.backRight).performClick();
        idle(500);
        Dialog sort = ShadowDialog.getLatestDialog();
        sort.findViewById(R.id.sView).performClick();
        waitForFirstTitle("Swimming highlights, day four");
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("SEA Games 2015 opening ceremony", text(1, R.id.tvTitle));

        activity.findViewById(R.id.backRight).performClick();
        idle(500);
        // sRate gives another order, whose first row is the football final.
        ShadowDialog.getLatestDialog().findViewById(R.id.sRate).performClick();
        waitForFirstTitle("Football final: Thailand v Myanmar");

        activity.findViewById(R.id.backRight).performClick();
        idle(500);
        sort = ShadowDialog.getLatestDialog();
        // Close dismisses the dialog without a new search, so the list keeps the rating order and
        // the screen stays VideosScreen.
        sort.findViewById(R.id.Close).performClick();
        idle(500);
        assertTrue(!sort.isShowing());
        assertEquals("Football final: Thailand v Myanmar", text(0, R.id.tvTitle));
        assertTrue(activeScreen() instanceof VideosScreen);
    }

    @Test
    public void tapOpensThePlayerWithThatVideoCuedAndBackLeavesFullScreenFirst() throws Exception {
        openVideos();
        list.performItemClick(null, 1, 1);
        idle(1000);
        assertTrue(activeScreen() instanceof PlayerVideoFragment);
        ViewGroup player = (ViewGroup) activity.findViewById(R.id.containerVideoYouTuBe);
        // The player container's first child shows the cued video's id as text, here that of row
        // 1.
        assertEquals("Video sg28Foot001", ((TextView) player.getChildAt(0)).getText().toString());

        // Clicking the player view enters full screen, so the first back only leaves full screen
        // and the player stays. The second back returns to the list and removes the fragment by
        // its tag.
        player.getChildAt(0).performClick();
        activity.onBackPressed();
        idle(1000);
        assertTrue(activeScreen() instanceof PlayerVideoFragment);
        activity.onBackPressed();
        idle(1000);
        assertTrue(activeScreen() instanceof VideosScreen);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("PlayerVideoFragment"));
    }

    @Test
    public void playerRecreatedBySystemCuesTheSameVideo() throws Exception {
        openVideos();
        list.performItemClick(null, 1, 1);
        idle(1000);
        recreate();
        assertTrue(activeScreen() instanceof PlayerVideoFragment);
        ViewGroup player = (ViewGroup) activity.findViewById(R.id.containerVideoYouTuBe);
        // After recreation the test reads the container's last child, which must still show row
        // 1's video.
        TextView screen = (TextView) player.getChildAt(player.getChildCount() - 1);
        assertEquals("Video sg28Foot001", screen.getText().toString());
    }

    @Test
    public void returningAfterEveryKeyFailedSearchesAgain() throws Exception {
        SharePreferencesUtil.putBoolean("keysaved", true);
        // Only the refused key is cached, so the search runs out of keys and idxKey reaches 1, one
        // past the only key.
        SharePreferencesUtil.putString("keys", "retired-key");
        startAtHome();
        activity.findViewById(R.id.btnVideos).performClick();
        idle(1000);
        final VideosScreen videos = (VideosScreen) activeScreen();
        Callable<Boolean> keyFailed = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return videos.idxKey == 1;
            }
        };
        waitFor(keyFailed);
        idle(1000);
        // Leaving for About and coming back must show the same VideosScreen instance, and its key
        // index must reach 1 once more.
        ControllerManager.getScreenController().switchToScreen(new AboutUs(), null);
        idle(1000);
        activity.onBackPressed();
        idle(1000);
        assertTrue(activeScreen() == videos);
        waitFor(keyFailed);
    }
}
