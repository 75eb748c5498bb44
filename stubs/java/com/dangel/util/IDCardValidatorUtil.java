// Stand-in for the maker's private com.dangel library (not published): Chinese resident ID number check.
package com.dangel.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class IDCardValidatorUtil {
    /** ISO 7064 MOD 11-2 weights of the first 17 digits. */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** The check character for each weighted sum modulo 11. */
    private static final String CHECK_CHARS = "10X98765432";

    /**
     * True for an 18-character number (17 digits, a birth date yyyyMMdd at 7-14, and the right
     * check character 0-9 or X) or a 15-digit old number (birth date yyMMdd of the 1900s at 7-12);
     * the birth date must exist and not lie in the future.
     */
    public static boolean isValidatedAllIdcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        String id = idcard.toUpperCase();
        if (id.matches("\\d{17}[0-9X]")) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * WEIGHTS[i];
            }
            return id.charAt(17) == CHECK_CHARS.charAt(sum % 11) && isPastDate(id.substring(6, 14));
        }
        return id.matches("\\d{15}") && isPastDate("19" + id.substring(6, 12));
    }

    private static boolean isPastDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            return !format.parse(yyyyMMdd).after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
