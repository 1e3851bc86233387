/*
 * Holds one question's display and answer data (text, picture and audio references, an int answer
 * type, a list of strings and four option strings) and lets it pass between Android components as
 * a Parcel. writeToParcel flattens the fields in one fixed sequence, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same sequence, so the two methods together
 * define one format. That sequence differs from the field declaration order (the list comes before
 * answerType), and only the write/read order matters. Getters and setters read and replace fields
 * without checks.
 */
package com.gartaro.entity.gson;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QuestionContent implements Parcelable{

    private String title;
    private String questionPic;
    private String introduce;
    private int answerType;
    private String point;
    private List<String> answersPV;
    private String questionAudio;
    private String answerAudio;
    private String answerStr;
    private String option_A;
    private String option_B;
    private String option_C;
    private String option_D;

    /**
     * Rebuilds an instance from a parcel produced by writeToParcel. Parcel values carry no names,
     * so each read must match the write at the same position. Adding, removing or reordering a
     * field in one method but not the other shifts every later value into the wrong field.
     */
    public QuestionContent(Parcel in) {
        title = in.readString();
        questionPic = in.readString();
        introduce = in.readString();
        // createStringArrayList returns null when writeStringList was given a null list, so
        // answersPV can come back null rather than empty.
        answersPV = in.createStringArrayList();
        // answerType is read right after the list, not where it is declared, because writeToParcel
        // writes it there.
        answerType = in.readInt();
        point = in.readString();
        questionAudio = in.readString();
        answerAudio = in.readString();
        answerStr = in.readString();
        option_A = in.readString();
        option_B = in.readString();
        option_C = in.readString();
        option_D = in.readString();
    }

    /**
     * Android's Parcelable machinery looks up this static CREATOR field by name to rebuild
     * instances. newArray returns an array whose slots are all null.
     */
    public static final Creator<QuestionContent> CREATOR = new Creator<QuestionContent>() {
        @Override
        public QuestionContent createFromParcel(Parcel in) {
            return new QuestionContent(in);
        }

        @Override
        public QuestionContent[] newArray(int size) {
            return new QuestionContent[size];
        }
    };

    public String getAnswerAudio() {
        return answerAudio;
    }

    public String getAnswerStr() {
        return answerStr;
    }

    public int getAnswerType() {
        return answerType;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list also change this
     * object.
     */
    public List<String> getAnswersPV() {
        return answersPV;
    }

    public String getIntroduce() {
        return introduce;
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

    public String getPoint() {
        return point;
    }

    public String getQuestionAudio() {
        return questionAudio;
    }

    public String getQuestionPic() {
        return questionPic;
    }

    public String getTitle() {
        return title;
    }

    public void setAnswerAudio(String answerAudio) {
        this.answerAudio = answerAudio;
    }

    public void setAnswerStr(String answerStr) {
        this.answerStr = answerStr;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    public void setAnswersPV(List<String> answersPV) {
        this.answersPV = answersPV;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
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

    public void setPoint(String point) {
        this.point = point;
    }

    public void setQuestionAudio(String questionAudio) {
        this.questionAudio = questionAudio;
    }

    public void setQuestionPic(String questionPic) {
        this.questionPic = questionPic;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // String fields may be null: writeString records a null and readString restores it as
        // null.
        dest.writeString(title);
        dest.writeString(questionPic);
        dest.writeString(introduce);
        // The list goes fourth and answerType fifth; the constructor reads them in exactly this
        // order.
        dest.writeStringList(answersPV);
        dest.writeInt(answerType);
        dest.writeString(point);
        dest.writeString(questionAudio);
        dest.writeString(answerAudio);
        dest.writeString(answerStr);
        dest.writeString(option_A);
        dest.writeString(option_B);
        dest.writeString(option_C);
        dest.writeString(option_D);
    }
}
