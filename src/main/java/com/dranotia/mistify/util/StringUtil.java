/*
 * Small stateless string helpers: colon-formatting a 12-character MAC, reading a URL query
 * parameter through Android's Uri, rendering a count of seconds as day, hour and minute text, and
 * capitalising the first letter of a word.
 */
package com.dranotia.mistify.util;

import android.net.Uri;

import java.util.concurrent.TimeUnit;

public class StringUtil {

    /**
     * Input must have at least 12 characters or substring throws; characters after the twelfth are
     * dropped. Example: "aabbccddeeff" becomes "aa:bb:cc:dd:ee:ff".
     */
    public static String toFormattedMac(String pureMac) {
        return pureMac.substring(0, 2) + ":"
                + pureMac.substring(2, 4) + ":"
                + pureMac.substring(4, 6) + ":"
                + pureMac.substring(6, 8) + ":"
                + pureMac.substring(8, 10) + ":"
                + pureMac.substring(10, 12);
    }

    public static boolean containsColon(String macAddress) {
        return macAddress.contains(":");
    }

    /**
     * Uri.getQueryParameter returns the decoded value, or null when the parameter is absent.
     */
    public static String getValueForParameterInUrl(String parameter, String url) {
        Uri uri = Uri.parse(url);

        String value = uri.getQueryParameter(parameter);
        return value;

    }

    public static String daysHoursMinutesSeconds(Integer seconds) {
        String formattedStr = null;


        // Each unit is the total in that unit minus what the larger unit already covers. Example:
        // 90061 gives days 1, hours 25−24=1 and minutes 1501−1500=1, so the result is "1d 1h 1m ".
        // Leftover seconds never appear in the text.
        int days = (int) TimeUnit.SECONDS.toDays(seconds);
        long hours = TimeUnit.SECONDS.toHours(seconds) - (days * 24L);
        long minutes = TimeUnit.SECONDS.toMinutes(seconds) - (TimeUnit.SECONDS.toHours(seconds) * 60);
        long secs = TimeUnit.SECONDS.toSeconds(seconds) - (TimeUnit.SECONDS.toMinutes(seconds) * 60);

        // Under one day the days part is left out, so 3700 gives "1h 1m "; both forms end with a
        // space.
        if (days == 0) {
            formattedStr = hours + "h " + minutes + "m ";
        } else {
            formattedStr = days + "d " + hours + "h " + minutes + "m ";
        }

        return formattedStr;
    }

    /**
     * Same arithmetic and output as the Integer overload, for Long input.
     */
    public static String daysHoursMinutesSeconds(Long seconds) {
        String formattedStr = null;


        int days = (int) TimeUnit.SECONDS.toDays(seconds);
        long hours = TimeUnit.SECONDS.toHours(seconds) - (days * 24L);
        long minutes = TimeUnit.SECONDS.toMinutes(seconds) - (TimeUnit.SECONDS.toHours(seconds) * 60);
        long secs = TimeUnit.SECONDS.toSeconds(seconds) - (TimeUnit.SECONDS.toMinutes(seconds) * 60);

        if (days == 0) {
            formattedStr = hours + "h " + minutes + "m ";
        } else {
            formattedStr = days + "d " + hours + "h " + minutes + "m ";
        }

        return formattedStr;
    }

    public static String firstCharToUpperCase(String word) {
        // "ap" in any case becomes "AP"; any other word gets only its first character uppercased,
        // so "switch" becomes "Switch", and an empty word throws at charAt(0).
        if (word.equalsIgnoreCase("ap")) {
            return (word.toUpperCase());
        } else {
            return (word.toUpperCase().charAt(0) + word.substring(1));
        }
    }
}
