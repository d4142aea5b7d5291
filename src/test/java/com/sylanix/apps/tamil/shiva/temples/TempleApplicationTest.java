/*
 * Checks the rate-now count kept by TempleApplication. Each canRatingNowShown call counts one
 * open, setUserDenied keeps it false, and a stored version number other than the current one
 * starts the count over with the earlier answer cleared.
 */
package com.sylanix.apps.tamil.shiva.temples;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TempleApplicationTest {

    @Test
    public void anUpdateClearsTheFlagsAndCountsItsOpenAsTheFirst() {
        TempleApplication app = (TempleApplication) RuntimeEnvironment.getApplication();
        // This first call counts as open one, so it is false.
        assertFalse(app.canRatingNowShown());
        app.setUserDenied();
        for (int i = 0; i < 3; i++) {
            assertFalse(app.canRatingNowShown());
        }

        // An older version was stored: this open is the first of a fresh count.
        app.getSharedPreferences("sylanix.shiva.temples", Context.MODE_PRIVATE).edit()
                .putInt(AppConstants.RATEUS_APP_CURRENT_VERSION_NO, 0).apply();
        // Version 0 is now stored under the version key of the sylanix.shiva.temples preferences.
        // This call therefore counts as open one of a fresh count, and the third call returns true
        // even though setUserDenied came earlier.
        assertFalse(app.canRatingNowShown());
        assertFalse(app.canRatingNowShown());
        assertTrue(app.canRatingNowShown());
    }
}
