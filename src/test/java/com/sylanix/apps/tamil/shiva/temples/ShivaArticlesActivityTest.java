/*
 * Checks the articles list against the bundled pages. Each tapped row must start HTMLViewActivity;
 * openRow builds that viewer from the started intent, finds the URL it loaded, and opens the same
 * file from assets to confirm the page contains the row's title. The heading at row 0 opens
 * nothing, so article pages are numbered from row 1.
 */
package com.sylanix.apps.tamil.shiva.temples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ShivaArticlesActivityTest {

    /** Taps the row and returns the page that the opened viewer loads. */
    private static String openRow(ShivaArticlesActivity activity, ListView list, int row) throws Exception {
        list.performItemClick(null, row, row);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HTMLViewActivity.class.getName(), intent.getComponent().getClassName());
        HTMLViewActivity viewer = Robolectric.buildActivity(HTMLViewActivity.class, intent).setup().get();
        WebView page = (WebView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf(page).getLastLoadedUrl();
        try (InputStream in = viewer.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains((String) list.getAdapter().getItem(row)));
        }
        return url;
    }

    @Test
    public void eachRowOpensItsBundledArticle() throws Exception {
        ShivaArticlesActivity activity = Robolectric.buildActivity(ShivaArticlesActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listView_shiva_articles);
        // There are 65 rows: the heading and 64 articles.
        assertEquals(65, list.getAdapter().getCount());
        assertEquals("63 நாயன்மார்கள் வரலாறு", list.getAdapter().getItem(0));
        // The heading row's background colour differs from that of an article row.
        assertNotEquals(((ColorDrawable) list.getAdapter().getView(0, null, list).getBackground()).getColor(),
                ((ColorDrawable) list.getAdapter().getView(1, null, list).getBackground()).getColor());

        list.performItemClick(null, 0, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The page number is the row minus one: row 1 loads 0.html and row 64, the last row, loads
        // 63.html.
        assertEquals("file:///android_asset/shiva_articles/0.html", openRow(activity, list, 1));
        assertEquals("file:///android_asset/shiva_articles/63.html", openRow(activity, list, 64));
    }
}
