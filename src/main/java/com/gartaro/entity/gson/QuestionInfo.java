/*
 * Wraps a question for transfer between Android components. It has string fields for class type,
 * question text, answer, four options, a fill-content type and a picture address, plus an int and
 * two nested parcelable objects, a QuestionContent and a BatonQuestionInfo. writeToParcel writes
 * everything in one fixed order, and the Parcel constructor, called from CREATOR, reads it back in
 * the same order. Each nested object goes through writeParcelable, which stores its class name
 * before its own fields, so reading it back needs a class loader that can find that class.
 * Accessors read and replace fields without checks.
 */
package com.gartaro.entity.gson;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionInfo implements Parcelable{

    private String classType;
    private QuestionContent content;
    private String question;
    private String answer;
    private String option_A;
    private String option_B;
    private String option_C;
    private String option_D;
    private String fillcontentType;
    private String picAddr;
    private int whoIsAnswer;
    private BatonQuestionInfo questionInfo;

    /**
     * Reads must follow writeToParcel exactly: content is read second, questionInfo eleventh, and
     * whoIsAnswer last. Moving any read shifts all later values.
     */
    public QuestionInfo(Parcel in) {
        classType = in.readString();
        // readParcelable returns null when a null content was written. Otherwise it rebuilds the
        // object through the CREATOR of the class named in the parcel, and the cast matches the
        // type that writeToParcel stored.
        content = (QuestionContent) in.readParcelable(QuestionContent.class.getClassLoader());
        question = in.readString();
        answer = in.readString();
        option_A = in.readString();
        option_B = in.readString();
        option_C = in.readString();
        option_D = in.readString();
        fillcontentType = in.readString();
        picAddr = in.readString();
        // BatonQuestionInfo must itself be Parcelable with a CREATOR for this read to succeed.
        questionInfo = (BatonQuestionInfo) in.readParcelable(BatonQuestionInfo.class.getClassLoader());
        // The int is read after the nested BatonQuestionInfo because that is where writeToParcel
        // puts it.
        whoIsAnswer = in.readInt();
    }

    public static final Creator<QuestionInfo> CREATOR = new Creator<QuestionInfo>() {
        @Override
        public QuestionInfo createFromParcel(Parcel in) {
            return new QuestionInfo(in);
        }

        @Override
        public QuestionInfo[] newArray(int size) {
            return new QuestionInfo[size];
        }
    };

    public String getAnswer() {
        return answer;
    }

    public String getClassType() {
        return classType;
    }

    public QuestionContent getContent() {
        return content;
    }

    public String getFillcontentType() {
        return fillcontentType;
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

    public String getPicAddr() {
        return picAddr;
    }

    public String getQuestion() {
        return question;
    }

    public BatonQuestionInfo getQuestionInfo() {
        return questionInfo;
    }

    public int getWhoIsAnswer() {
        return whoIsAnswer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public void setContent(QuestionContent content) {
        this.content = content;
    }

    public void setFillcontentType(String fillcontentType) {
        this.fillcontentType = fillcontentType;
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

    public void setPicAddr(String picAddr) {
        this.picAddr = picAddr;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionInfo(BatonQuestionInfo questionInfo) {
        this.questionInfo = questionInfo;
    }

    public void setWhoIsAnswer(int whoIsAnswer) {
        this.whoIsAnswer = whoIsAnswer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(classType);
        // The flags given to this method are passed on to the nested object's own writeToParcel.
        dest.writeParcelable(content, flags);
        dest.writeString(question);
        dest.writeString(answer);
        dest.writeString(option_A);
        dest.writeString(option_B);
        dest.writeString(option_C);
        dest.writeString(option_D);
        dest.writeString(fillcontentType);
        dest.writeString(picAddr);
        dest.writeParcelable(questionInfo, flags);
        // whoIsAnswer is written after the nested BatonQuestionInfo, which matches the constructor
        // reading it last.
        dest.writeInt(whoIsAnswer);
    }
}
