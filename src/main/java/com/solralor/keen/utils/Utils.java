/*
 * Static helpers with no state of their own. The date helper follows the API's date convention
 * through API_DATE_FORMAT, which the app defaults parser also uses.
 */
package com.solralor.keen.utils;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solralor.keen.R;
import com.solralor.keen.datatypes.Filter;
import com.solralor.keen.datatypes.RetrofitErrorException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit.RetrofitError;

/**
 * Small helpers shared by the screens: temperature units, dp conversion, the keyboard, menu item
 * colours, smart filter dates and error codes.
 */
public class Utils {

    /**
     * Countries whose locale uses Fahrenheit; every other country uses Celsius.
     */
    private static final List<String> FAHRENHEIT_COUNTRIES = Arrays.asList("US", "BS", "BZ", "KY", "PW", "LR", "FM", "MH");

    /**
     * The format of the dates the API sends, in UTC.
     */
    public static final String API_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private Utils() {
    }

    /**
     * True when the device's locale uses Celsius. The user's own scale, where set, is checked by
     * the callers before this.
     */
    public static boolean isCelsius(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // For example, a locale with country "US" is in the list and gives false, while "GB" is
        // not and gives true. A locale with no country gives the empty string, which is not
        // listed, so it counts as Celsius.
        return !FAHRENHEIT_COUNTRIES.contains(locale.getCountry());
    }

    public static float convertCelsiusToFahrenheit(float celsius) {
        // For example, 20 °C gives 20 × 9 / 5 + 32 = 68 °F.
        return celsius * 9f / 5f + 32f;
    }

    public static float dp2px(Resources resources, float dp) {
        // Scales by the display density: 24 dp at a density of 2 gives 48 px, returned without
        // rounding.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view only supplies the window token, so any attached view in the keyboard's window
        // will do.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Draws the item's title in red, used for destructive actions such as delete from system.
     */
    public static void paintMenuItemToRed(Context context, MenuItem menuItem) {
        SpannableString title = new SpannableString(menuItem.getTitle());
        // The span covers the whole title, from 0 to its length.
        title.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red)), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        menuItem.setTitle(title);
    }

    /**
     * A filter needs replacing once its replace_on date has come. No filter, or a filter without
     * a readable date, does not.
     */
    public static boolean doesFilterNeedToBeReplaced(Filter filter) {
        if (filter == null || filter.getReplaceOn() == null) {
            return false;
        }
        // A new formatter is made on each call, because SimpleDateFormat is not thread-safe. The
        // quoted 'Z' is a literal, not a zone, so UTC has to be set explicitly.
        SimpleDateFormat format = new SimpleDateFormat(API_DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date replaceOn = format.parse(filter.getReplaceOn());
            // True when now is at or after the date, so an exactly equal time already counts as
            // due.
            return !new Date().before(replaceOn);
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * The HTTP status the error carries: KeenErrorHandler wraps every error in a
     * RetrofitErrorException, whose code is 0 when no response came.
     */
    public static int getErrorCode(RetrofitError error) {
        // Any other cause, including a failure without the wrapper, gives 0.
        if (error.getCause() instanceof RetrofitErrorException) {
            return ((RetrofitErrorException) error.getCause()).getErrCode();
        }
        return 0;
    }
}
