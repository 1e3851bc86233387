/*
 * Holds a name and four nullable Integer values (score, ranking, right count and wrong count) and
 * carries them through a Parcel. writeInt cannot express null, so writeToParcel writes a presence
 * byte before each Integer: 0 for null, or 1 followed by the int. The Parcel constructor reads
 * that byte to decide whether an int follows.
 */
package com.gartaro.entity.gson;

import android.os.Parcel;
import android.os.Parcelable;

public class ScoreRanking implements Parcelable{

    private String name;
    private Integer score;
    private Integer ranking;
    private Integer rightNumber;
    private Integer wrongNumber;

    /**
     * Reading the flag byte first keeps the stream aligned. For example, with score null and
     * ranking 3, the parcel begins with the name, then 0, 1, 3. The constructor reads 0 and leaves
     * score null, then reads 1 and takes 3 as ranking.
     */
    public ScoreRanking(Parcel in) {
        name = in.readString();
        if (in.readByte() == 0) {
            score = null;
        } else {
            score = in.readInt();
        }
        if (in.readByte() == 0) {
            ranking = null;
        } else {
            ranking = in.readInt();
        }
        if (in.readByte() == 0) {
            rightNumber = null;
        } else {
            rightNumber = in.readInt();
        }
        if (in.readByte() == 0) {
            wrongNumber = null;
        } else {
            wrongNumber = in.readInt();
        }
    }

    public static final Creator<ScoreRanking> CREATOR = new Creator<ScoreRanking>() {
        @Override
        public ScoreRanking createFromParcel(Parcel in) {
            return new ScoreRanking(in);
        }

        @Override
        public ScoreRanking[] newArray(int size) {
            return new ScoreRanking[size];
        }
    };

    public String getName() {
        return name;
    }

    /**
     * Any of these Integer getters may return null, so a caller unboxing the result into an int
     * must check it first.
     */
    public Integer getRanking() {
        return ranking;
    }

    public Integer getRightNumber() {
        return rightNumber;
    }

    public Integer getScore() {
        return score;
    }

    public Integer getWrongNumber() {
        return wrongNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRanking(Integer ranking) {
        this.ranking = ranking;
    }

    public void setRightNumber(Integer rightNumber) {
        this.rightNumber = rightNumber;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public void setWrongNumber(Integer wrongNumber) {
        this.wrongNumber = wrongNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // The null check is needed because writeInt takes a primitive, and unboxing a null Integer
        // throws NullPointerException. The flag also lets the reader restore null instead of 0.
        if (score == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(score);
        }
        if (ranking == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(ranking);
        }
        if (rightNumber == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(rightNumber);
        }
        if (wrongNumber == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(wrongNumber);
        }
    }
}
