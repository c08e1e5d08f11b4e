/*
 * start() repeats one pass at a time. Each pass idles the main looper, then takes at most one
 * service the app asked for, which is created and given one start command, and at most one
 * activity, which show() builds and captures. A pass that starts nothing adds to the quiet count,
 * and any start sets the count back. Both show() and the final shot go through capture(), which
 * numbers its files from screens in the order the screens appeared.
 */
package com.torlanix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not a test): the host's part of running the app. It starts the stand-in shop server,
 * launches the manifest's launcher activity and acts as the device, starting each activity and
 * service the app asks for; each screen that appears goes to target/screens as a PNG and a text
 * file of its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Count of captures so far. capture() raises it before use, so a third screen that is a
     * HomeActivity is written as 03-HomeActivity.png and 03-HomeActivity.txt.
     */
    private int screens;

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = show(launch);
        // A start sets quiet to 0 and the loop's increment makes it 1. So 59 more empty passes, of
        // at least 100 ms each, must follow before the run ends.
        for (int quiet = 0; quiet < 60; quiet++) {
            // Runs the tasks posted to the main thread, such as results handed back from other
            // threads, so any start they make is queued before the checks below.
            shadowOf(Looper.getMainLooper()).idle();
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service).create().startCommand(0, 1);
                quiet = 0;
            }
            // Starts made through the current activity are taken first, then those made through
            // the application. Only one is taken per pass; the rest wait for later passes.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next != null) {
                // The previous activity is neither paused nor destroyed; it stays as it was.
                current = show(next);
                quiet = 0;
            }
            Thread.sleep(100);
        }
        // The last screen again, as it stands once the app has gone quiet (its data loaded).
        capture(current);
        AppRun.server.stop();
    }

    private Activity show(Intent intent) throws Exception {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its window exists and is laid out. The intent must name a component, or getComponent()
        // is null.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        capture(activity);
        return activity;
    }

    private void capture(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels are drawn only because the class runs in GraphicsMode NATIVE.
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        String name = String.format("%02d-%s", ++screens, activity.getClass().getSimpleName());
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter texts = new PrintWriter(new File(dir, name + ".txt"), "UTF-8")) {
            writeTexts(root, texts);
        }
        System.out.println("screen " + name);
    }

    /**
     * Walks the tree depth first, in child order. A view that is INVISIBLE or GONE is skipped
     * together with all its children, even visible ones. Buttons and edit fields are TextViews
     * too, so their labels and content are listed.
     */
    private static void writeTexts(View view, PrintWriter texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                writeTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
