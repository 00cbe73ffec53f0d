/*
 * Static helpers that validate user input (six-digit codes, emails, eleven-digit phone numbers and
 * passwords of at least six characters), build lowercase hex MD5 digests with or without a fixed
 * suffix, compare timestamps by calendar year and month, format durations given in seconds as
 * clock strings, and return a fixed application id. The timestamp methods take seconds and
 * multiply them by 1000 before building Date objects, so passing milliseconds would land far in
 * the future.
 */
package com.zd.yuyidoctor.app.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class CommonUtils {
    /**
     * A null or empty code fails first, so isDigitsOnly never sees null; "012345" passes, while
     * "12345" and "12a456" fail.
     */
    public static boolean isSixDigitCode(String code) {
        return !TextUtils.isEmpty(code) && TextUtils.isDigitsOnly(code) && code.length() == 6;
    }

    public static boolean isEmail(String strEmail) {
        if (TextUtils.isEmpty(strEmail)) {
            return false;
        } else {
            String strPattern = "^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
            return Pattern.compile(strPattern).matcher(strEmail).find();
        }
    }

    public static boolean isValidPassword(String password) {
        // Only the length is checked, so six spaces count as a valid password.
        return !TextUtils.isEmpty(password) && password.length() >= 6;
    }

    public static boolean isPhoneNumber(String phone) {
        return !TextUtils.isEmpty(phone) && TextUtils.isDigitsOnly(phone) && phone.length() == 11;
    }

    /**
     * MD5加密
     *
     * @param plain 待加密数据
     * @return 加密数据
     */
    public static String md5(String plain) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input hashes by that
            // charset; a null plain throws here.
            digest.update(plain.getBytes());
            StringBuilder builder = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking maps the signed byte to 0..255; without it, a negative byte would print
                // as an ffffff-prefixed hex string.
                int i = b & 0xFF;
                // Pads values below 16 so each byte gives two characters, e.g. 0x0a becomes "0a",
                // and the result is always 32 characters.
                if (i < 0x10) {
                    builder.append("0");
                }
                builder.append(Integer.toHexString(i));
            }

            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Reached only when MD5 is unavailable, so callers get an empty string instead of an
        // exception.
        return "";
    }

    /**
     * 给密码加盐 MD5加密
     *
     * @param password 原始密码
     * @return 加密密码
     */
    public static String md5WithSalt(String password) {
        // The constant suffix is appended before hashing, so equal passwords always give equal
        // digests, and changing the constant changes every digest produced.
        return md5(password + "YOUR_PASSWORD_SALT");
    }

    /**
     * 是否是同一个自然月
     */
    public static boolean isSameMonth(long timestamp1, long timestamp2) {
        Calendar first = Calendar.getInstance();
        // Seconds become milliseconds, e.g. 1 becomes 1000; year and month are then read in the
        // device's default time zone.
        timestamp1 *= 1000;
        Date firstDate = new Date(timestamp1);
        first.setTime(firstDate);

        Calendar second = Calendar.getInstance();
        timestamp2 *= 1000;
        Date secondDate = new Date(timestamp2);
        second.setTime(secondDate);

        // Year is compared first because MONTH alone would call the same month in different years
        // equal.
        if (first.get(Calendar.YEAR) != second.get(Calendar.YEAR)) {
            return false;
        }

        if (first.get(Calendar.MONTH) != second.get(Calendar.MONTH)) {
            return false;
        }

        return true;
    }

    /**
     * 是否在本月
     *
     * @param timestamp 给定的时间
     */
    public static boolean isInCurrentMonth(long timestamp) {
        Calendar now = Calendar.getInstance();
        Date date = new Date(System.currentTimeMillis());
        now.setTime(date);

        Calendar cal = Calendar.getInstance();
        // Like isSameMonth, the argument is in seconds.
        date = new Date(timestamp * 1000);
        cal.setTime(date);

        if (now.get(Calendar.YEAR) != cal.get(Calendar.YEAR)) {
            return false;
        }

        if (now.get(Calendar.MONTH) != cal.get(Calendar.MONTH)) {
            return false;
        }


        return now.get(Calendar.WEEK_OF_MONTH) == now.get(Calendar.WEEK_OF_MONTH);
    }

    public static String nowTimestamp() {
        long dt = System.currentTimeMillis();
        // Integer division drops the milliseconds, e.g. 12345 ms gives "12".
        dt = dt / 1000;
        return dt + "";
    }

    public static String formatMinuteSecond(long duration) {
        // Minutes are not capped at 59: 125 gives "02:05", and 6000 gives "100:00".
        return String.format(Locale.CHINA, "%02d:%02d", duration / 60, duration % 60);
    }

    public static String formatHourMinuteSecond(long duration) {
        // 3725 gives "01:02:05": hours are 3725 / 3600 = 1, the 125 left over gives 2 minutes, and
        // 3725 % 60 = 5 seconds.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", duration / 3600, duration % 3600 / 60, duration % 60);
    }

    /**
     * 获取应用编号
     */
    public static String getAppId() {
        return "YOUR_APP_ID";
    }
}
