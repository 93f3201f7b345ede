/*
 * Tests the Utilities parsers against crafted and bundled string resources. One swaps every string
 * resource for a fixed text to check that both menu readers split it alike; the other decodes a
 * real story and compares each page with its resource entry.
 */
package com.evdavia.learnenglishintelugu;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    /** A context whose every string resource reads as the given text. */
    private static Context withStrings(final String text) {
        Context app = RuntimeEnvironment.getApplication();
        Resources base = app.getResources();
        // Overriding getString(int) makes any resource id return the test text, whichever string
        // the reader asks for.
        final Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public String getString(int id) {
                return text;
            }
        };
        return new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }

    @Test
    public void menusParseOneTwoAndThreeFields() {
        // Entries split on spaces, fields on semicolons: "Solo" alone gives key Solo and name " ";
        // "Two_Words;Name" gives key "Two Words"; "Three;Other;picture" gives key Three and name
        // Other. The leading byte-order mark is expected to be dropped.
        Context context = withStrings("\uFEFFSolo Two_Words;Name Three;Other;picture");
        for (List<Story> stories : List.of(Utilities.readLines(context), Utilities.readExtraMenu(context))) {
            assertEquals(3, stories.size());
            assertEquals(" ", stories.get(0).getName());
            assertEquals("Solo", stories.get(0).getFileName());
            assertEquals("Name", stories.get(1).getName());
            assertEquals("Two Words", stories.get(1).getFileName());
            assertEquals("Other", stories.get(2).getName());
            assertEquals("Three", stories.get(2).getFileName());
        }
    }

    @Test
    public void storyPagesKeepTheirOrderAndAnUnknownStoryHasNone() {
        Context context = RuntimeEnvironment.getApplication();
        String[] encoded = context.getString(R.string.daily_talk_examples_marathi).split("#");
        ArrayList<Page> pages = Utilities.readStoryLines(context, "Daily Talk examples marathi");
        assertEquals(encoded.length, pages.size());
        for (int i = 0; i < pages.size(); i++) {
            assertEquals(i, pages.get(i).getPageNumber());
            assertEquals("Daily Talk examples marathi", pages.get(i).getStoryFileName());
            // Each page's UTF-8 text, Base64-encoded without line breaks, must equal its
            // #-separated resource part, so pages keep resource order and number from 0.
            assertEquals(encoded[i], Base64.encodeToString(pages.get(i).getText().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        }
        // A key with no matching resource gives an empty list.
        assertTrue(Utilities.readStoryLines(context, "Nothing marathi").isEmpty());
    }
}
