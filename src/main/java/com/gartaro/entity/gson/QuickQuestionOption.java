/*
 * Carries four option strings plus one more string, optionStr, through a Parcel. writeToParcel
 * writes the five strings in a fixed order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that order. QuickQuestionInfo nests this object inside its own parcel.
 */
package com.gartaro.entity.gson;

import android.os.Parcel;
import android.os.Parcelable;

public class QuickQuestionOption implements Parcelable{

    private String option_A;
    private String option_B;
    private String option_C;
    private String option_D;
    private String optionStr;

    /**
     * Each string may be null, and readString returns null where writeString stored null.
     * Reordering these reads without also reordering the writes would swap option values with no
     * error, since every field is a string.
     */
    public QuickQuestionOption(Parcel in) {
        option_A = in.readString();
        option_B = in.readString();
        option_C = in.readString();
        option_D = in.readString();
        optionStr = in.readString();
    }

    public static final Creator<QuickQuestionOption> CREATOR = new Creator<QuickQuestionOption>() {
        @Override
        public QuickQuestionOption createFromParcel(Parcel in) {
            return new QuickQuestionOption(in);
        }

        @Override
        public QuickQuestionOption[] newArray(int size) {
            return new QuickQuestionOption[size];
        }
    };

    public String getOptionStr() {
        return optionStr;
    }

    public String getOption_A() {
        return option_A;
    }

    public String getOption_B() {
        return option_B;
    }

    public String getOption_C() {
        return option_C;
    }

    public String getOption_D() {
        return option_D;
    }

    public void setOptionStr(String optionStr) {
        this.optionStr = optionStr;
    }

    public void setOption_A(String option_A) {
        this.option_A = option_A;
    }

    public void setOption_B(String option_B) {
        this.option_B = option_B;
    }

    public void setOption_C(String option_C) {
        this.option_C = option_C;
    }

    public void setOption_D(String option_D) {
        this.option_D = option_D;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // optionStr is written last; the constructor must read it last.
        dest.writeString(option_A);
        dest.writeString(option_B);
        dest.writeString(option_C);
        dest.writeString(option_D);
        dest.writeString(optionStr);
    }
}
