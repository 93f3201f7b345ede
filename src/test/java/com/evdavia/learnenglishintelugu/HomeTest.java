/*
 * Starts MainActivity fresh before each test and checks its home-screen wiring: the start button
 * opens the topic menu, the bookmark button resumes a saved card page or shows a toast, the
 * more-apps grid loads pictures and opens store links, and the Play services check fails under
 * Robolectric.
 */
package com.evdavia.learnenglishintelugu;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private MainActivity mMain;

    @Before
    public void setUp() {
        // Picasso takes its context from this provider, and Robolectric creates no manifest
        // providers, so it must exist before the activity loads pictures.
        Robolectric.setupContentProvider(PicassoProvider.class);
        mMain = Host.start(MainActivity.class, new Intent());
    }

    @Test
    public void startOpensTopicMenu() {
        mMain.findViewById(R.id.button_main_enter).performClick();
        assertEquals(MenuActivity.class.getName(), Host.next().getComponent().getClassName());
    }

    @Test
    public void bookmarkResumesSavedPageOrSaysNone() {
        mMain.findViewById(R.id.button_main_bookmark).performClick();
        // With no saved bookmark a toast appears instead.
        assertEquals("No Bookmarks Yet", ShadowToast.getTextOfLatestToast());

        PreferenceManager.getDefaultSharedPreferences(mMain).edit()
                .putString(Constants.BOOKMARK, "Food rules marathi_1").commit();
        mMain.findViewById(R.id.button_main_bookmark).performClick();
        CardActivity card = Host.start(CardActivity.class, Host.next());
        assertEquals("Food ", card.getSupportActionBar().getTitle());
        assertEquals(1, ((ViewPager) card.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void moreAppsShowPicturesAndOpenStoreLinks() throws Exception {
        RecyclerView apps = mMain.findViewById(R.id.recycler_view_more_apps);
        assertEquals(6, apps.getAdapter().getItemCount());
        ImageView picture = Host.row(mMain, R.id.recycler_view_more_apps, 0).findViewById(R.id.image_view_app);
        // Polls up to 50 times, advancing the looper 100 ms and sleeping 20 ms each round, and
        // stops as soon as Picasso has set a drawable.
        for (int i = 0; i < 50 && picture.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertNotNull(picture.getDrawable());
        assertEquals("Word Association Game",
                ((TextView) Host.row(mMain, R.id.recycler_view_more_apps, 0).findViewById(R.id.text_view_app)).getText());

        // Clicking a row opens its link as an ACTION_VIEW intent.
        Host.row(mMain, R.id.recycler_view_more_apps, 0).performClick();
        Intent store = Host.next();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.wordassociationgame", store.getDataString());
    }

    @Test
    public void playServicesAbsentIsUnavailable() {
        // Robolectric ships no Play services, so the availability check answers false.
        assertFalse(mMain.isGooglePlayServicesAvailable(RuntimeEnvironment.getApplication()));
    }
}
