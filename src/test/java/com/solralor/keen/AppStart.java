/*
 * A single test on the shared JobTest server. It builds the launcher screen and renders its decor
 * view into an ARGB bitmap, which it saves as a PNG. It then walks the view tree and prints each
 * visible, non-empty text.
 */
package com.solralor.keen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solralor.keen.features.intro.IntroActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start: launches the app under Robolectric from its launcher, IntroActivity, against the
 * replacement server, writes target/start.png of the first screen and prints its visible texts.
 * Run only by the README's start command; it asserts nothing.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends JobTest {

    @Test
    public void start() throws IOException {
        System.out.println("Replacement server: " + server.apiUrl());
        // visible() attaches the window, so the decor view has a laid-out size for the bitmap
        // below.
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().visible().get();
        View screen = intro.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Under the NATIVE graphics mode set on the class, the canvas draws real pixels.
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or opening the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("First screen: " + intro.getClass().getSimpleName() + " (target/start.png)");
        printTexts(screen);
    }

    /**
     * Depth-first, with each parent before its children. An invisible or gone view is skipped
     * together with its whole subtree, and each text is indented by two spaces.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
