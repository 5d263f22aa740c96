/*
 * Stateless helpers. The public formatAmount overloads turn their input into a BigDecimal, the
 * private one picks the unit and cuts the value, and plain writes the text; the time, clipboard,
 * keyboard and network helpers each call one system service.
 */
package com.calrovel.live.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Small helpers shared by the screens: amounts, times, clipboard, keyboard and network. */
public final class Utility {
    private static final BigDecimal TEN_THOUSAND = new BigDecimal(10000);
    private static final BigDecimal HUNDRED_MILLION = new BigDecimal(100000000);

    private Utility() {
    }

    /**
     * An amount of coins or shells as shown: below 10000 as it is, from 10000 in 万 and from
     * 100000000 in 亿, cut (not rounded) to two decimals without trailing zeros: 9999 -> "9999",
     * 12345 -> "1.23万", 250000000 -> "2.5亿". Text that is not a number is shown unchanged.
     */
    public static String formatAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return "0";
        }
        try {
            // Null counts as empty and gives "0"; surrounding spaces are trimmed before parsing.
            return formatAmount(new BigDecimal(amount.trim()));
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    public static String formatAmount(int amount) {
        return formatAmount(new BigDecimal(amount));
    }

    public static String formatAmount(long amount) {
        return formatAmount(new BigDecimal(amount));
    }

    public static String formatAmount(double amount) {
        // valueOf goes through the double's shortest decimal text, so 0.1 stays 0.1 rather than
        // its long binary expansion.
        return formatAmount(BigDecimal.valueOf(amount));
    }

    private static String formatAmount(BigDecimal amount) {
        // The unit is chosen on the absolute value, so negatives get the same unit: -12345 gives
        // "-1.23万", because DOWN cuts toward zero.
        BigDecimal size = amount.abs();
        if (size.compareTo(HUNDRED_MILLION) >= 0) {
            return plain(amount.divide(HUNDRED_MILLION, 2, RoundingMode.DOWN)) + "亿";
        }
        if (size.compareTo(TEN_THOUSAND) >= 0) {
            // 10000 divides to 1.00 and strips to 1, so it reads "1万".
            return plain(amount.divide(TEN_THOUSAND, 2, RoundingMode.DOWN)) + "万";
        }
        // Below 10000 the value is still cut to two decimals: 12.345 gives "12.34".
        return plain(amount.setScale(2, RoundingMode.DOWN));
    }

    private static String plain(BigDecimal value) {
        BigDecimal stripped = value.stripTrailingZeros();
        // Stripping 100.00 leaves 1E+2 with a negative scale; that scale is set back to 0 before
        // the text is taken, giving "100".
        return stripped.scale() < 0 ? stripped.setScale(0).toPlainString() : stripped.toPlainString();
    }

    /** A time given in seconds since 1970, in pattern (e.g. "yyyy-MM-dd") and this device's zone. */
    public static String formatTime(String pattern, long seconds) {
        // Seconds become milliseconds in long arithmetic; Locale.CHINA governs any month or
        // weekday names the pattern asks for.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }

    /** Puts text on the clipboard. */
    public static void copyText(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // Without a clipboard service nothing is copied and no error is raised.
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /** Closes the soft keyboard that view is typing into. */
    public static void hideKeyboard(View view, Context context) {
        if (view == null || context == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Flag 0 sets no restriction, so the keyboard is hidden whether or not it was opened
            // implicitly.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Whether a network connection is up. */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null here, which counts as offline; a network that is still
        // connecting does not count either.
        return info != null && info.isConnected();
    }
}
