package com.belbevia.cf_android_mysql;

import android.text.InputFilter;
import android.text.Spanned;

public class DecimalDigitsInputFilter implements InputFilter{

    private final int decimalDigits;

    /**
     * Constructor.
     *
     * @param digitsBeforeZero
     *            not used
     * @param digitsAfterZero
     *            maximum number of digits after the decimal sign
     */
    public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
        decimalDigits = digitsAfterZero;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // Find the position of the decimal .
        int i = 0;
        int len = dest.length();
        for (i = 0; i < len; i++) {
            if (dest.charAt(i) == '.' || dest.charAt(i) == ',') {
                break;
            }
        }
        if (i < len) {
            // The string already contains a decimal sign.
            if (source.equals(".") || source.equals(",")) {
                // Decimal sign cannot be entered a second time.
                return "";
            }
            if (dend <= i) {
                // Edit lies before the decimal sign, so the decimal part is unaffected.
                return null;
            }
            if (len - i > decimalDigits) {
                // Maximum length exceeded.
                return "";
            }
        }
        return null;
    }

}
