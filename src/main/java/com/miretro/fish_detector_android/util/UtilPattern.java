package com.miretro.fish_detector_android.util;

import java.util.regex.Pattern;

/**
 * Input checks for the sign-up and password-reset forms.
 */
public class UtilPattern {
    /** Mainland China mobile number: 11 digits, a leading 1, then 3..9. */
    private static final Pattern MOBILE_NO = Pattern.compile("^1[3-9]\\d{9}$");
    /** local@domain.tld with the usual characters. */
    private static final Pattern EMAIL =
            Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isMobileNo(String mobile) {
        return mobile != null && MOBILE_NO.matcher(mobile).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
