/*
 * Starts MainActivity and checks that the splash screen comes first with its countdown label.
 * After 4 seconds of looper time, the home screen must be shown with its Videos button.
 */
package com.fenretor.sg.seagame28;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fenretor.sg.seagame28.fragments.HomeFragment;
import com.fenretor.sg.seagame28.fragments.SplashFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestBase {

    @Test
    public void opensOnSplashWithCountdownThenShowsHome() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        assertTrue(activeScreen() instanceof SplashFragment);
        assertEquals("Event already closed.",
                ((TextView) activity.findViewById(R.id.timer)).getText().toString());

        // idle moves the main looper clock forward instead of sleeping, so the splash's delayed
        // switch runs at once.
        idle(4000);
        assertTrue(activeScreen() instanceof HomeFragment);
        assertEquals("Videos", ((TextView) activity.findViewById(R.id.btnVideos)).getText().toString());
    }
}
