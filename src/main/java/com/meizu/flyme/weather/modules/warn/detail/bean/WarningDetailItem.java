/*
 * Holds the image resource and text for one warning detail page and lets it travel in a Parcel,
 * for example as an Intent extra. The Parcel constructor and writeToParcel must keep the same
 * field order.
 */
package com.meizu.flyme.weather.modules.warn.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WarningDetailItem implements Parcelable {
    private int warningImg;
    private String level;
    private String title;
    private String precaution;
    private String content;
    private String actionbarTitle;

    /**
     * The argument order puts content before precaution, unlike the field declarations, so callers
     * must pass them in this order.
     */
    public WarningDetailItem(int warningImg, String level, String title, String content, String precaution, String actionbarTitle) {
        this.warningImg = warningImg;
        this.level = level;
        this.title = title;
        this.content = content;
        this.precaution = precaution;
        this.actionbarTitle = actionbarTitle;
    }

    public int getWarningImg() {
        return warningImg;
    }

    public String getLevel() {
        return level;
    }

    public String getTitle() {
        return title;
    }

    public String getPrecaution() {
        return precaution;
    }

    public String getContent() {
        return content;
    }

    public String getActionbarTitle() {
        return actionbarTitle;
    }

    /**
     * Reads the int and then the five strings in exactly the order writeToParcel writes them;
     * adding or reordering a field means changing both methods.
     */
    public WarningDetailItem(Parcel source) {
        warningImg = source.readInt();
        level = source.readString();
        title = source.readString();
        content = source.readString();
        precaution = source.readString();
        actionbarTitle = source.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(warningImg);
        dest.writeString(level);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(precaution);
        dest.writeString(actionbarTitle);
    }

    /**
     * Required by Parcelable; Android uses it to rebuild single items and arrays when
     * unparcelling.
     */
    public static final Parcelable.Creator<WarningDetailItem> CREATOR = new Parcelable.Creator<WarningDetailItem>() {
        @Override
        public WarningDetailItem createFromParcel(Parcel source) {
            return new WarningDetailItem(source);
        }

        @Override
        public WarningDetailItem[] newArray(int size) {
            return new WarningDetailItem[size];
        }
    };
}
