/*
 * Pairs the label a menu row shows with the key that opens its stories, plus an optional picture
 * name.
 */
package com.evdavia.learnenglishintelugu;

/**
 * One menu entry: the name shown to the learner and the English key that opens its stories.
 */
public class Story {

    private String mName;
    private String mFileName;
    private String mImageName;

    public Story(String name, String fileName) {
        mName = name;
        mFileName = fileName;
    }

    /**
     * Delegates first, so name and key are set before the picture name.
     */
    public Story(String name, String fileName, String imageName) {
        this(name, fileName);
        mImageName = imageName;
    }

    public String getName() {
        return mName;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setImageName(String imageName) {
        mImageName = imageName;
    }
}
