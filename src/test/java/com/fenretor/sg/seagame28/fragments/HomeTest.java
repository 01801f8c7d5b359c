/*
 * Drives MainActivity's home screen: its buttons and countdown text open their screens, About
 * shows the Games text, and the back key walks splash, rate dialog, ad and finish. The rate
 * dialog's "don't show" choice is kept in shared preferences under "show rate app key", and later
 * tests read or preset that key to pick the path back takes. Offline state is forced through the
 * shadow ConnectivityManager, and with no active network the interstitial ad fails to load before
 * the activity finishes.
 */
package com.fenretor.sg.seagame28.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.fenretor.sg.seagame28.AppTestBase;
import com.fenretor.sg.seagame28.MainActivity;
import com.fenretor.sg.seagame28.R;
import com.fenretor.sg.seagame28.utils.SharePreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTestBase {

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each click is followed by idle(1000) before the test inspects the active screen.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        idle(1000);
    }

    @Test
    public void buttonsAndCountdownTextOpenTheirScreens() {
        startAtHome();
        click(R.id.timer);
        assertTrue(activeScreen() instanceof CountDownTimerFragment);
        // The countdown screen's timer view shows the closed message rather than a running count.
        assertEquals("Event already closed.", text(R.id.timer));

        activity.onBackPressed();
        idle(1000);
        assertTrue(activeScreen() instanceof HomeFragment);
        click(R.id.btnFootball);
        assertTrue(activeScreen() instanceof FootballMainFragment);
        assertEquals(activity.getString(R.string.str_football), text(R.id.tvTitle));
    }

    @Test
    public void aboutShowsTheGamesText() {
        startAtHome();
        click(R.id.btnAbout);
        assertTrue(activeScreen() instanceof AboutUs);
        assertEquals("About SEA Games 28th", text(R.id.tvTitle));
        assertTrue(text(R.id.tvRioAbout).startsWith("The 28th Southeast Asian Games"));
        assertTrue(text(R.id.tvRioAbout).contains("A total of 1,327 medals"));
    }

    @Test
    public void backOnSplashEndsTheActivity() {
        // The activity is built without startAtHome, so back is pressed while the splash still
        // shows, and the activity must finish at once.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void backFromHomeWalksRateDialogThenAdThenFinish() {
        startAtHome();
        activity.onBackPressed();
        idle(100);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // Ticking the box writes true under "show rate app key" at once, before either button is
        // pressed.
        rate.findViewById(R.id.cbDontShow).performClick();
        assertTrue(SharePreferencesUtil.getBoolean("show rate app key", false));
        // No closes the dialog; after idle the activity is finishing, with the ad loaded while
        // online shown on the way.
        rate.findViewById(R.id.btnNo).performClick();
        assertFalse(rate.isShowing());
        idle(100);
        assertTrue(activity.isFinishing());

        // With the box ticked, the next start's back goes straight to the ad.
        startAtHome();
        activity.onBackPressed();
        // The latest dialog is still the old object, so this back opened no new rate dialog.
        assertTrue(rate == ShadowDialog.getLatestDialog());
        idle(100);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFromHomeOfflineFinishesWhenNoAdLoads() {
        // A null active network makes the interstitial fail to load with error 2. With the rate
        // prompt already turned off by the preset key, back must still finish the activity.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SharePreferencesUtil.putBoolean("show rate app key", true);
        startAtHome();
        activity.onBackPressed();
        idle(100);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateButtonOpensTheStorePage() {
        startAtHome();
        activity.onBackPressed();
        idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRate).performClick();
        // Rate starts an ACTION_VIEW intent for the app's own store page and leaves the activity
        // running.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.fenretor.sg.seagame28", store.getDataString());
        assertFalse(activity.isFinishing());
    }
}
