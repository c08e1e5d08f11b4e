/*
 * Shared helpers for the Robolectric tests, driving the app against a local shop server. A test
 * class calls `startServer` in @BeforeClass and `reset` in @After. Inside a test, `await`,
 * `execute` and `nextStarted` poll the main looper, and `await` also runs started services, until
 * the expected outcome appears. All of them share the static `server`, whose `data` and
 * `lastCookie` tests read directly.
 */
package com.torlanix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.CookieHandler;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ui.ApiConfig;
import app.ui.RequestExecutor;
import app.ui.ShopManager;
import app.ui.UserSession;
import de.greenrobot.event.EventBus;
import shopserver.ShopServer;

/**
 * Runs the app against the stand-in shop server: the server starts before the application is
 * made, and the main looper is idled while the app's calls come back.
 */
public final class AppRun {
    /**
     * Static so it outlives a single test class in the same process; null until the first
     * `startServer`.
     */
    public static ShopServer server;

    /**
     * Starts the server once (data as the data file has it for each test class, and again after
     * each test: see reset) and points the app's server setting at it; call it in @BeforeClass.
     */
    public static void startServer() throws IOException {
        if (server == null) {
            server = new ShopServer(ShopServer.DATA_FILE, 0);
        } else {
            // Later test classes reuse the running server and only put its data back.
            server.restore();
        }
        System.setProperty(ShopManager.SERVER_SETTING, server.url());
    }

    /**
     * The app's process lives on between tests while its application is made anew for each, so
     * the event bus that ShopApplication installs is dropped after each test; the server's data
     * and calls are put back as the data file has them, so the next test starts alike.
     */
    public static void reset() throws Exception {
        // Answers still on their way land in the test that asked for them, not in the next one.
        for (int i = 0; i < 10; i++) {
            // Ten rounds of a 20 ms sleep plus an idle give about 200 ms for answers from worker
            // threads to be posted and then delivered.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.restore();
        // Each cleared static field makes the next lookup build a fresh instance. The names must
        // match the classes' private fields, or `getDeclaredField` throws and the reset fails.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field executor = RequestExecutor.class.getDeclaredField("instance");
        executor.setAccessible(true);
        executor.set(null, null);
        Field session = UserSession.class.getDeclaredField("instance");
        session.setAccessible(true);
        session.set(null, null);
        // The cookie store and the auth token are the process's: a login goes with its test.
        CookieHandler.setDefault(null);
        ApiConfig.getInstance().authToken = "";
    }

    /**
     * Acts as the device until the condition holds, for ten seconds at most: idles the main
     * looper and runs each service the app started (ShopRequestService runs the app's requests).
     */
    public static boolean await(BooleanSupplier condition) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 200 rounds with a 50 ms sleep give the ten-second limit, plus whatever time the work
        // takes.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // `getNextStartedService` removes each intent it returns, so every start request is
            // run once. Services started while this loop runs are picked up in the same round.
            for (Intent service = shadowOf(app).getNextStartedService(); service != null; service = shadowOf(app).getNextStartedService()) {
                // Builds the service class named in the intent's component, creates it and
                // delivers one start command with flags 0 and start id 1.
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service).create().startCommand(0, 1);
            }
            // Checked only after the looper and services have run, so it sees their effects. A
            // false return means the ten seconds ran out, and callers assert on it.
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** AppRun.await that also lets the main looper's clock run, so pending layouts and animations happen. */
    public static boolean awaitWithClock(BooleanSupplier condition) throws Exception {
        return await(() -> {
            // Advances the looper clock by 50 ms on each poll, so over 200 polls up to ten seconds
            // of delayed messages fall due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** Runs the request through the app's RequestExecutor and answers its result once it has come. */
    public static Bundle execute(Request request) throws Exception {
        // A one-element array so the anonymous listener can store the answer. Only
        // `onRequestFinished` fills it: any error callback leaves it null, `await` times out, and
        // the assert fails after ten seconds.
        Bundle[] result = new Bundle[1];
        RequestExecutor.getInstance(RuntimeEnvironment.getApplication()).execute(request, new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                result[0] = resultData;
            }

            @Override
            public void onRequestConnectionError(Request request, int statusCode) {
            }

            @Override
            public void onRequestDataError(Request request) {
            }

            @Override
            public void onRequestCustomError(Request request, Bundle resultData) {
            }
        });
        assertTrue(await(() -> result[0] != null));
        return result[0];
    }

    /** The dialog shown last, once the main looper is idle. */
    public static AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        // Null if no dialog has been shown, so callers fail when they use it.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Clicks the dialog's button and idles the main looper. */
    public static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the activity starts another one, for ten seconds at most. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Each started activity intent is consumed on read; the method returns null after
            // about ten seconds with none.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        return null;
    }
}
