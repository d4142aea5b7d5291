package com.sylanix.apps.tamil.shiva.temples;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

public class TempleApplication extends Application {
    /**
     * When the user opens the app, reads the versioncode.
     * If the versioncode is changed (app updated), the parameters are re-initialized.
     * When the user rated the app, "hasUserRated" is set to true, so the popup no longer comes.
     * When the user denied to rate, "hasUserDenied" is set to true, so the popup no longer comes.
     * "totalTimesOpened" is incremented when the user opens the app; once it is above 1, the rate us
     * popup will be shown and the counter is reset.
     * @return true if the rate us popup can be shown now
     */
    public boolean canRatingNowShown(){
        boolean canShowRateus = false;
        SharedPreferences settings = getSharedPreferences("sylanix.shiva.temples", MODE_PRIVATE);
        try {
            PackageInfo info = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            int versionCode = info.versionCode;
            int currentVersionCode = settings.getInt(AppConstants.RATEUS_APP_CURRENT_VERSION_NO, 0);
            // The stored version defaults to 0, so a first install is handled the same way as an
            // update.
            if (versionCode > currentVersionCode) {
                resetRateusParams();
                // Must follow the reset, which writes 0, so that the stored count is 1 and this
                // open is counted.
                setTotalTimesOpened(1);
                return canShowRateus;
            }

            boolean hasUserRated = settings.getBoolean(AppConstants.RATEUS_HAS_USER_RATED, false);
            boolean hasUserDenied = settings.getBoolean(AppConstants.RATEUS_HAS_USER_DENIED, false);
            int totalTimesOpened = settings.getInt(AppConstants.RATEUS_TOTAL_TIMES_OPENED, 0);

            // From a fresh count, the opens go 1, then 2, then the popup: the count resets to 0,
            // so it shows again on every third open.
            if(hasUserRated || hasUserDenied || totalTimesOpened<=1){ //First Opened popup not allowed.
                setTotalTimesOpened(settings.getInt(AppConstants.RATEUS_TOTAL_TIMES_OPENED, 0)+1);
                return canShowRateus;
            }

            resetTotalTimesOpened();
            canShowRateus = true;
            return canShowRateus;
        } catch (Exception e) {
            //ignore
        }
        return canShowRateus;
    }

    public void resetTotalTimesOpened() {
        SharedPreferences appPrefs = getSharedPreferences("sylanix.shiva.temples", MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appPrefs.edit();
        prefsEditor.putInt(AppConstants.RATEUS_TOTAL_TIMES_OPENED, 0);
        prefsEditor.apply();
    }

    /**
     * Suppresses the popup until the next version update clears this flag.
     */
    public void setUserRated() {
        SharedPreferences appPrefs = getSharedPreferences("sylanix.shiva.temples",MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appPrefs.edit();
        prefsEditor.putBoolean(AppConstants.RATEUS_HAS_USER_RATED, true);
        prefsEditor.apply();
    }

    public void setUserDenied() {
        SharedPreferences appPrefs = getSharedPreferences("sylanix.shiva.temples",MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appPrefs.edit();
        prefsEditor.putBoolean(AppConstants.RATEUS_HAS_USER_DENIED, true);
        prefsEditor.apply();
    }

    public void setTotalTimesOpened(int totalTimesOpened) {
        SharedPreferences appPrefs = getSharedPreferences("sylanix.shiva.temples",MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appPrefs.edit();
        prefsEditor.putInt(AppConstants.RATEUS_TOTAL_TIMES_OPENED, totalTimesOpened);
        prefsEditor.apply();
    }

    /**
     * Storing the current version stops the next check from resetting again. If the lookup fails,
     * the version is left unchanged, but the flags and count are still cleared.
     */
    private void resetRateusParams(){
        SharedPreferences appPrefs = getSharedPreferences("sylanix.shiva.temples",MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appPrefs.edit();
        try {
            PackageInfo info = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            int versionCode = info.versionCode;
            prefsEditor.putInt(AppConstants.RATEUS_APP_CURRENT_VERSION_NO, versionCode);
        } catch (Exception e) {
            //ignore
        }
        prefsEditor.putBoolean(AppConstants.RATEUS_HAS_USER_RATED, false);
        prefsEditor.putBoolean(AppConstants.RATEUS_HAS_USER_DENIED, false);
        prefsEditor.putInt(AppConstants.RATEUS_TOTAL_TIMES_OPENED, 0);
        prefsEditor.apply();
    }
}
