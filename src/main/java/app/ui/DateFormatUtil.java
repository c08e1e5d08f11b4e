/*
 * Stateless helper: each call builds its own SimpleDateFormat, so no formatter instance is shared
 * between callers or threads.
 */
package app.ui;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a time (epoch milliseconds) with a date pattern, in the device's time zone.
 */
public final class DateFormatUtil {
    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }
}
