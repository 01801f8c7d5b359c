/*
 * Checks two ScreenController behaviours. A clear-top switch leaves only the new screen on the
 * back stack, so Back finishes the activity. A screen added before the activity has started is
 * still shown once it resumes.
 */
package com.fenretor.sg.seagame28.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenretor.sg.seagame28.AppTestBase;
import com.fenretor.sg.seagame28.MainActivity;
import com.fenretor.sg.seagame28.R;
import com.fenretor.sg.seagame28.fragments.AboutUs;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScreenControllerTest extends AppTestBase {

    @Test
    public void clearTopSwitchLeavesTheNewScreenAloneOnTheStack() {
        startAtHome();
        activity.findViewById(R.id.btnTableLeague).performClick();
        idle(1000);
        ScreenController screens = ControllerManager.getScreenController();
        screens.switchToScreenAndClearTop(new AboutUs());
        idle(1000);
        assertTrue(activeScreen() instanceof AboutUs);
        // The one entry is the new screen itself; the home screen and the medal table opened
        // before it are gone by tag.
        assertEquals(1, screens.getmScreenManager().getBackStackEntryCount());
        assertNull(screens.getScreenByTag("HomeFragment"));
        assertNull(screens.getScreenByTag("MedalRank"));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screenAddedBeforeAnyScreenIsShownIsShown() {
        // Only create runs here, so the screen is added before start and resume.
        controller = Robolectric.buildActivity(MainActivity.class).create();
        ControllerManager.getScreenController().addToScreen(new AboutUs());
        controller.start().resume();
        idle(1000);
        assertTrue(activeScreen() instanceof AboutUs);
    }
}
