/*
 * Shows the topic list parsed from the "main_menu" string resource, plus an appended rate row, in
 * a RecyclerView, and manages a banner ad and one reusable interstitial ad. Clicking a row goes
 * one of three ways: the rate row opens the rate link, rows whose file name ends in "*" open
 * ExtraActivity, and the rest open SubMenuActivity with the file name as the Constants.STORY
 * extra. For topics starting with Food, At Restaurant, Telephone Talk or Questions, a loaded
 * interstitial is shown first, and navigation then happens in its close callback, with currentMenu
 * carrying the chosen name across.
 */
package com.evdavia.learnenglishintelugu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 * Topic menu: lists the entries from the "main_menu" string resource, shows a banner ad, and
 * shows an interstitial before some topics.
 */
public class MenuActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    /**
     * Same list the adapter holds; the adapter constructor appends the rate row to it, so after
     * onCreate it has one more entry than the resource lists.
     */
    private ArrayList<Story> mStoryList;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    /**
     * Topic file name saved just before the interstitial is shown and read by onAdClosed to open
     * the right sub menu once the ad is dismissed.
     */
    private String currentMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        mStoryList = Utilities.readLines(this); // Read stories from resource file

        mRecyclerView = findViewById(R.id.recycler_view_menu);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapter is built after the list is read because its constructor adds the rate row as
        // the last item.
        mRecyclerView.setAdapter(new StoryAdapter(mStoryList));

        //get the Adview from Layout
        mAdView = findViewById(R.id.adView);
        //Create a Adrequest
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        //load Ad
        mAdView.loadAd(adRequest);

        // Requests the interstitial here so that the first gated topic click may already find an
        // ad loaded.
        loadInterstitialAd();
    }

    private void loadInterstitialAd() {
        // The null check makes this a one-time setup; the same InterstitialAd and listener are
        // reused for every later show.
        if (mInterstitialAd == null) {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitialAdId));
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mInterstitialAd.loadAd(adRequest);

            // Once an ad has been shown for a gated topic, closing it is the only way navigation
            // completes, so this listener opens SubMenuActivity with currentMenu and then requests
            // the next ad for a following click.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    Intent intent = new Intent(getApplicationContext(), SubMenuActivity.class);
                    intent.putExtra(Constants.STORY, currentMenu);
                    startActivity(intent);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);

                }
            });
        }
    }

    @Override
    public void onPause() {
        // Forwards the lifecycle to the banner so it stops refreshing while the activity is not
        // visible; the null checks guard a layout without the adView.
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

    //Called before the activity is destroyed
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    public class StoryAdapter extends RecyclerView.Adapter<StoryHolder> {

        private ArrayList<Story> mStories = new ArrayList<>();

        public StoryAdapter(ArrayList<Story> stories) {
            mStories = stories;
            // Appends to the caller's list, not a copy; onClick treats the row whose getFileName()
            // equals the rate string as the rate link.
            mStories.add(new Story("    ", getString(R.string.rate), "   "));
        }

        @Override
        public StoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_story, parent, false);
            return new StoryHolder(view);
        }

        @Override
        public void onBindViewHolder(StoryHolder holder, int position) {
            holder.bindStory(mStories.get(position));
        }

        @Override
        public int getItemCount() {
            return mStories.size();
        }
    }

    //Each instance represents a view in the recycler view
    //Inner classes have access to all the fields of the outer class
    //View Holder wraps around views that can be bound to data
    public class StoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mTextViewMar;
        private TextView mTextViewEng;
        private Story mStory;

        public StoryHolder(View view) {
            super(view);

            // The holder itself handles clicks and acts on whichever Story was last bound, since
            // holders are recycled across positions.
            view.setOnClickListener(this);

            // The name goes into the text_view_story_item_eng view and the file name into
            // text_view_story_item_mar, as bindStory sets them.
            mTextViewMar = view.findViewById(R.id.text_view_story_item_eng);
            mTextViewEng = view.findViewById(R.id.text_view_story_item_mar);
        }

        public void bindStory(Story story) {
            mStory = story;
            mTextViewMar.setText(mStory.getName());
            // A trailing "*" marks a row that opens ExtraActivity; it is stripped for display
            // only, so "X*" shows as "X" while getFileName() keeps the star for onClick.
            if (mStory.getFileName().endsWith("*")) {
                mTextViewEng.setText(mStory.getFileName().substring(0, mStory.getFileName().length() - 1));
            } else {
                mTextViewEng.setText(mStory.getFileName());
            }
        }

        @Override
        public void onClick(View v) {
            //open the rate page, the extra menu, or the sub menu for the clicked item
            if (mStory.getFileName().equals(getString(R.string.rate))) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.rate_url))));
            } else if (mStory.getFileName().endsWith("*")) {
                Intent intent = new Intent(getApplicationContext(), ExtraActivity.class);
                startActivity(intent);
            } else {
                String fileName = mStory.getFileName();

                // Loading is asynchronous, so an ad requested here is usually not ready for this
                // same click and instead serves a later one.
                if(!mInterstitialAd.isLoaded()){
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                }

                // Only these four prefixes are gated by the interstitial; because the match is on
                // the prefix, longer names beginning with them are gated too.
                if (fileName.startsWith("Food") || fileName.startsWith("At Restaurant") ||
                        fileName.startsWith("Telephone Talk") || fileName.startsWith("Questions")) {

                    if (mInterstitialAd.isLoaded()) {
                        // Must be set before show(), because onAdClosed reads it to choose which
                        // sub menu to open.
                        currentMenu = fileName;
                        mInterstitialAd.show();
                    } else {
                        // With no ad ready, the user goes straight to the sub menu instead of
                        // waiting.
                        Intent intent = new Intent(getApplicationContext(), SubMenuActivity.class);
                        intent.putExtra(Constants.STORY, mStory.getFileName());
                        startActivity(intent);
                    }

                } else {
                    Intent intent = new Intent(getApplicationContext(), SubMenuActivity.class);
                    intent.putExtra(Constants.STORY, mStory.getFileName());
                    startActivity(intent);
                }

            }
        }
    }

    //Inflate the menu; this adds items to the action bar if it is present
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Same menu as SubMenuActivity, which handles every item identically.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    //Handle action bar item clicks here.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_item_favorites:
                // Shows a toast instead of a screen when no favorites are stored.
                Utilities.launchFavorites(getApplicationContext());
                return true;
            case R.id.menu_item_about:
                startActivity(new Intent(getApplicationContext(), AboutActivity.class));
                return true;
            case R.id.menu_item_more:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_url))));
                return true;
            case R.id.menu_item_rate:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.rate_url))));
                return true;
            // Sends the share_url string as plain text to any app that accepts ACTION_SEND.
            case R.id.menu_item_share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_url));
                startActivity(sendIntent);

                return true;
            default:
                // Unknown item ids fall back to the default handling.
                return super.onOptionsItemSelected(item);
        }
    }
}
