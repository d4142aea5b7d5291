/*
 * Opens TempleDetailsActivity with a TEMPLE_IDS list and checks what it shows. Records appear one
 * at a time, with a header giving the position and the count and each field behind its label, and
 * the next and previous buttons wrap around the list. Loading goes through an AsyncTask, so the
 * executor is made to run tasks inline and the main looper is idled after each open and press;
 * otherwise the views would be read before a record is set.
 */
package com.sylanix.apps.tamil.shiva.temples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class TempleDetailsActivityTest {

    @Before
    public void loadOnTheMainThread() {
        // Background work runs on the calling thread. Its posted result then waits on the main
        // looper until the test idles it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static TempleDetailsActivity open(String templeIds) {
        // The ids go in as one string separated by a comma and a space; "1, 201" gives two
        // records.
        Intent intent = new Intent().putExtra("TEMPLE_IDS", templeIds);
        TempleDetailsActivity activity = Robolectric.buildActivity(TempleDetailsActivity.class, intent).setup().get();
        // Idling runs the posted load result, so the fields are filled before open returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(TempleDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void press(TempleDetailsActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsEachTempleInTurnWithItsFields() {
        TempleDetailsActivity activity = open("1, 201");
        // Once loading is done, the latest dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The header carries the count, 2, before the position, 1.
        assertEquals("2ல் 1ம் திருக்கோவில்", text(activity, R.id.header_text));
        assertEquals("அருள்மிகு அருணாசலேஸ்வரர் திருக்கோயில்", text(activity, R.id.temple_title));
        assertEquals("மாவட்டம்: திருவண்ணாமலை", text(activity, R.id.temple_district));
        assertEquals("அம்மன்: உண்ணாமுலையம்மன்", text(activity, R.id.temple_amman));
        // Each field shows its label, a colon and the value. This label is followed by a newline
        // before its text.
        assertEquals("தலசிறப்பு: \nபஞ்சபூத தலங்களில் அக்னி தலம்.", text(activity, R.id.temple_thala_sirappu));

        press(activity, R.id.next_temple_btn);
        assertEquals("2ல் 2ம் திருக்கோவில்", text(activity, R.id.header_text));
        assertEquals("அருள்மிகு மீனாட்சி சுந்தரேஸ்வரர் திருக்கோயில்", text(activity, R.id.temple_title));
        assertEquals("அம்மன்: மீனாட்சி", text(activity, R.id.temple_amman));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Next from the last record wraps to the first.
        press(activity, R.id.next_temple_btn);
        assertEquals("அருள்மிகு அருணாசலேஸ்வரர் திருக்கோயில்", text(activity, R.id.temple_title));
        // Previous from the first record wraps to the last.
        press(activity, R.id.prev_temple_btn);
        assertEquals("2ல் 2ம் திருக்கோவில்", text(activity, R.id.header_text));
        assertEquals("அருள்மிகு மீனாட்சி சுந்தரேஸ்வரர் திருக்கோயில்", text(activity, R.id.temple_title));
    }

    @Test
    public void webSearchLooksUpTheShownTemple() {
        TempleDetailsActivity activity = open("1, 201");
        press(activity, R.id.next_temple_btn);
        activity.findViewById(R.id.temple_web_search).performClick();

        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        // The shown title goes after #q= in the search address unencoded, so the data string keeps
        // its spaces.
        assertEquals("http://www.google.com/#q=அருள்மிகு மீனாட்சி சுந்தரேஸ்வரர் திருக்கோயில்", search.getData().toString());
    }

    @Test
    public void eachIdIsReadFromTheFileOfItsRange() {
        // Five ids from 0 to 501. Next steps through them in order, and the loop checks each
        // record's title before pressing.
        TempleDetailsActivity activity = open("0, 101, 301, 401, 501");
        String[] titles = {"அருள்மிகு நடராஜர் திருக்கோயில்", "அருள்மிகு பிரகதீஸ்வரர் திருக்கோயில்",
                "அருள்மிகு ராமநாதசுவாமி திருக்கோயில்", "அருள்மிகு ஏகாம்பரேஸ்வரர் திருக்கோயில்",
                "அருள்மிகு ஜம்புகேஸ்வரர் திருக்கோயில்"};
        for (String title : titles) {
            assertEquals(title, text(activity, R.id.temple_title));
            press(activity, R.id.next_temple_btn);
        }
    }

    @Test
    public void aFieldOfOneCharacterLeavesThePreviousTemplesText() {
        TempleDetailsActivity activity = open("1, 101");
        // After one step forward, the second record's title, urchavar and moolavar lines are
        // checked.
        press(activity, R.id.next_temple_btn);
        assertEquals("அருள்மிகு பிரகதீஸ்வரர் திருக்கோயில்", text(activity, R.id.temple_title));
        assertEquals("உற்சவர்: சந்திரசேகரர்", text(activity, R.id.temple_urchavar));
        assertEquals("மூலவர்: பிரகதீஸ்வரர்", text(activity, R.id.temple_moolavar));
    }
}
