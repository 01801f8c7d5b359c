package com.fenretor.sg.seagame28;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenretor.sg.seagame28.controllers.ControllerManager;
import com.fenretor.sg.seagame28.controllers.SingleDialogController;
import com.fenretor.sg.seagame28.fragments.base.BaseScreen;
import com.fenretor.sg.seagame28.model.RssDatas;
import com.fenretor.sg.seagame28.network.NetWorkRequest;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubs.web.WebStandIn;

/**
 * Starts the app as its launcher does, with the outside sites served by the web stand-in, and
 * clears the app's singletons that outlive one test in this JVM.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void resetAppAndStartWeb() throws Exception {
        WebStandIn.start();
        setStatic(SingleDialogController.class, "mInstance", null);
        setStatic(NetWorkRequest.class, "mInstance", null);
        RssDatas.getInstance().release();
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Opens MainActivity and runs its looper past the splash's delay to the home screen. */
    protected MainActivity startAtHome() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle(4000);
        return activity;
    }

    /** Rebuilds the activity from its saved state, as the system does after a rotation. */
    protected void recreate() {
        controller.recreate();
        activity = controller.get();
        idle(1000);
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static BaseScreen activeScreen() {
        return ControllerManager.getScreenController().getActiveScreen();
    }

    /** Runs the main looper until the condition holds, for work that other threads hand back. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(50);
            idle(100);
        }
    }
}
