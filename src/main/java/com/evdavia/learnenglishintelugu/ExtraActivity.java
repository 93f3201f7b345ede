/*
 * Lists the extra stories from Utilities.readExtraMenu in a vertical RecyclerView and opens a
 * tapped one in CardActivity. StoryAdapter creates a StoryHolder per visible row and binds each
 * Story by position; the holder shows the story name and its file name, and on tap builds the
 * STORY extra from that file name. An ad banner is loaded in onCreate.
 */
package com.evdavia.learnenglishintelugu;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class ExtraActivity extends AppCompatActivity{
    private RecyclerView mRecyclerView;
    private ArrayList<Story>  extraStoryList;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        getSupportActionBar().setTitle("Extra");
        extraStoryList = Utilities.readExtraMenu(this);
        mRecyclerView = findViewById(R.id.recycler_view_menu);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerView.setAdapter(new StoryAdapter(extraStoryList));
        // ads
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    /**
     * Inner class so it can use the activity's context and startActivity; a holder is reused
     * across rows, so mStory is replaced on each bind and a click opens the story last bound.
     */
    public class StoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private Story mStory;
        private TextView mTextViewMar;
        private TextView mTextViewEng;


        public StoryHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            mTextViewEng = itemView.findViewById(R.id.text_view_story_item_eng);
            mTextViewMar = itemView.findViewById(R.id.text_view_story_item_mar);

        }

        public void bindStory(Story story) {
            mStory = story;
            mTextViewMar.setText(mStory.getName());

            // check if story has asterisk
            if (mStory.getFileName().endsWith("*")) {
                mTextViewEng.setText(mStory.getFileName().substring(0,mStory.getFileName().length() - 1));
            } else {
                mTextViewEng.setText(mStory.getFileName());
            }

        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getApplicationContext(), CardActivity.class);
            // The whole name is passed, so any '*' is kept. CardActivity cuts the title
            // at the " marathi" suffix, unless the name contains "rules" or "examples". "Verbs*"
            // gives the extra "Verbs* marathi" and the title "Verbs* ".
            intent.putExtra(Constants.STORY,mStory.getFileName() + " marathi");
            startActivity(intent);
        }
    }

    public class StoryAdapter extends RecyclerView.Adapter<StoryHolder> {

        /**
         * Replaced by the constructor's list, which is used directly, not copied.
         */
        private ArrayList<Story> mStories = new ArrayList<>();

        public StoryAdapter(ArrayList<Story> stories) {
            mStories = stories;
        }

        @NonNull
        @Override
        public StoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with the parent but attachToRoot false gives the row the parent's layout
            // params while RecyclerView attaches it itself.
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            View v = inflater.inflate(R.layout.item_story,parent,false);
            return new StoryHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull StoryHolder holder, int position) {
            holder.bindStory(mStories.get(position));
        }

        @Override
        public int getItemCount() {
            return mStories.size();
        }
    }
}
