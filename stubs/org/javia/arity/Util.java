/*
 * Stand-in for the arity library's org.javia.arity.Util, which no package registry here serves.
 * It holds only the member that the app calls, written from its callers.
 */
package org.javia.arity;

import java.math.BigDecimal;
import java.math.MathContext;

public class Util {

    /**
     * Writes the value in at most maxLen characters. The last `rounding` of a double's 17
     * significant digits are rounded away, so 0.1+0.2 gives "0.3"; a whole number has no point.
     * Of the plain form and E notation, the one that keeps more digits within maxLen is taken,
     * the plain form when both keep as many.
     */
    public static String doubleToString(double value, int maxLen, int rounding) {
        BigDecimal exact = new BigDecimal(value);
        String text = "0";
        for (int digits = 17 - rounding; digits > 0; digits--) {
            BigDecimal rounded = exact.round(new MathContext(digits)).stripTrailingZeros();
            int exponent = rounded.precision() - rounded.scale() - 1;
            text = rounded.toPlainString();
            if (text.length() <= maxLen) {
                break;
            }
            text = rounded.movePointLeft(exponent).toPlainString() + "E" + exponent;
            if (text.length() <= maxLen) {
                break;
            }
        }
        return text;
    }
}
