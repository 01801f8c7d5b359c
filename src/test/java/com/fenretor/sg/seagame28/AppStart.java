package com.fenretor.sg.seagame28;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start, not a test of the suite (README): Robolectric hosts MainActivity as a device would,
 * the splash runs into the home screen, the shown texts are printed and the window is saved as
 * target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        View window = activity.getWindow().getDecorView();
        System.out.println("== " + activeScreen().getClass().getSimpleName());
        printTexts(window);
        idle(4000);
        System.out.println("== " + activeScreen().getClass().getSimpleName());
        printTexts(window);

        // The host ran the splash's exit animation without drawing it, so the container still
        // keeps the splash among its disappearing views; a drawn frame would have dropped it.
        ((ViewGroup) activity.findViewById(R.id.container)).clearDisappearingChildren();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== window saved as target/home.png");
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
