package com.gartaro.entity.gson;

import android.os.Parcel;
import android.os.Parcelable;

import u784.u783.u780.u795.u780_2;

/**
 * Four int counters, carried through a Parcel in the order one, two, three, four. Primitive ints
 * cannot be null, so a missing value is 0.
 */
public class ScoresGame implements Parcelable{
    @u780_2("1")
    private int one;
    @u780_2("2")
    private int two;
    @u780_2("3")
    private int three;
    @u780_2("4")
    private int four;

    /**
     * Reads in the same order writeToParcel writes.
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
