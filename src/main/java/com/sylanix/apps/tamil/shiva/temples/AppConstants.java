/*
 * Public static string constants used as keys for the rating-prompt records; each value equals its
 * field name except the version key.
 */
package com.sylanix.apps.tamil.shiva.temples;

public class AppConstants {
    public static String RATEUS_HAS_USER_RATED = "RATEUS_HAS_USER_RATED";
    public static String RATEUS_HAS_USER_DENIED = "RATEUS_HAS_USER_DENIED";
    public static String RATEUS_TOTAL_TIMES_OPENED = "RATEUS_TOTAL_TIMES_OPENED";
    public static String RATEUS_APP_CURRENT_VERSION_NO = "APP_CURRENT_VERSION_NO";
}
