/*
 * Holds the content of one tutorial step: two int image values, two detail strings, a heading and
 * an activity string. Being a Parcelable, it can be put into Android Intents and Bundles.
 * writeToParcel flattens the six fields in a fixed order, and the CREATOR's createFromParcel
 * rebuilds an instance through the protected Parcel constructor, which reads them back in that
 * same order.
 */
package com.taldatia.alldownloader.downloadmanger.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TutorialModel implements Parcelable {

    private int image1, image2;
    private String detail1, detail2, heading, activity;

    public TutorialModel(int image1, int image2, String detail1, String detail2, String heading, String activity) {
        this.image1 = image1;
        this.image2 = image2;
        this.detail1 = detail1;
        this.detail2 = detail2;
        this.heading = heading;
        this.activity = activity;
    }


    public int getImage1() {
        return image1;
    }

    public void setImage1(int image1) {
        this.image1 = image1;
    }

    public int getImage2() {
        return image2;
    }

    public void setImage2(int image2) {
        this.image2 = image2;
    }

    public String getDetail1() {
        return detail1;
    }

    public void setDetail1(String detail1) {
        this.detail1 = detail1;
    }

    public String getDetail2() {
        return detail2;
    }

    public void setDetail2(String detail2) {
        this.detail2 = detail2;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }


    /**
     * Reads must match writeToParcel exactly, two ints and then four strings. Changing the order
     * on either side would put values into the wrong fields.
     */
    protected TutorialModel(Parcel in) {
        image1 = in.readInt();
        image2 = in.readInt();
        detail1 = in.readString();
        detail2 = in.readString();
        heading = in.readString();
        activity = in.readString();
    }

    /**
     * Android finds this static CREATOR field by name when unparcelling, so it has to stay public,
     * static and final.
     */
    public static final Parcelable.Creator<TutorialModel> CREATOR = new CreatorTut();

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(image1);
        dest.writeInt(image2);
        dest.writeString(detail1);
        dest.writeString(detail2);
        dest.writeString(heading);
        dest.writeString(activity);
    }

    static class CreatorTut implements Parcelable.Creator<TutorialModel> {
        @Override
        public TutorialModel createFromParcel(Parcel in) {
            return new TutorialModel(in);
        }

        @Override
        public TutorialModel[] newArray(int size) {
            return new TutorialModel[size];
        }
    }
}
