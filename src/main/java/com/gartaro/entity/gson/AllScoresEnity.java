/*
 * Carries six integer scores and writes them to a Parcel and reads them back one field at a time.
 * writeToParcel and the Parcel constructor must keep the same order, one to six, because the
 * Parcel holds only the bare sequence of ints.
 */
package com.gartaro.entity.gson;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Scores of the six groups, keyed one..six; handed between screens as a Parcelable.
 */
public class AllScoresEnity implements Parcelable {

    private int one;
    private int two;
    private int three;
    private int four;
    private int five;
    private int six;

    public AllScoresEnity() {
    }

    /**
     * Reads in the order writeToParcel wrote; swapping two lines would swap those scores without
     * any error.
     */
    public AllScoresEnity(Parcel in) {
        one = in.readInt();
        two = in.readInt();
        three = in.readInt();
        four = in.readInt();
        five = in.readInt();
        six = in.readInt();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild the object on the receiving side.
     */
    public static final Creator<AllScoresEnity> CREATOR = new Creator<AllScoresEnity>() {
        @Override
        public AllScoresEnity createFromParcel(Parcel in) {
            return new AllScoresEnity(in);
        }

        @Override
        public AllScoresEnity[] newArray(int size) {
            return new AllScoresEnity[size];
        }
    };

    public int getOne() {
        return one;
    }

    public void setOne(int one) {
        this.one = one;
    }

    public int getTwo() {
        return two;
    }

    public void setTwo(int two) {
        this.two = two;
    }

    public int getThree() {
        return three;
    }

    public void setThree(int three) {
        this.three = three;
    }

    public int getFour() {
        return four;
    }

    public void setFour(int four) {
        this.four = four;
    }

    public int getFive() {
        return five;
    }

    public void setFive(int five) {
        this.five = five;
    }

    public int getSix() {
        return six;
    }

    public void setSix(int six) {
        this.six = six;
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field must be written here and read in the constructor at the same place.
        dest.writeInt(one);
        dest.writeInt(two);
        dest.writeInt(three);
        dest.writeInt(four);
        dest.writeInt(five);
        dest.writeInt(six);
    }
}
