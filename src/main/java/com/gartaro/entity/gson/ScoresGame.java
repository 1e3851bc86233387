/*
 * Holds four ints that Gson fills from the JSON keys "1" to "4" through @SerializedName, and moves
 * them through a Parcel in that order. The class has no getters or setters, so the only shown code
 * that reads the values is writeToParcel.
 */
package com.gartaro.entity.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ScoresGame implements Parcelable{
    /**
     * A Java field name cannot start with a digit, so each numeric JSON key is mapped onto a named
     * field.
     */
    @SerializedName("1")
    private int one;
    @SerializedName("2")
    private int two;
    @SerializedName("3")
    private int three;
    @SerializedName("4")
    private int four;

    /**
     * The reads must follow writeToParcel's order one, two, three, four; all are ints, so a swap
     * would go unnoticed.
     */
    public ScoresGame(Parcel in) {
        one = in.readInt();
        two = in.readInt();
        three = in.readInt();
        four = in.readInt();
    }

    public static final Creator<ScoresGame> CREATOR = new Creator<ScoresGame>() {
        @Override
        public ScoresGame createFromParcel(Parcel in) {
            return new ScoresGame(in);
        }

        @Override
        public ScoresGame[] newArray(int size) {
            return new ScoresGame[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(one);
        dest.writeInt(two);
        dest.writeInt(three);
        dest.writeInt(four);
    }
}
