/*
 * Second-level screen for one topic: it reads the topic name from the Constants.STORY extra, shows
 * it as the action bar title, and offers two buttons that each open CardActivity with a derived
 * name in the same extra. The options menu repeats MenuActivity's item for item.
 */
package com.evdavia.learnenglishintelugu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class SubMenuActivity extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_menu);

        // Declared final so the click listeners below can capture it; MenuActivity always supplies
        // this extra, never with a trailing "*", because starred rows go to ExtraActivity instead.
        final String storyName = getIntent().getStringExtra(Constants.STORY);
        getSupportActionBar().setTitle(storyName);

        Button btnRules = findViewById(R.id.button_sub_menu_rules);
        btnRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), CardActivity.class);
                // Appends a fixed suffix to the topic name, so "Food" becomes "Food rules
                // marathi"; under readStoryLines' key mapping that name would look up
                // "food_rules_marathi".
                intent.putExtra(Constants.STORY, storyName + " rules marathi");
                startActivity(intent);
            }
        });

        Button btnPractice = findViewById(R.id.button_sub_menu_practice);
        btnPractice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), CardActivity.class);
                // Same pattern with a different suffix, so "Food" becomes "Food examples marathi".
                intent.putExtra(Constants.STORY, storyName + " examples marathi");
                startActivity(intent);
            }
        });

    }

    //Inflate the menu; this adds items to the action bar if it is present
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    //Handle action bar item clicks here.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_item_favorites:
                // Passes the application context, which is why launchFavorites sets
                // FLAG_ACTIVITY_NEW_TASK.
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
            case R.id.menu_item_share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_url));
                startActivity(sendIntent);

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
