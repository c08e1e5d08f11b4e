/*
 * Launches `WelcomePageActivity` against the shared server and checks device registration on the
 * server's data. A first launch creates a device record under the stored guid. A second launch
 * sends the token again along with the record's auth cookie. When the server refuses, the activity
 * shows a dialog and finishes once it is confirmed.
 */
package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @After
    public void reset() throws Exception {
        AppRun.reset();
    }

    private static WelcomePageActivity launch() {
        // `setup` takes the activity through create, start and resume, which begins its calls to
        // the server.
        return Robolectric.buildActivity(WelcomePageActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    @Test
    public void firstLaunchRegistersAndLaterLaunchUpdatesTokenWithAuthCookie() throws Exception {
        WelcomePageActivity first = launch();
        // Registration is done once the activity starts its next screen; null here means ten
        // seconds passed without it.
        assertNotNull(AppRun.nextStarted(first));
        // The guid the app saved locally is the key of its device record in the server's data.
        String guid = first.getSharedPreferences("com.torlanix.shared.preference", 0).getString("com.torlanix.app.guid", null);
        JsonObject device = AppRun.server.data.getAsJsonObject("devices").getAsJsonObject(guid);
        String token = device.get("regId").getAsString();
        // Changing `regId` lets the second launch's update be seen: it must write the original
        // token back.
        device.addProperty("regId", "old");

        assertNotNull(AppRun.nextStarted(launch()));
        assertEquals(token, device.get("regId").getAsString());
        // The server's `lastCookie` must carry the record's `uAUTH` value, so the update call was
        // sent authenticated.
        assertTrue(AppRun.server.lastCookie.contains("uAUTH=" + device.get("uAUTH").getAsString()));
    }

    @Test
    public void refusedRegistrationShowsTheMessageAndFinishes() throws Exception {
        JsonObject shop = AppRun.server.data.getAsJsonObject("shop");
        // With `ShopId` set to 1, the test expects registration to be refused.
        shop.addProperty("ShopId", 1);
        WelcomePageActivity activity = launch();
        AlertDialog dialog = null;
        // Polls for up to ten seconds; if no dialog appears, `dialog` stays null and the next
        // lines fail with a null pointer.
        for (int i = 0; i < 200 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            Thread.sleep(50);
        }
        assertEquals("查無此商店", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the click's handler run before `isFinishing` is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
