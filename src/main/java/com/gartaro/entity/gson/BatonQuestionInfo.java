/*
 * Holds one question with four option strings, an answer string and metadata, and flattens it into
 * an Android Parcel. The Parcel constructor reads two ints and nine strings in the same order that
 * writeToParcel writes them, and CREATOR lets the framework call that constructor. Nothing links
 * answerStr to the options; both are kept as plain strings.
 */
package com.gartaro.entity.gson;

import android.os.Parcel;
import android.os.Parcelable;

public class BatonQuestionInfo implements Parcelable {
    private int id;
    private String question;
    private String classType;
    private String context;
    private String answerStr;
    private String createTime;
    private String option_A;
    private String option_B;
    private String option_C;
    private String option_D;
    private int companyId;

    /**
     * Reads id, then the nine strings, then companyId, in write order. Swapping the reads of
     * option_A and option_B would hand back A's text as B and B's text as A. Swapping an int read
     * with a string read would throw off every read after it.
     */
    public BatonQuestionInfo(Parcel in) {
        id = in.readInt();
        question = in.readString();
        classType = in.readString();
        context = in.readString();
        answerStr = in.readString();
        createTime = in.readString();
        option_A = in.readString();
        option_B = in.readString();
        option_C = in.readString();
        option_D = in.readString();
        companyId = in.readInt();
    }

    /**
     * The framework uses this entry point to rebuild instances. newArray returns an array whose
     * slots are all null.
     */
    public static final Creator<BatonQuestionInfo> CREATOR = new Creator<BatonQuestionInfo>() {
        @Override
        public BatonQuestionInfo createFromParcel(Parcel in) {
            return new BatonQuestionInfo(in);
        }

        @Override
        public BatonQuestionInfo[] newArray(int size) {
            return new BatonQuestionInfo[size];
        }
    };

    public String getAnswerStr() {
        return answerStr;
    }

    public String getClassType() {
        return classType;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getContext() {
        return context;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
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

    public String getQuestion() {
        return question;
    }

    public void setAnswerStr(String answerStr) {
        this.answerStr = answerStr;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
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

    public void setQuestion(String question) {
        this.question = question;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout, so a new field must be written and read at the same
        // position in both places. String fields may be null, since writeString and readString
        // carry null through.
        dest.writeInt(id);
        dest.writeString(question);
        dest.writeString(classType);
        dest.writeString(context);
        dest.writeString(answerStr);
        dest.writeString(createTime);
        dest.writeString(option_A);
        dest.writeString(option_B);
        dest.writeString(option_C);
        dest.writeString(option_D);
        dest.writeInt(companyId);
    }
}
