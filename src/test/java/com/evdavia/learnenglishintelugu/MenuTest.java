/*
 * Checks the menu screens end to end: the topic menu's four rows and the intents they start, the
 * options menu shared by topic and sub menus, the sub menu's two buttons, the extra list and the
 * about screen. Host.next consumes one started intent per call, so every click is paired with
 * exactly one read.
 */
package com.evdavia.learnenglishintelugu;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Reads one view's text inside a menu row; the row must already be laid out, since
     * RecyclerView's findViewByPosition gives null otherwise.
     */
    private static String text(Activity activity, int position, int view) {
        return ((TextView) Host.row(activity, R.id.recycler_view_menu, position).findViewById(view)).getText().toString();
    }

    private static Intent click(Activity activity, int position) {
        Host.row(activity, R.id.recycler_view_menu, position).performClick();
        return Host.next();
    }

    @Test
    public void topicMenuOpensSubMenusExtraListAndRating() {
        MenuActivity menu = Host.start(MenuActivity.class, new Intent());
        // Four rows: Food, Daily Talk, Verbs and Rate, in that order.
        assertEquals(4, ((RecyclerView) menu.findViewById(R.id.recycler_view_menu)).getAdapter().getItemCount());
        assertEquals("Daily Talk", text(menu, 1, R.id.text_view_story_item_mar));
        assertEquals("Verbs", text(menu, 2, R.id.text_view_story_item_mar));
        assertEquals("Rate", text(menu, 3, R.id.text_view_story_item_mar));

        // Food goes through the interstitial: its sub menu opens when the ad closes.
        Intent food = click(menu, 0);
        assertEquals(SubMenuActivity.class.getName(), food.getComponent().getClassName());
        assertEquals("Food", food.getStringExtra(Constants.STORY));
        // Daily Talk passes its name as the story key too.
        assertEquals("Daily Talk", click(menu, 1).getStringExtra(Constants.STORY));
        // The Verbs row opens the extra list instead.
        assertEquals(ExtraActivity.class.getName(), click(menu, 2).getComponent().getClassName());
        Intent rate = click(menu, 3);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(menu.getString(R.string.rate_url), rate.getDataString());
    }

    @Test
    public void optionsMenusOpenAboutLinksAndShare() {
        Intent topic = new Intent().putExtra(Constants.STORY, "Food");
        // One intent starts both screens, and one loop checks the options menu they share.
        for (Activity activity : new Activity[] {Host.start(MenuActivity.class, topic), Host.start(SubMenuActivity.class, topic)}) {
            shadowOf(activity).clickMenuItem(R.id.menu_item_about);
            assertEquals(AboutActivity.class.getName(), Host.next().getComponent().getClassName());
            shadowOf(activity).clickMenuItem(R.id.menu_item_more);
            // More-apps and rate links arrive as intent data, the share text as EXTRA_TEXT.
            assertEquals(activity.getString(R.string.more_url), Host.next().getDataString());
            shadowOf(activity).clickMenuItem(R.id.menu_item_rate);
            assertEquals(activity.getString(R.string.rate_url), Host.next().getDataString());
            shadowOf(activity).clickMenuItem(R.id.menu_item_share);
            Intent share = Host.next();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(activity.getString(R.string.share_url), share.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void subMenuOpensRulesAndPractice() {
        SubMenuActivity sub = Host.start(SubMenuActivity.class, new Intent().putExtra(Constants.STORY, "Food"));
        assertEquals("Food", sub.getSupportActionBar().getTitle());
        // Each button appends its suffix to the topic: Food gives "Food rules marathi" and "Food
        // examples marathi".
        sub.findViewById(R.id.button_sub_menu_rules).performClick();
        assertEquals("Food rules marathi", Host.next().getStringExtra(Constants.STORY));
        sub.findViewById(R.id.button_sub_menu_practice).performClick();
        assertEquals("Food examples marathi", Host.next().getStringExtra(Constants.STORY));
    }

    @Test
    public void extraListOpensItsStories() {
        ExtraActivity extra = Host.start(ExtraActivity.class, new Intent());
        assertEquals(2, ((RecyclerView) extra.findViewById(R.id.recycler_view_menu)).getAdapter().getItemCount());
        // This label is read from the English text view, not the one the topic menu rows use.
        assertEquals("Helping Verbs", text(extra, 1, R.id.text_view_story_item_eng));
        // The first extra entry opens CardActivity directly with its story key, "Action Verbs
        // marathi".
        Intent story = click(extra, 0);
        assertEquals(CardActivity.class.getName(), story.getComponent().getClassName());
        assertEquals("Action Verbs marathi", story.getStringExtra(Constants.STORY));
    }

    @Test
    public void aboutShowsTheApp() {
        AboutActivity about = Host.start(AboutActivity.class, new Intent());
        // The content frame's first child is the inflated layout root; its first two children are
        // expected to hold the name and about texts.
        ViewGroup screen = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(about.getString(R.string.app_name), ((TextView) screen.getChildAt(0)).getText().toString());
        assertEquals(about.getString(R.string.about_text), ((TextView) screen.getChildAt(1)).getText().toString());
    }
}
