package app.common.util;

import app.ui.helpers.ViewHelper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * General extension funtions.
 * In this file we have general functions to format numbers and Strings.
 */
public final class NumberFormatKt {

    /**
     * Format a double number with a delimeter and a number of decimals on right side.
     * @param value, double value with decimals.
     * @param decimals, number of decimals will be show
     * @return String with decimal separated. Eg (33,22)
     * */
    public static final String formatDouble(double value, int decimals) {
        // Builds the pattern from the decimal count, e.g. 2 gives "%.2f", so 33.219 becomes
        // "33.22" or "33,22" depending on the default locale. A negative count makes String.format
        // throw.
        String precision = "%." + decimals + "f";
        // The value is boxed into a one element array because formatArgs copies the first size
        // elements as the format arguments.
        return ViewHelper.formatArgs(new Object[]{value}, 1, precision, "java.lang.String.format(this, *args)");
    }


    /**
     * Format a float number with a delimeter and a number of decimals on right side.
     * @param value, float value with decimals.
     * @param decimals, number of decimals will be show
     * @return String with decimal separated. Eg (33,22)
     * */
    public static final String formatFloat(float value, int decimals) {
        // Same pattern as formatDouble; the float is widened when formatted, so 1.1f with 3
        // decimals gives "1.100".
        String precision = "%." + decimals + "f";
        return ViewHelper.formatArgs(new Object[]{value}, 1, precision, "java.lang.String.format(this, *args)");
    }

    /**
     * This method replace the following extensions to String ( .00, ,00)
     * */
    public static final String trimZeroSuffix(String text) {
        // The text must not be null.
        Intrinsics.checkNotNullParameter(text, "$this$formatNumberPrecisionTg");
        // Only text ending in ".00" or ",00" is changed; anything else is returned as it is.
        if (!StringsKt.endsWith(text, ".00", false) && !StringsKt.endsWith(text, ",00", false)) {
            return text;
        } else {
            // Every occurrence is removed, not only the suffix, so "1.005.00" becomes "15".
            String withoutDotZeros = StringsKt.replace(text, ".00", "", false);
            return StringsKt.replace(withoutDotZeros, ",00", "", false);
        }
    }
}
