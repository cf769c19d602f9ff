/*
 * Launches AppMainActivity in Robolectric with native graphics, so drawing produces real pixels.
 * It then reports the resulting screen on standard output and in a PNG file. start() builds the
 * intent from the link property, sets up the activity and drains the main looper. It then reads
 * the navigation back stack's top entry and walks the decor view through print(). print() recurses
 * depth-first, writing one line per view, indented by depth.
 */
package com.lorvotix.interprefy.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;

import com.lorvotix.interprefy.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as the launcher does, with no device: Robolectric creates InterprefyApp and starts
 * AppMainActivity (with the deep link given as -Dlink=..., if any), then this prints the screen's
 * view tree with its texts and writes a picture of it to target/screen.png. Not a test: the README
 * names the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        // Robolectric's log output goes to the console, so app logs appear alongside the dump.
        ShadowLog.stream = System.out;
        // An absent property gives the empty default, which selects the launcher intent instead of
        // a deep link.
        String link = System.getProperty("link", "");
        Intent intent = link.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.setClass(RuntimeEnvironment.getApplication(), AppMainActivity.class);
        AppMainActivity activity = Robolectric.buildActivity(AppMainActivity.class, intent).setup().get();
        // Idling before reading the navigation state lets navigation posted during start-up finish
        // first.
        shadowOf(Looper.getMainLooper()).idle();

        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        NavBackStackEntry shown = host.getNavController().getCurrentBackStackEntry();
        Bundle args = shown.getArguments();
        // Bundle.toString() gives text such as "Bundle[{a=1}]", which prints here as "[{a=1}]". A
        // destination with no arguments prints "{}".
        System.out.println("== screen: " + shown.getDestination().getLabel() + " " + (args != null ? args.toString().replace("Bundle", "") : "{}"));
        View decor = activity.getWindow().getDecorView();
        print(decor, 0);

        // The decor view's size comes from the layout done during setup(). Bitmap.createBitmap
        // rejects a zero width or height.
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        // The screen property overrides the output path, and a relative path resolves against the
        // working directory.
        File file = new File(System.getProperty("screen", "target/screen.png"));
        // try-with-resources closes the stream even if compress throws. PNG is lossless, so the
        // quality value 100 has no effect on it.
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + file.getAbsolutePath());
    }

    private static void print(View view, int depth) {
        StringBuilder line = new StringBuilder("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // A view with an id gets its resource entry name appended, for example "
            // #btn_connect".
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            // Only views that are not visible get a marker, so an unmarked line means VISIBLE.
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        System.out.println(line);
        // Pre-order walk: a group's line comes before its children, which are indented one level
        // deeper.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }
}
