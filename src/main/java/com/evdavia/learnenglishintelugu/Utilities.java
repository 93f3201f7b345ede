/*
 * Static helpers that turn packed string resources into Story and Page lists and open the
 * favorites screen. readLines and readExtraMenu parse space-separated menu entries, readStoryLines
 * splits a story resource on "#" and Base64-decodes each piece, and all three look up resources by
 * name through getStringResourceByName. Errors are caught and printed, so callers get whatever was
 * parsed before the failure.
 */
package com.evdavia.learnenglishintelugu;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class Utilities {

    public static ArrayList<Story> readLines(Context context) {
        ArrayList<Story> stories = new ArrayList<>();

        try {
            // Entries are separated by single spaces, so spaces inside a field are written as
            // underscores and restored below.
            String[] lines = getStringResourceByName(context, "main_menu").split(" ");
            for(String line : lines) {
                // Removes any byte order mark character so it does not end up in the first entry's
                // file name.
                line = line.replace("\uFEFF", "");
                line = line.replace("_", " ");
                // Field 0 becomes the second constructor argument and field 1 the first (or " "
                // when absent), and an optional field 2 is the image name; for example "a_b;c"
                // becomes new Story("c", "a b").
                String[] splitString = line.split(";");
                Story story;
                if (splitString.length < 2) {
                    story = new Story(" ", splitString[0]);
                }else {
                    story = new Story(splitString[1], splitString[0]);
                }
                if(splitString.length > 2 ) {
                    story.setImageName(splitString[2]);
                }
                stories.add(story);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return stories;
    }

    /**
     * Same parsing as readLines, but over the "sub_menu" resource.
     */
    public static ArrayList<Story> readExtraMenu(Context context) {
        ArrayList<Story> stories = new ArrayList<>();

        try {
            String[] lines = getStringResourceByName(context, "sub_menu").split(" ");
            for(String line : lines) {
                line = line.replace("\uFEFF", "");
                line = line.replace("_", " ");
                String[] splitString = line.split(";");
                Story story;
                if (splitString.length < 2) {
                    story = new Story(" ", splitString[0]);
                }else {
                    story = new Story(splitString[1], splitString[0]);
                }
                if(splitString.length > 2 ) {
                    story.setImageName(splitString[2]);
                }
                stories.add(story);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return stories;
    }

    public static String getStringResourceByName(Context context, String name) {
        String packageName = context.getPackageName();
        // getIdentifier returns 0 for an unknown name, and getString(0) then throws
        // Resources.NotFoundException, which the reading methods catch.
        int resId = context.getResources().getIdentifier(name, "string", packageName);
        return context.getString(resId);
    }

    public static ArrayList<Page> readStoryLines(Context context, String filename) {
        ArrayList<Page> pages = new ArrayList<Page>();

        try {
            // Builds the resource key from the name: spaces and commas become underscores and the
            // result is lowercased, so "At Restaurant" looks up "at_restaurant".
            String storyText = getStringResourceByName(context, filename.replace(" ", "_").replace(",", "_").toLowerCase());
            String[] lines = storyText.split("#");
            Log.i("ARRAY", "" + lines.length);

            String decodedString;
            for (int j = 0; j < lines.length; j++) {
                String line = lines[j];
                // An invalid Base64 segment throws IllegalArgumentException and ends the loop;
                // pages already decoded are still returned.
                byte[] data = Base64.decode(line, Base64.DEFAULT);
                decodedString = new String(data);

                // The page number is the segment's zero-based index, and the same name fills both
                // the story name and the file name.
                Page page = new Page(decodedString,filename,filename,j);
                pages.add(page);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pages;
    }

    public static void launchFavorites(Context context) {
        // A missing preference yields the empty default set, which leads to the toast.
        Set<String> favorites = PreferenceManager.getDefaultSharedPreferences(context).getStringSet(Constants.FAVORITES, new HashSet<String>());
        if (favorites.size() > 0) {
            Intent intent = new Intent(context, CardActivity.class);
            // Needed because callers pass an application context, and starting an activity from a
            // non-Activity context requires the new-task flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "You have no Favorites", Toast.LENGTH_SHORT).show();
        }
    }
}
