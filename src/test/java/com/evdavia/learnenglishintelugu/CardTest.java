/*
 * Drives CardActivity through Robolectric to pin down how a story opens as one card per ViewPager
 * page, how the bookmark and favorite buttons write default preferences and swap icons, and what
 * share, home, speak and font controls do. A bookmark is stored as story key, underscore and
 * zero-based page index; favorites as a set of page texts. Each test gets a fresh application, so
 * preferences start empty.
 */
package com.evdavia.learnenglishintelugu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardTest {
    /**
     * Same default preferences the activity uses, so tests can seed values before starting it and
     * check what clicks wrote.
     */
    private final SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static CardActivity story(String key) {
        return Host.start(CardActivity.class, new Intent().putExtra(Constants.STORY, key));
    }

    /**
     * Returns the resource id the button's background was loaded from, so tests compare R.drawable
     * ids instead of drawable objects.
     */
    private static int shown(CardActivity card, int button) {
        return shadowOf(card.findViewById(button).getBackground()).getCreatedFromResId();
    }

    /**
     * Jumps without animation, then idles the looper so callbacks the pager posts have run before
     * the caller asserts.
     */
    private static void swipe(CardActivity card, int page) {
        ((ViewPager) card.findViewById(R.id.view_pager)).setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the latest TextToSpeech created, so the activity must already have built one.
     */
    private static String spoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    @Test
    public void storyShowsOneCardPerPageAndButtonsFollowTheSwipe() {
        // Page 1 is bookmarked, so page 0 shows bookmark and, after the swipe, page 1 shows
        // bookmark1.
        mPreferences.edit().putString(Constants.BOOKMARK, "Food rules marathi_1").commit();
        CardActivity card = story("Food rules marathi");
        ViewPager pager = card.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The title keeps the text before "rules", trailing space included: "Food rules marathi"
        // gives "Food ".
        assertEquals("Food ", card.getSupportActionBar().getTitle());
        assertEquals(R.drawable.bookmark, shown(card, R.id.button_bookmark));
        swipe(card, 1);
        assertEquals(R.drawable.bookmark1, shown(card, R.id.button_bookmark));
    }

    @Test
    public void titleIsCutBeforeRulesExamplesOrMarathi() {
        assertEquals("Daily Talk ", story("Daily Talk examples marathi").getSupportActionBar().getTitle());
        assertEquals("Action Verbs ", story("Action Verbs marathi").getSupportActionBar().getTitle());
        // A bookmark splits at its last "_", so a story name may hold "_".
        CardActivity card = Host.start(CardActivity.class, new Intent().putExtra(Constants.BOOKMARK, "Daily_Talk rules marathi_1"));
        assertEquals("Daily_Talk ", card.getSupportActionBar().getTitle());
        // The index after the last underscore, 1, becomes the pager's current item.
        assertEquals(1, ((ViewPager) card.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void bookmarkToggles() {
        CardActivity card = story("Food rules marathi");
        // A first click saves the current story and page, here page 0; a second click removes the
        // key rather than storing an empty value.
        card.findViewById(R.id.button_bookmark).performClick();
        assertEquals("Food rules marathi_0", mPreferences.getString(Constants.BOOKMARK, null));
        assertEquals(R.drawable.bookmark1, shown(card, R.id.button_bookmark));
        card.findViewById(R.id.button_bookmark).performClick();
        assertFalse(mPreferences.contains(Constants.BOOKMARK));
        assertEquals(R.drawable.bookmark, shown(card, R.id.button_bookmark));
    }

    @Test
    public void favoriteToggles() {
        CardActivity card = story("Food rules marathi");
        // The favorite stored is the page's full text, read with the same reader the activity
        // uses.
        String text = Utilities.readStoryLines(card, "Food rules marathi").get(0).getText();
        card.findViewById(R.id.button_like).performClick();
        assertEquals(new HashSet<>(Arrays.asList(text)), mPreferences.getStringSet(Constants.FAVORITES, null));
        assertEquals(R.drawable.like1, shown(card, R.id.button_like));
        card.findViewById(R.id.button_like).performClick();
        assertTrue(mPreferences.getStringSet(Constants.FAVORITES, null).isEmpty());
        assertEquals(R.drawable.like, shown(card, R.id.button_like));
    }

    @Test
    public void shareAndHomeButtons() {
        CardActivity card = story("Food rules marathi");
        card.findViewById(R.id.button_share).performClick();
        // Host.next consumes started intents in order, so the share intent must be read before the
        // home click starts another.
        Intent share = Host.next();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Utilities.readStoryLines(card, "Food rules marathi").get(0).getText(), share.getStringExtra(Intent.EXTRA_TEXT));
        card.findViewById(R.id.button_home).performClick();
        assertEquals(MainActivity.class.getName(), Host.next().getComponent().getClassName());
    }

    @Test
    public void favoritesShowSavedCardsOrSayNone() {
        MenuActivity menu = Host.start(MenuActivity.class, new Intent());
        shadowOf(menu).clickMenuItem(R.id.menu_item_favorites);
        assertEquals("You have no Favorites", ShadowToast.getTextOfLatestToast());

        // Two saved texts give two pages, and bookmarking is expected to be switched off in this
        // view.
        mPreferences.edit().putStringSet(Constants.FAVORITES, new HashSet<>(Arrays.asList("A;", "B;C"))).commit();
        shadowOf(menu).clickMenuItem(R.id.menu_item_favorites);
        CardActivity card = Host.start(CardActivity.class, Host.next());
        assertEquals("Favorites", card.getSupportActionBar().getTitle());
        assertEquals(2, ((ViewPager) card.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertFalse(card.findViewById(R.id.button_bookmark).isEnabled());
    }

    @Test
    public void cardShowsTextSpeaksEnglishAndOffersPageMenu() {
        CardActivity card = story("Food rules marathi");
        swipe(card, 1);
        String text = Utilities.readStoryLines(card, "Food rules marathi").get(1).getText();
        // Index 1 relies on the pager having created pages 0 and 1 in that order, which its
        // default one-page offscreen limit does.
        List<Fragment> cards = card.getSupportFragmentManager().getFragments();
        View page = cards.get(1).getView();
        TextView shown = page.findViewById(R.id.text_view_card);
        // Semicolons show as blank lines, so "A;B" reads as A, an empty line, then B.
        assertEquals(text.replace(";", "\n\n"), shown.getText().toString());

        // The device's speech engine reports that it is ready.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(View.VISIBLE, page.findViewById(R.id.button_speak).getVisibility());
        page.findViewById(R.id.button_speak).performClick();
        // Only the part after the first semicolon is spoken; for "A;B" that is "B".
        assertEquals(text.substring(text.indexOf(';') + 1), spoken());

        shadowOf(card).clickMenuItem(R.id.menu_item_big_font);
        // Dividing the pixel size by scaledDensity gives sp back: 30 for big font, 20 for regular.
        assertEquals(30f, shown.getTextSize() / card.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        shadowOf(card).clickMenuItem(R.id.menu_item_regular_font);
        assertEquals(20f, shown.getTextSize() / card.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        shadowOf(card).clickMenuItem(R.id.menu_item_about);
        assertEquals(AboutActivity.class.getName(), Host.next().getComponent().getClassName());
        shadowOf(card).clickMenuItem(R.id.menu_item_share);
        assertEquals(card.getString(R.string.share_url), Host.next().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void speakingATextWithNothingAfterTheSemicolonSpeaksItWhole() {
        mPreferences.edit().putStringSet(Constants.FAVORITES, new HashSet<>(Arrays.asList("A;"))).commit();
        // With no story extra the activity shows the saved favorites, here the single text "A;".
        CardActivity card = Host.start(CardActivity.class, new Intent());
        card.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.button_speak).performClick();
        // Nothing follows the semicolon, so the whole text, semicolon included, is spoken instead.
        assertEquals("A;", spoken());
    }
}
