/*
 * Displays one Page as a card and reads part of its text aloud with the platform text-to-speech
 * engine. newInstance stores the page in the fragment arguments, onCreate reads it back and starts
 * the engine, and onCreateView shows the text with each ';' turned into a blank line. The speak
 * button stays hidden until onInit reports, and speakOut then speaks the second ';'-separated
 * part. The fragment also adds the page options menu, whose items open links, favorites or the
 * about screen, or change the text size.
 */
package com.evdavia.learnenglishintelugu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.Locale;

public class CardFragment extends Fragment implements TextToSpeech.OnInitListener {
    private Page mPage;
    private TextView mTextView;
    private ImageButton mButtonSpeak;
    private TextToSpeech mToSpeech;


    /**
     * Passing the page through arguments lets the system rebuild the fragment with its page after
     * recreation; Page must be Parcelable for this.
     */
    public static CardFragment newInstance(Page p) {
        Bundle args = new Bundle();
        args.putParcelable(Constants.PAGE,p);

        CardFragment fragment = new CardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires creation through newInstance, which supplies this argument. Engine setup below
        // is asynchronous and reports to onInit later.
        mPage = getArguments().getParcelable(Constants.PAGE);
        setHasOptionsMenu(true); // to show overflow menu on this fragment
        // text to speech set up
        mToSpeech = new TextToSpeech(getActivity(),this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_card,container,false);
        mTextView = v.findViewById(R.id.text_view_card);
        mTextView.setText(mPage.getText().replaceAll(";","\n\n")); // ';' separates the two language parts

        mButtonSpeak = v.findViewById(R.id.button_speak);
        mButtonSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                speakOut();
            }
        });
        // Shown by onInit once the engine has answered.
        mButtonSpeak.setVisibility(View.INVISIBLE);

        return v;
    }

    @Override
    public void onDestroy() {
        if (mToSpeech != null) {
            mToSpeech.stop();
            mToSpeech.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_page,menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_item_rate:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.rate_url))));
                return true;
            case R.id.menu_item_favorites:
                Utilities.launchFavorites(getActivity());
                return true;
            case R.id.menu_item_big_font:
                // Sizes are in scaled pixels and apply only to this card's text view; other cards
                // keep their own size.
                mTextView.setTextSize(30);
                return true;
            case R.id.menu_item_regular_font:
                mTextView.setTextSize(20);
                return true;
            case R.id.menu_item_more:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_url))));
                return true;
            case R.id.menu_item_about:
                Intent about = new Intent(getActivity(), AboutActivity.class);
                startActivity(about);
                return true;
            case R.id.menu_item_share:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                Uri uri = Uri.parse(getString(R.string.share_url));
                shareIntent.putExtra(Intent.EXTRA_TEXT,uri.toString());
                startActivity(shareIntent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // TTS methods

    @Override
    public void onInit(int status) {
        // Failures are only logged; the speak button is shown in every case, so a tap still
        // reaches speak even when setup failed.
        if (status == TextToSpeech.SUCCESS) {

            // set English as language for tts
            int result = mToSpeech.setLanguage(Locale.ENGLISH);

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", getString(R.string.lang_errormsg));
            }

        } else {
            Log.e("TTS", getString(R.string.init_msg));
        }

        if (mButtonSpeak != null) {
            mButtonSpeak.setVisibility(View.VISIBLE);
        }
    }

    // speak out method
    private void speakOut() {
        if (mToSpeech.isSpeaking()) { // stop current speech if any
            mToSpeech.stop();
        }
        String text = mPage.getText(); // may hold both language parts; the part after ';' is spoken
        // "one;two" speaks "two" and "one;two;three" also speaks "two"; "one;" splits to a single
        // part, since trailing empty strings are dropped, so the whole text is spoken.
        if (text.contains(";")) {
            String[] eng_and_mar = text.split(";");
            if (eng_and_mar.length > 1) {
                text = eng_and_mar[1];
            }
        }
        // QUEUE_FLUSH drops anything still queued, so each tap speaks only this card.
        mToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }
}
