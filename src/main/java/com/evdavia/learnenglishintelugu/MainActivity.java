/*
 * Home screen with three entry points: a start button that opens MenuActivity, a bookmark button
 * that reopens CardActivity at the saved bookmark, and a horizontal grid of other apps that open
 * their store pages. The app list is built in onCreate and handed to AppAdapter, which binds each
 * App into an AppHolder; each holder sizes its cell from the RecyclerView's current size.
 * isGooglePlayServicesAvailable reduces the Play services status code to a boolean.
 */
package com.evdavia.learnenglishintelugu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // start button
        ImageButton buttonStart = findViewById(R.id.button_main_enter);
        buttonStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), MenuActivity.class));

            }
        });

        // bookmark button
        ImageButton buttonBookmark = findViewById(R.id.button_main_bookmark);
        buttonBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // read preferences
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                // The stored string is passed on unchanged; CardActivity splits it at the last '_'
                // into story name and page. Null means no bookmark was set or the last one was
                // toggled off.
                String bookmark = preferences.getString(Constants.BOOKMARK,null);
                if (bookmark != null) {
                    Intent intent = new Intent(getApplicationContext(), CardActivity.class);
                    intent.putExtra(Constants.BOOKMARK,bookmark);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(),"No Bookmarks Yet",Toast.LENGTH_SHORT).show();
                }

            }
        });

        // recycler view of more apps
        ArrayList<App> appList = new ArrayList<>();

        // adding apps
        appList.add(new App("Word Association Game", "https://play.google.com/store/apps/details?id=com.example.wordassociationgame", R.drawable.image4));
        // Entries appear in list order; each holds a title, the link opened on tap and a bundled
        // drawable id.
        appList.add(new App("Spoken English Quiz", "https://play.google.com/store/apps/details?id=com.example.spokenenglishquiz", R.drawable.image1));
        appList.add(new App("Common Mistakes in English Usage", "https://play.google.com/store/apps/details?id=com.example.commonenglishmistakes", R.drawable.image3));
        appList.add(new App("English Grammar MCQ", "https://play.google.com/store/apps/details?id=com.example.englishgrammarmcq", R.drawable.image2));
        appList.add(new App("Sentence Maker Game","https://play.google.com/store/apps/details?id=com.example.sentencemakergame", R.drawable.image5));
        appList.add(new App("English Tenses Quiz","https://play.google.com/store/apps/details?id=com.example.englishtensesquiz&hl=en", R.drawable.image6));


        mRecyclerView = findViewById(R.id.recycler_view_more_apps);
        // Two rows scrolling sideways: items fill each column top to bottom before the next
        // column, so the six apps form three columns.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(),2, GridLayoutManager.HORIZONTAL,false));
        mRecyclerView.setAdapter(new AppAdapter(appList));


    }

    /**
     * Inner class so it can reach mRecyclerView and startActivity; mApp is replaced on each bind,
     * so a click opens the app last bound.
     */
    public class AppHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private App mApp;
        private TextView mTextView;
        private ImageView mImageView;
        private LinearLayout mLayout;

        public AppHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            mTextView = itemView.findViewById(R.id.text_view_app);
            mImageView = itemView.findViewById(R.id.image_view_app);
            mLayout = itemView.findViewById(R.id.layout_app_item);
        }

        public void bindApp(App app) {
            mApp = app;
            mTextView.setText(mApp.getName());
            // Picasso decodes the drawable resource off the main thread and sets it into the image
            // view.
            Picasso.get().load(app.getImageId()).into(mImageView);

            // resize
            mLayout.getLayoutParams().height = mRecyclerView.getHeight()/2;
            mLayout.getLayoutParams().width = mRecyclerView.getWidth() /3;
        }

        @Override
        public void onClick(View v) {
            // Opened by whichever installed app handles ACTION_VIEW for this link, such as a
            // browser or store app.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mApp.getLink()));
            startActivity(intent);
        }
    }

    public class AppAdapter extends RecyclerView.Adapter<AppHolder> {

        private ArrayList<App> mApps = new ArrayList<>();

        public AppAdapter(ArrayList<App> apps) {
            mApps = apps;
        }

        @NonNull
        @Override
        public AppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            View v = inflater.inflate(R.layout.item_app,parent,false);
            return new AppHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull AppHolder holder, int position) {
            holder.bindApp(mApps.get(position));
        }

        @Override
        public int getItemCount() {
            return mApps.size();
        }
    }

    /**
     * Any status other than SUCCESS, such as services missing or out of date, gives false.
     */
    public boolean isGooglePlayServicesAvailable(Context context) {
        GoogleApiAvailabilityLight googleApiAvailability = GoogleApiAvailabilityLight.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(context);
        if(status != ConnectionResult.SUCCESS) {
            return false;
        } else {
            return true;
        }
    }
}
