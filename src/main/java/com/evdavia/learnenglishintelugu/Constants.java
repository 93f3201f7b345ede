/*
 * Shared keys for intent extras, fragment arguments and default shared preferences entries.
 */
package com.evdavia.learnenglishintelugu;

public class Constants {

    public final static String STORY = "story";
    public final static String PAGE = "page";
    public final static String BOOKMARK = "bookmark";
    public final static String FAVORITES = "favorites";
}
