/*
 * Holds one more-apps entry's name, link and drawable resource id; the constructor sets them and
 * no shown code changes them afterwards.
 */
package com.evdavia.learnenglishintelugu;

/**
 * One entry of the home screen's more-apps grid: its name, store link and picture.
 */
public class App {

    private String mName;
    private String mLink;
    private int mImageId;

    public App(String name, String link, int imageId) {
        mName = name;
        mLink = link;
        mImageId = imageId;
    }

    public String getName() {
        return mName;
    }

    public String getLink() {
        return mLink;
    }

    public int getImageId() {
        return mImageId;
    }
}
