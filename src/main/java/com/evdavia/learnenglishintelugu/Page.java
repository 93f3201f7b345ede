/*
 * Holds one page of story text with its story name, file name and zero-based page index, and is
 * Parcelable so pages can travel in Intents or Bundles. writeToParcel and the Parcel constructor
 * must use the same field order (text, story name, file name, page number), or values shift into
 * the wrong fields when unparcelled.
 */
package com.evdavia.learnenglishintelugu;

import android.os.Parcel;
import android.os.Parcelable;

public class Page implements Parcelable {

    private String mText;
    private String mStoryName;
    private String mStoryFileName;
    private int mPageNumber;

    /**
     * Leaves all strings null and the page number 0 until the setters are called.
     */
    public Page() {

    }

    public Page(String text, String storyName, String storyFileName, int pageNumber) {
        mText = text;
        mStoryName = storyName;
        mStoryFileName = storyFileName;
        mPageNumber = pageNumber;
    }

    protected Page(Parcel in) {
        mText = in.readString();
        mStoryName = in.readString();
        mStoryFileName = in.readString();
        mPageNumber = in.readInt();
    }

    /**
     * Required by the Parcelable contract; the system uses it to rebuild Page objects and arrays
     * from a Parcel.
     */
    public static final Creator<Page> CREATOR = new Creator<Page>() {
        @Override
        public Page createFromParcel(Parcel in) {
            return new Page(in);
        }

        @Override
        public Page[] newArray(int size) {
            return new Page[size];
        }
    };

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public String getStoryName() {
        return mStoryName;
    }

    public void setStoryName(String storyName) {
        mStoryName = storyName;
    }

    public String getStoryFileName() {
        return mStoryFileName;
    }

    public void setStoryFileName(String storyFileName) {
        mStoryFileName = storyFileName;
    }

    public int getPageNumber() {
        return mPageNumber;
    }

    public void setPageNumber(int pageNumber) {
        mPageNumber = pageNumber;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mText);
        parcel.writeString(mStoryName);
        parcel.writeString(mStoryFileName);
        parcel.writeInt(mPageNumber);
    }
}
