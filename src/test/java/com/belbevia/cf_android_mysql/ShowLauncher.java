/*
 * Starts MainActivity and, if it forwards at once to another screen, builds that screen from the
 * started intent. It then prints the visible texts of the resulting screen and renders the screen
 * to a PNG. Each step lets background replies settle for about a second first.
 */
package com.belbevia.cf_android_mysql;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not part of the test suite: starts the launcher activity in its host against a running stand-in
 * (see README), prints the texts of the screen it shows and writes a PNG of it.
 * mvn test -Dtest=ShowLauncher -Dcf.server.url=http://127.0.0.1:8080/CBF/
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowLauncher {
    @Test
    public void show() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        StandIn.settle(1000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // With no forward, the launcher itself is the screen shown; otherwise the next activity is
        // built from its intent, so any extras reach it.
        if (next != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().visible().get();
            StandIn.settle(1000);
        }
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size after visible() has laid it out; under NATIVE
        // graphics mode draw() paints real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path comes from the png system property and defaults to target/launcher.png; the
        // stream is closed even if compress fails.
        try (FileOutputStream out = new FileOutputStream(System.getProperty("png", "target/launcher.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // A view that is not visible is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            // Prints the text, or else the hint in parentheses, or else nothing; an empty field
            // with hint "Name" prints as "EditText: (Name)". Views come out depth-first, in layout
            // order.
            CharSequence text = t.getText().length() > 0 ? t.getText() : t.getHint() == null ? "" : "(" + t.getHint() + ")";
            if (text.length() > 0) System.out.println(view.getClass().getSimpleName() + ": " + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
