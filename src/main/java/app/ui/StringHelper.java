/*
 * Static text helpers for display and input checks: truncating and ellipsizing, number formatting,
 * blank handling, pattern-based validation and bullet-list HTML. The methods work independently,
 * except that truncateDigits hands its cut point to ellipsize; nothing keeps state but the
 * constant DOLLAR_SIGN.
 */
package app.ui;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Patterns;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public final class StringHelper {
    public static final String DOLLAR_SIGN;

    static {
        ShopApplication.getAppResources();
        DOLLAR_SIGN = "$";
    }

    /**
     * Cuts the text right after its sixth digit, e.g. "AB12-34-56XY" stops at index 9, so
     * "AB12-34-56" plus an ellipsis is returned; text of six chars or fewer stays whole, and with
     * fewer than six digits outLen reaches the full length, so nothing is cut.
     */
    public static String truncateDigits(String input, int length) {
        int outLen = 6;

        if (input.length() > 6) {
            int digitCount = 0;

            for (int index = 0; index < input.length(); index++) {
                if (TextUtils.isDigitsOnly(Character.toString(input.charAt(index)))) {
                    digitCount++;
                }
                outLen = index + 1;
                if (digitCount == 6) {
                    break;
                }
            }
        }
        return ellipsize(input, outLen, null);
    }

    /**
     * Returns "" for null or a zero length; otherwise up to length chars, with the suffix (default
     * "…") added only when the text was cut. A negative length makes substring throw.
     */
    public static String ellipsize(Object obj, int length, String suffix) {
        if (obj != null && length != 0) {
            String text = obj.toString();
            if (text.length() <= length) {
                return text;
            }
            if (suffix == null) {
                ShopApplication.getAppResources();
                suffix = "\u2026";
            }
            return text.substring(0, length) + suffix;
        }
        return "";
    }

    public static String formatNumber(double value) {
        // Locale.US grouping gives e.g. 1234567.5 as "1,234,567.5", with at most three fraction
        // digits.
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        return decimalFormat.format(value);
    }

    public static boolean isBlank(String string) {
        return string == null || "".equals(string.trim());
    }

    /**
     * Always one fraction digit, e.g. 3.14 gives "3.1" and 0.96 gives "1.0", using the default
     * locale's decimal separator.
     */
    public static String formatOneDecimal(Double value) {
        return new DecimalFormat("0.0").format(value);
    }

    public static String formatWithPattern(Object value, String pattern) {
        return new DecimalFormat(pattern).format(value);
    }

    public static String defaultIfBlank(String string, String fallback) {
        if (string == null || "".equals(string.trim())) {
            return fallback;
        }
        return string;
    }

    public static String emptyIfBlank(String str) {
        return str == null || "".equals(str.trim()) ? "" : str;
    }

    public static String emptyIfZero(Integer integer, String str) {
        // A null integer throws NullPointerException when it is unboxed.
        return integer.intValue() == 0 ? "" : str;
    }

    public static boolean isEqual(String string, String other) {
        // other must not be null; a null string simply gives false.
        return other.equals(string);
    }

    public static final boolean isValidEmail(CharSequence sequence) {
        return sequence != null && Patterns.EMAIL_ADDRESS.matcher(sequence).matches();
    }

    public static final boolean isValidMobile(CharSequence charSequence, Context context) {
        if (charSequence == null) {
            return false;
        }
        // Exactly ten digits starting with 09, e.g. "0912345678".
        return charSequence.toString().matches("^09\\d{8}$");
    }

    public static final boolean isValidNationalId(CharSequence sequence) {
        if (sequence == null) {
            return false;
        }
        // One ASCII letter followed by exactly nine digits, e.g. "A123456789".
        return sequence.toString().matches("[a-zA-Z]{1}\\d{9}");
    }

    /**
     * Each item becomes a bullet, two spaces, the item and a line break, and items are inserted as
     * HTML as they are; an empty list gives an empty Spanned.
     */
    public static Spanned toHtmlList(List<String> list) {
        String html = "";
        for (int index = 0; index < list.size(); index++) {
            String bullet = html + "&#8226;  ";
            String item = bullet + list.get(index);
            html = item + "<br/>";
        }
        return Html.fromHtml(html);
    }
}
