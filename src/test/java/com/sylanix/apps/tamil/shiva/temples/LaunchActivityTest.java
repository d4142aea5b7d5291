/*
 * Drives LaunchActivity through Robolectric the way a user would. open starts it from the
 * launcher's intent, and the tests then click heading buttons, tap list rows and press back,
 * checking the intents it starts. The rate-us tests reopen the activity several times within one
 * test and rely on the open count carrying over between those opens. Dialog button listeners run
 * only after the main looper is idled, which press does before the analytics event is read back
 * from the log.
 */
package com.sylanix.apps.tamil.shiva.temples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /** Starts LaunchActivity from the launcher's intent, with extras when given. */
    static LaunchActivity open(String extraName, String extraValue) {
        // Asserting the launcher intent's target makes LaunchActivity the entry point under test.
        // Any extra is put on that same intent, and setup() takes the activity through create,
        // start and resume so its views exist before the test reads them.
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LaunchActivity.class.getName(), intent.getComponent().getClassName());
        if (extraName != null) {
            intent.putExtra(extraName, extraValue);
        }
        return Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
    }

    /**
     * Clicks with no row view and with the position doubling as the id, so the item-click listener
     * receives only the position and the id.
     */
    static void tapRow(ListView list, int row) {
        list.performItemClick(null, row, row);
    }

    /**
     * Takes the oldest intent the activity started off Robolectric's queue, or returns null when
     * it started none. assertNull(nextStarted(...)) therefore checks that a tap opened nothing.
     */
    static Intent nextStarted(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsTheHeadingTableAndOpensArticlesAndSearch() {
        LaunchActivity activity = open(null, null);

        // These are the ten heading buttons of the start table. The test pins the labels of the
        // first and last, and the loop below checks every one of them.
        int[] headings = {R.id.shiva_place, R.id.shiva_people, R.id.shiva_district, R.id.shiva_place_name,
                R.id.shiva_ancient, R.id.shiva_singers, R.id.shiva_festival, R.id.shiva_famous,
                R.id.shiva_prayer, R.id.shiva_nerthikadan};
        assertEquals(View.VISIBLE, activity.findViewById(R.id.table_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.temple_lv).getVisibility());
        assertEquals("தல வரிசைப்படி", ((Button) activity.findViewById(headings[0])).getText().toString());
        assertEquals("நேர்த்திகடன் வரிசைப்படி", ((Button) activity.findViewById(headings[9])).getText().toString());
        // Each heading button lists under its own label.
        for (int heading : headings) {
            Button button = activity.findViewById(heading);
            button.performClick();
            assertEquals(button.getText().toString(), ((ListView) activity.findViewById(R.id.temple_lv)).getAdapter().getItem(0));
            // Back turns the list into the table again, so the next button in the loop is visible
            // before it is clicked.
            activity.onBackPressed();
        }
        // The banner container's first child is the AdView that the activity adds.
        ViewGroup banner = activity.findViewById(R.id.adbanner_temple_launch);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // The banner leaves the screen to the table.
        assertTrue(activity.findViewById(R.id.table_container).getHeight() > 0);

        // Neither button finishes the activity. Each nextStarted call removes one intent, so the
        // second call reads the search intent and not the articles intent a second time.
        activity.findViewById(R.id.articles).performClick();
        assertEquals(ShivaArticlesActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.findViewById(R.id.search).performClick();
        assertEquals(ShivaThalangalSearchActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void linksPassedInAtLaunchOpenTheirAddressAndTheScreenIsStillBuilt() {
        // The app_url value is appended to the play_store_direct_url string resource, here giving
        // that resource followed by com.example.app. The table still shows, so handling the link
        // does not stop the screen from being built.
        LaunchActivity activity = open("app_url", "com.example.app");
        Intent link = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(activity.getString(R.string.play_store_direct_url) + "com.example.app", link.getDataString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.table_container).getVisibility());

        // An http_url value is opened exactly as given. The banner container still holds exactly
        // one view.
        activity = open("http_url", "https://example.com/page");
        link = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/page", link.getDataString());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.adbanner_temple_launch)).getChildCount());
    }

    /**
     * Clearing the dialog record first stops a dialog from an earlier open from being taken for
     * this one. The opened activity is dropped, but the count of opens carries on between calls
     * within one test. A dialog is returned only while it is showing.
     */
    private static AlertDialog popupOnOpen() {
        ShadowAlertDialog.reset();
        open(null, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * A dialog button hands its click to the main looper, so idling runs the listener and its
     * analytics event before assertLogged reads the log.
     */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertLogged(String contentType) {
        // FirebaseAnalytics.logEvent writes the event name followed by each parameter as key=value
        // under this tag. A rate-now press, for example, gives "select_content
        // content_type=ratenow_popup_rate" as the newest line.
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("FirebaseAnalytics");
        assertEquals("select_content content_type=" + contentType, events.get(events.size() - 1).msg);
    }

    @Test
    public void rateUsPopupComesOnTheThirdOpenAndRateNowOpensTheStore() {
        // The first and second opens show nothing and the third shows the dialog, so the count
        // begins at this test's first open.
        assertNull(popupOnOpen());
        assertNull(popupOnOpen());
        AlertDialog dialog = popupOnOpen();
        assertEquals("Rate this app", shadowOf(dialog).getTitle().toString());

        // The positive button opens the store page for the app's own package through the market:
        // scheme.
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.sylanix.apps.tamil.shiva.temples", store.getDataString());
        assertLogged("ratenow_popup_rate");
        // After rate now, four further opens show no popup.
        for (int i = 0; i < 4; i++) {
            assertNull(popupOnOpen());
        }
    }

    @Test
    public void popupButtonsLogTheirEventsAndKeepOrStopTheCount() {
        popupOnOpen();
        popupOnOpen();
        AlertDialog dialog = popupOnOpen();
        // Cancel logs its own event. As the next lines show, the popup then returns on the third
        // open after it.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertLogged("ratenow_popup_cancel");

        // Cancel changed nothing: the count had started again, so the popup is back on the third open.
        assertNull(popupOnOpen());
        assertNull(popupOnOpen());
        // The neutral button logs "later", and the popup comes back on the third open after it.
        press(popupOnOpen(), AlertDialog.BUTTON_NEUTRAL);
        assertLogged("ratenow_popup_later");

        assertNull(popupOnOpen());
        assertNull(popupOnOpen());
        // The negative button logs "no", and after it four opens show nothing, as after rate now.
        press(popupOnOpen(), AlertDialog.BUTTON_NEGATIVE);
        assertLogged("ratenow_popup_no");
        for (int i = 0; i < 4; i++) {
            assertNull(popupOnOpen());
        }
    }

    @Test
    public void browseByHeadingListsItsTitlesAndOpensATemple() {
        LaunchActivity activity = open(null, null);
        // Clicking the district heading hides the table and fills temple_lv with that heading's
        // rows.
        activity.findViewById(R.id.shiva_district).performClick();

        ListView list = activity.findViewById(R.id.temple_lv);
        ListAdapter rows = list.getAdapter();
        assertEquals(View.GONE, activity.findViewById(R.id.table_container).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("மாவட்ட வரிசைப்படி", rows.getItem(0));
        assertEquals("கடலூர் மாவட்டம்", rows.getItem(1));
        // The list has 8 rows: the heading at row 0 and seven rows below it.
        assertEquals(8, rows.getCount());
        // The heading row is coloured apart from the temple rows.
        int heading = ((ColorDrawable) rows.getView(0, null, list).getBackground()).getColor();
        assertTrue(heading != ((ColorDrawable) rows.getView(1, null, list).getBackground()).getColor());

        // Row 0 is the heading, and tapping it starts nothing.
        tapRow(list, 0);
        assertNull(nextStarted(activity));
        // Row 2 starts TempleDetailsActivity with TEMPLE_IDS "1". TempleDetailsActivityTest reads
        // that extra as a comma-separated list of ids.
        tapRow(list, 2);
        Intent details = nextStarted(activity);
        assertEquals(TempleDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("TEMPLE_IDS"));

        // The first back press swaps the list for the table and keeps the activity. Only the
        // second back press finishes it.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.table_container).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void browseByCategoryListsItsTemplesAndOpensOne() {
        LaunchActivity activity = open(null, null);
        activity.findViewById(R.id.shiva_festival).performClick();
        ListView list = activity.findViewById(R.id.temple_lv);
        assertEquals("திருவிழாக்கள் வரிசைப்படி", list.getAdapter().getItem(0));
        assertEquals("மகா சிவராத்திரி", list.getAdapter().getItem(6));

        // Tapping a category row starts nothing. Instead it refills the same list, with the
        // category name as heading row 0 followed by its temples: 3 rows here.
        tapRow(list, 6);
        assertNull(nextStarted(activity));
        ListAdapter temples = list.getAdapter();
        assertEquals(3, temples.getCount());
        assertEquals("மகா சிவராத்திரி", temples.getItem(0));
        assertEquals("அருணாசலேஸ்வரர் திருக்கோயில், திருவண்ணாமலை", temples.getItem(1));
        assertEquals("ராமநாதசுவாமி திருக்கோயில், ராமேஸ்வரம்", temples.getItem(2));

        tapRow(list, 2);
        // Row 2 opens the temple with id 301.
        assertEquals("301", nextStarted(activity).getStringExtra("TEMPLE_IDS"));
    }
}
