/*
 * Checks the medal table screen in three cases: rows built from the fetched page, a failed fetch,
 * and a fetch that completes after the user has left. Rows are added as children of the wrap_medal
 * layout, one per nation, so child count and order are the table itself. A failed connection is
 * forced by setting http.proxyPort to 1 and restoring the old value afterwards. A late result
 * comes from holding AsyncTask work in a list and running it only after going back home.
 */
package com.fenretor.sg.seagame28.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretor.sg.seagame28.AppTestBase;
import com.fenretor.sg.seagame28.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class MedalTest extends AppTestBase {

    private LinearLayout openMedalTable() {
        startAtHome();
        activity.findViewById(R.id.btnTableLeague).performClick();
        idle(1000);
        return (LinearLayout) activity.findViewById(R.id.wrap_medal);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The flag is compared by the drawable resource it was created from, as recorded by the shadow
     * drawable.
     */
    private static int flag(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.imgCountry)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsOneRowPerNationOfThePage() throws Exception {
        final LinearLayout table = openMedalTable();
        // Rows arrive from a background fetch, so the test waits for at least one, then expects
        // 11, the page's full nation count.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return table.getChildCount() > 0;
            }
        });
        assertEquals(11, table.getChildCount());
        View first = table.getChildAt(0);
        assertEquals("Thailand", text(first, R.id.tvCountry));
        // Joins the first row's four count columns with spaces; 95 + 83 + 69 = 247, so the last
        // column is their sum.
        assertEquals("95 83 69 247", text(first, R.id.tvVang) + " " + text(first, R.id.tvBac) + " "
                + text(first, R.id.tvDong) + " " + text(first, R.id.tvTotal));
        assertEquals(R.drawable.thai, flag(first));
        assertEquals("Singapore", text(table.getChildAt(1), R.id.tvCountry));
        View last = table.getChildAt(10);
        assertEquals("Timor-Leste", text(last, R.id.tvCountry));
        assertEquals(R.drawable.timol, flag(last));
    }

    @Test
    public void unreachablePageAddsNoRowAndClosesTheLoadingDialog() throws Exception {
        String port = System.getProperty("http.proxyPort");
        // Changing the proxy port to 1 makes the page unreachable in this test. The old value is
        // put back in finally so later tests connect as before.
        System.setProperty("http.proxyPort", "1");
        try {
            final LinearLayout table = openMedalTable();
            final Dialog loading = ShadowDialog.getLatestDialog();
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Waits for the loading dialog to close on the failure path, and only then
                    // checks that no row was added.
                    return !loading.isShowing();
                }
            });
            assertEquals(0, table.getChildCount());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void tableArrivingAfterTheScreenWasLeftIsDropped() {
        final List<Runnable> fetches = new ArrayList<Runnable>();
        // Replacing the executor keeps each AsyncTask's background work in the list instead of
        // running it, so the fetch can finish after the screen is gone.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable fetch) {
                fetches.add(fetch);
            }
        });
        openMedalTable();
        activity.onBackPressed();
        idle(1000);
        assertTrue(activeScreen() instanceof HomeFragment);
        // Running the held work only now delivers the table after back has already returned to
        // home.
        for (Runnable fetch : fetches) {
            fetch.run();
        }
        idle(1000);
        // Exactly one fetch was queued, and after its late result the latest dialog is not
        // showing.
        assertEquals(1, fetches.size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
