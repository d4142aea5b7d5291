/*
 * Runs a search the way a user reaches it, through LaunchActivity's search button. It then checks
 * the result rows, the id that a result opens, and the dialog shown when nothing matches. Results
 * come in a fixed order and may repeat a title, so the test compares the whole list position by
 * position.
 */
package com.sylanix.apps.tamil.shiva.temples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShivaThalangalSearchActivityTest {

    @Test
    public void searchListsEveryMatchingTitleAndOpensATemple() {
        LaunchActivity launch = LaunchActivityTest.open(null, null);
        launch.findViewById(R.id.search).performClick();
        Intent intent = shadowOf(launch).getNextStartedActivity();
        // Building the search screen from the intent the button started gives it exactly the
        // intent it gets in the app.
        ShivaThalangalSearchActivity activity = Robolectric.buildActivity(ShivaThalangalSearchActivity.class, intent).setup().get();
        EditText word = activity.findViewById(R.id.edtxt_shiva_search);
        ListView list = activity.findViewById(R.id.listView_shiva_search);

        word.setText("மதுரை");
        activity.findViewById(R.id.btn_shiva_search).performClick();
        // No dialog is on record here: the launch above is this test's first open, and the rate
        // popup waits for the third.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // One title appears several times among the eight rows, so each match gets its own row.
        String[] expected = {"மீனாட்சி சுந்தரேஸ்வரர் திருக்கோயில், மதுரை", "மதுரை மீனாட்சி அம்மன் கோயில்",
                "மதுரை மாவட்டம்", "மதுரை", "மீனாட்சி சுந்தரேஸ்வரர் திருக்கோயில், மதுரை",
                "மீனாட்சி சுந்தரேஸ்வரர் திருக்கோயில், மதுரை", "மீனாட்சி சுந்தரேஸ்வரர் திருக்கோயில், மதுரை",
                "மீனாட்சி சுந்தரேஸ்வரர் திருக்கோயில், மதுரை"};
        ListAdapter results = list.getAdapter();
        assertEquals(expected.length, results.getCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], results.getItem(i));
        }
        // Row 2 opens id 201, which TempleDetailsActivityTest shows second when it opens "1, 201".
        list.performItemClick(null, 2, 2);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(TempleDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("201", details.getStringExtra("TEMPLE_IDS"));

        // A word with no match shows a "Not Found!" dialog and leaves the list with zero rows, so
        // the earlier results are cleared.
        word.setText("கைலாசம்");
        activity.findViewById(R.id.btn_shiva_search).performClick();
        AlertDialog notFound = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Not Found!", shadowOf(notFound).getTitle().toString());
        assertEquals(0, list.getAdapter().getCount());
    }
}
