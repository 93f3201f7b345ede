/*
 * Shows the lines of one story as swipeable cards and lets the user bookmark, favorite or share
 * the card on screen. onCreate takes its pages from one of three sources in the launching intent:
 * a story file name, a saved bookmark string, or, with neither extra, the favorites set in default
 * shared preferences. The pager's scroll callback keeps mPage on the current item and calls
 * updateUI, which draws the buttons from the same preference keys that addBookmark and addFavorite
 * write.
 */
package com.evdavia.learnenglishintelugu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class CardActivity extends AppCompatActivity {
    private ArrayList<Page> mPages = new ArrayList<>();
    private SharedPreferences mPreferences;
    /**
     * Used both as the page source and as the base of the action bar title; in the favorites case
     * it holds the favorites string resource instead of a file name.
     */
    private String mStoryFileName;
    /**
     * Card now on screen; bookmark, favorite, share and updateUI all act on it, so it is set
     * before any of them can run.
     */
    private Page mPage;
    private ImageButton mButtonBookmark;
    private ImageButton mButtonFavorite;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);
        // Pager position to open; stays 0 unless a bookmark supplies a page number.
        int startAt=0;

        if (getIntent().hasExtra(Constants.STORY)) {
            mStoryFileName = getIntent().getStringExtra(Constants.STORY);
            mPages = Utilities.readStoryLines(getApplicationContext(), mStoryFileName);
            // The title is the file name cut before the last "rules", "examples" or "marathi",
            // tested in that order; e.g. "Verbs marathi" gives "Verbs " and "Tense rules" gives
            // "Tense ". The same test repeats in each branch below.
            if (mStoryFileName.contains("rules")) {
                getSupportActionBar().setTitle(mStoryFileName.substring(0,mStoryFileName.lastIndexOf("rules")));
            } else if (mStoryFileName.contains("examples")) {
                getSupportActionBar().setTitle(mStoryFileName.substring(0,mStoryFileName.lastIndexOf("examples")));
            } else {
                getSupportActionBar().setTitle(mStoryFileName.substring(0,mStoryFileName.lastIndexOf("marathi")));
            }
        }
        else if (getIntent().hasExtra(Constants.BOOKMARK)) {
            String bookmark = getIntent().getStringExtra(Constants.BOOKMARK);
            // bookmark format: <story file name>_<page number>
            mStoryFileName = bookmark.substring(0,bookmark.lastIndexOf('_'));
            // The page number is whatever follows the last underscore, so underscores inside the
            // story name stay in the name: "a_b_7" opens story "a_b" at page 7. A non-numeric tail
            // makes Integer.valueOf throw NumberFormatException.
            startAt = Integer.valueOf(bookmark.substring(bookmark.lastIndexOf('_') + 1));
            mPages = Utilities.readStoryLines(getApplicationContext(), mStoryFileName);
            if (mStoryFileName.contains("rules")) {
                getSupportActionBar().setTitle(mStoryFileName.substring(0,mStoryFileName.lastIndexOf("rules")));
            } else if (mStoryFileName.contains("examples")) {
                getSupportActionBar().setTitle(mStoryFileName.substring(0,mStoryFileName.lastIndexOf("examples")));
            } else {
                getSupportActionBar().setTitle(mStoryFileName.substring(0,mStoryFileName.lastIndexOf("marathi")));
            }
        }
        else {
            // No extra means favorites: each stored text becomes a page of the favorites
            // pseudo-story with page number 0, in whatever order the set iterates.
            mStoryFileName = getString(R.string.favorites);
            Set<String> favorites = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                    .getStringSet(Constants.FAVORITES, new HashSet<String>());
            for (String text: favorites) {
                mPages.add(new Page(text,mStoryFileName,mStoryFileName,0));
            }
            if (mStoryFileName.contains("rules")) {
                getSupportActionBar().setTitle(mStoryFileName.substring(0,mStoryFileName.lastIndexOf("rules")));
            } else if (mStoryFileName.contains("examples")) {
                getSupportActionBar().setTitle(mStoryFileName.substring(0,mStoryFileName.lastIndexOf("examples")));
            } else if (mStoryFileName.contains("Favorites")) {
                getSupportActionBar().setTitle("Favorites");
            } else {
                getSupportActionBar().setTitle(mStoryFileName.substring(0,mStoryFileName.lastIndexOf("marathi")));
            }
        }

        // Starts at the first page even when a bookmark sets startAt; the pager callback replaces
        // it as the visible item changes.
        mPage = mPages.get(0);

        final ViewPager viewPager = findViewById(R.id.view_pager);
        FragmentManager manager = getSupportFragmentManager();
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(manager) {
            @Override
            public Fragment getItem(int position) {
                return CardFragment.newInstance(mPages.get(position));
            }

            @Override
            public int getCount() {
                return mPages.size();
            }
        };
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Uses getCurrentItem rather than the position argument, which names the leftmost
                // visible page mid-swipe; this callback fires repeatedly during a drag, so
                // updateUI runs often.
                mPage = mPages.get(viewPager.getCurrentItem());
                updateUI();
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        if (startAt != 0) {
            viewPager.setCurrentItem(startAt);
        }


        // ads
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // home button
        ImageButton home = findViewById(R.id.button_home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
            }
        });

        // bookmark button
        mButtonBookmark = findViewById(R.id.button_bookmark);
        // Favorites pages carry the favorites string as their story name, so bookmarking is turned
        // off for them; updateUI repeats this check whenever the page changes.
        String storyFileName = mPage.getStoryFileName();
        if(storyFileName.equals(getString(R.string.favorites))){
            mButtonBookmark.setEnabled(false);
            mButtonBookmark.setBackgroundColor(Color.WHITE);
        }
        mButtonBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addBookmark();
            }
        });

        // favorites button
        mButtonFavorite = findViewById(R.id.button_like);
        mButtonFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addFavorite();
            }
        });

        // share button
        ImageButton share = findViewById(R.id.button_share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // Shares the raw page text, including any ';' between the two language parts.
                intent.putExtra(Intent.EXTRA_TEXT,mPage.getText());
                startActivity(intent);
            }
        });

        updateUI();
    }

    /**
     * Toggles the one stored bookmark, keyed as story name, '_' and page number, e.g. "Verbs
     * marathi_3". On the page that holds it, a tap removes it; on any other page it overwrites the
     * stored one.
     */
    private void addBookmark() {
        SharedPreferences.Editor editor = mPreferences.edit();
        String bookmark = mPage.getStoryFileName() + "_" + mPage.getPageNumber();
        if (bookmark.equals(mPreferences.getString(Constants.BOOKMARK,null))) {
            // same bookmark exists, remove it
            editor.remove(Constants.BOOKMARK);
            mButtonBookmark.setBackgroundDrawable(getResources().getDrawable(R.drawable.bookmark));
        }
        else {
            // set as active bookmark
            editor.putString(Constants.BOOKMARK, bookmark);
            mButtonBookmark.setBackgroundDrawable(getResources().getDrawable(R.drawable.bookmark1));
        }
        // apply updates the in-memory preferences at once and writes to disk later, so updateUI
        // sees the change immediately.
        editor.apply();
    }

    /**
     * Toggles the page text in the favorites set. The stored set is copied because the instance
     * from getStringSet must not be changed in place; add returning false means the text was
     * already there.
     */
    private void addFavorite() {
        SharedPreferences.Editor editor = mPreferences.edit();
        String favorite = mPage.getText();
        // check if favorite exists

        Set<String> favorites = new HashSet<String>(mPreferences.getStringSet(Constants.FAVORITES,new HashSet<String>()));
        if (favorites.add(favorite)) {
            mButtonFavorite.setBackgroundDrawable(getResources().getDrawable(R.drawable.like1));
        } else {
            favorites.remove(favorite); // as add function returns false
            mButtonFavorite.setBackgroundDrawable(getResources().getDrawable(R.drawable.like));
        }
        editor.putStringSet(Constants.FAVORITES,favorites);
        editor.apply();
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Redraws both buttons for mPage: the filled bookmark only when the stored key equals this
     * page's "name_number" key, and the filled heart only when the favorites set holds the exact
     * page text.
     */
    public void updateUI() {
        // bookmark
        String activeBookmark = mPreferences.getString(Constants.BOOKMARK,null);
        String pageBookmark = mPage.getStoryFileName() + "_" + mPage.getPageNumber();
        if (activeBookmark != null && activeBookmark.equals(pageBookmark)) {
            mButtonBookmark.setBackgroundResource(R.drawable.bookmark1);
        } else {
            mButtonBookmark.setBackgroundResource(R.drawable.bookmark);
        }

        // favorites
        Set<String> likes = mPreferences.getStringSet(Constants.FAVORITES,new HashSet<String>());
        if (likes.contains(mPage.getText())) {
            mButtonFavorite.setBackgroundDrawable(getResources().getDrawable(R.drawable.like1));
        }
        else {
            mButtonFavorite.setBackgroundDrawable(getResources().getDrawable(R.drawable.like));
        }

        // for FAVORITES disabling bookmark button
        String storyFileName = mPage.getStoryFileName();
        if(storyFileName.equals(getString(R.string.favorites))){
            mButtonBookmark.setEnabled(false);
            mButtonBookmark.setBackgroundColor(Color.WHITE);

        }
    }
}
