/*
 * Static checks that match a whole string against a precompiled US or Canadian postal-code
 * pattern.
 */
package com.solralor.keen.utils;

import java.util.regex.Pattern;

/**
 * Recognises US ZIP codes and Canadian postal codes.
 */
public class ZipCodeUtil {

    /**
     * Five digits, optionally followed by a hyphen and four more (ZIP+4), e.g. 12345 or 12345-6789.
     */
    private static final Pattern US_ZIP_CODE = Pattern.compile("^\\d{5}(-\\d{4})?$");

    /**
     * Letter digit letter, an optional space or hyphen, digit letter digit, e.g. K1A 0B1, in
     * either case. D, F, I, O, Q and U never occur, nor W and Z in first place.
     */
    private static final Pattern CANADIAN_ZIP_CODE = Pattern.compile(
            "^[ABCEGHJ-NPRSTVXY]\\d[ABCEGHJ-NPRSTV-Z][ -]?\\d[ABCEGHJ-NPRSTV-Z]\\d$",
            Pattern.CASE_INSENSITIVE);

    private ZipCodeUtil() {
    }

    public static boolean isUsZipCode(String zipCode) {
        // matches() needs the whole string to fit, so "12345 " or "123456" gives false, and a null
        // argument throws instead.
        return US_ZIP_CODE.matcher(zipCode).matches();
    }

    public static boolean isCanadianZipCode(String zipCode) {
        // Case is ignored and the middle separator is optional, so "k1a0b1" and "K1A-0B1" both
        // match.
        return CANADIAN_ZIP_CODE.matcher(zipCode).matches();
    }
}
