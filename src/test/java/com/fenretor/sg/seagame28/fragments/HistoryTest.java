/*
 * Exercises the history screen through the running activity: each test opens it from the home
 * button, waits for its list to get an adapter, then checks rows, the detail screen a row click
 * opens, and that detail after the activity is recreated. openHistory sets the list field, and the
 * other helpers read it, so openHistory must run first in every test. Row views are built straight
 * from the adapter with a null convertView, so they are checked without being laid out in the
 * list.
 */
package com.fenretor.sg.seagame28.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenretor.sg.seagame28.AppTestBase;
import com.fenretor.sg.seagame28.R;
import com.fenretor.sg.seagame28.model.HisModel;

import org.junit.Test;

import java.util.concurrent.Callable;

public class HistoryTest extends AppTestBase {

    /**
     * Set by openHistory and null until then, so every helper that reads it needs openHistory
     * called first.
     */
    private ListView list;

    private void openHistory() throws Exception {
        startAtHome();
        activity.findViewById(R.id.btnHistory).performClick();
        idle(1000);
        list = (ListView) activity.findViewById(R.id.list);
        // Polling for the adapter, rather than checking once after idle, lets the test go on only
        // once the list has data to show.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
    }

    /** Opens the detail of the first Games, the list's last row, and returns that Games. */
    private HisModel openOldestDetail() {
        // The same position is passed as both position and id in the click. The item is read back
        // from that position afterwards, so callers can compare it with the detail shown.
        int size = list.getAdapter().getCount();
        list.performItemClick(null, size - 1, size - 1);
        idle(1000);
        return (HisModel) list.getAdapter().getItem(size - 1);
    }

    private String detailTitle() {
        return ((TextView) activity.findViewById(R.id.time)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The cast expects a plain colour background on hisItem; any other drawable type would throw
     * here.
     */
    private static int background(View row) {
        return ((ColorDrawable) row.findViewById(R.id.hisItem).getBackground()).getColor();
    }

    @Test
    public void listShowsEachGamesNewestFirstWithOrdinalsCountingDown() throws Exception {
        openHistory();
        ListAdapter adapter = list.getAdapter();
        int size = adapter.getCount();
        // More than 20 rows is needed so that positions size - 11 and size - 3 below both exist.
        assertTrue(size > 20);
        View first = adapter.getView(0, null, list);
        View second = adapter.getView(1, null, list);
        // Ordinals count down from the top, so with 28 rows the first row starts with "28". The
        // last three rows and the eleventh from the end check the suffixes; "11th" guards that 11
        // takes "th" and not "st".
        assertTrue(text(first, R.id.count).startsWith(String.valueOf(size)));
        assertEquals("3rd", text(adapter.getView(size - 3, null, list), R.id.count));
        assertEquals("2nd", text(adapter.getView(size - 2, null, list), R.id.count));
        View last = adapter.getView(size - 1, null, list);
        assertEquals("1st", text(last, R.id.count));
        assertEquals("11th", text(adapter.getView(size - 11, null, list), R.id.count));
        // Newest first means the top row's year is numerically greater than the bottom row's.
        assertTrue(Integer.parseInt(text(first, R.id.year)) > Integer.parseInt(text(last, R.id.year)));

        HisModel games = (HisModel) adapter.getItem(0);
        assertEquals(games.getContry(), text(first, R.id.tv_contry_host));
        // The row shows only the winner's name, while the model's winner text continues with " ("
        // after it. The third-place text carries no bracket at all.
        assertTrue(games.getWinner().startsWith(text(first, R.id.tv_contry_winner) + " ("));
        assertFalse(text(first, R.id.tv_contry_third).contains("("));
        // Adjacent rows alternate between the two history colours, starting with his_1 at position
        // 0.
        assertEquals(activity.getResources().getColor(R.color.his_1), background(first));
        assertEquals(activity.getResources().getColor(R.color.his_2), background(second));
    }

    @Test
    public void detailTitleNamesTheGamesByItsYear() throws Exception {
        openHistory();
        int size = list.getAdapter().getCount();
        HisModel oldest = openOldestDetail();
        assertTrue(activeScreen() instanceof HisDetailFragment);
        // The first Games uses the his_title_sea_p_game string, not his_title_seagame, with "1st"
        // and the model's year as its arguments.
        assertEquals(activity.getString(R.string.his_title_sea_p_game, "1st", oldest.getYear()), detailTitle());
        assertEquals(oldest.getWinner(), ((TextView) activity.findViewById(R.id.tv_contry_winner)).getText().toString());

        activity.onBackPressed();
        idle(1000);
        HisModel newest = (HisModel) list.getAdapter().getItem(0);
        list.performItemClick(null, 0, 0);
        idle(1000);
        // The newest Games is numbered by the row count with a plain "th" suffix, e.g. 28 rows
        // gives "28th". size was read before navigating, so it still matches the list.
        assertEquals(activity.getString(R.string.his_title_seagame, size + "th", newest.getYear()), detailTitle());
        assertEquals(newest.getContry(), ((TextView) activity.findViewById(R.id.tv_contry_host)).getText().toString());
    }

    @Test
    public void detailRecreatedBySystemShowsTheSameGames() throws Exception {
        openHistory();
        HisModel oldest = openOldestDetail();
        // After recreate the detail must be rebuilt, so seeing the same title for the oldest Games
        // shows that the chosen item survived.
        recreate();
        assertTrue(activeScreen() instanceof HisDetailFragment);
        assertEquals(activity.getString(R.string.his_title_sea_p_game, "1st", oldest.getYear()), detailTitle());
    }
}
