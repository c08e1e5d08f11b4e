/*
 * Records the current time, in milliseconds since the epoch, under the key CBC.time in the private
 * preferences file CBCShare, which is opened from the activity given at construction.
 * CACHE_DURATION is 1000*60*60*6 = 21,600,000 ms.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;

import java.util.Date;

public final class CbcTimestampStore
{

    public static final long CACHE_DURATION = 1000 * 60 * 60 * 6; // 6 Hours

    //
    // Public: vars
    //
    public SharedPreferences prefs;

    //
    // Public
    //
    public CbcTimestampStore(FragmentActivity activity)
    {
        prefs = activity.getSharedPreferences("CBCShare",
                Context.MODE_PRIVATE);
    }

    public final void saveTimestamp()
    {
        // Get Timestamp
        final Date date = new Date();

        final SharedPreferences.Editor editor = prefs.edit();

        if (prefs.contains("CBC.time"))
        {
            editor.remove("CBC.time");
        }

        editor.putLong("CBC.time", date.getTime());
        // commit writes synchronously, so the new time is stored before saveTimestamp returns.
        editor.commit();
    }
}
