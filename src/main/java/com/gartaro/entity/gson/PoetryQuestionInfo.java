/*
 * Describes one poetry question: an id, title, author, question text, an int class value, answer
 * string, answer option, context, picture string and creation time, and carries them through an
 * Android Parcel. Its @SerializedName annotation marks it for Gson mapping, and the Parcel
 * constructor and writeToParcel handle the same ten fields in one fixed order.
 */
package com.gartaro.entity.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PoetryQuestionInfo implements Parcelable {

    private int id;
    private String title;
    private String author;
    private String question;
    /**
     * class is a Java keyword, so the field is named classX and Gson maps it to the JSON key
     * "class"; the Parcel code reads and writes it as an int in fifth position.
     */
    @SerializedName(value = "class")
    private int classX;
    private String answerStr;
    private String answerOption;
    private String context;
    private String questionPic;
    private String createTime;

    /**
     * The only constructor reads from a Parcel; values come back by position: an int first, then
     * three strings, an int, then five strings.
     */
    public PoetryQuestionInfo(Parcel in) {
        id = in.readInt();
        title = in.readString();
        author = in.readString();
        question = in.readString();
        classX = in.readInt();
        answerStr = in.readString();
        answerOption = in.readString();
        context = in.readString();
        questionPic = in.readString();
        createTime = in.readString();
    }

    public static final Creator<PoetryQuestionInfo> CREATOR = new Creator<PoetryQuestionInfo>() {
        @Override
        public PoetryQuestionInfo createFromParcel(Parcel in) {
            return new PoetryQuestionInfo(in);
        }

        @Override
        public PoetryQuestionInfo[] newArray(int size) {
            return new PoetryQuestionInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getClassX() {
        return classX;
    }

    public void setClassX(int classX) {
        this.classX = classX;
    }

    /**
     * answerStr and answerOption are stored as given; nothing here compares an answer against
     * them.
     */
    public String getAnswerStr() {
        return answerStr;
    }

    public void setAnswerStr(String answerStr) {
        this.answerStr = answerStr;
    }

    public String getAnswerOption() {
        return answerOption;
    }

    public void setAnswerOption(String answerOption) {
        this.answerOption = answerOption;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getQuestionPic() {
        return questionPic;
    }

    public void setQuestionPic(String questionPic) {
        this.questionPic = questionPic;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the constructor: since most fields are strings, a reordering
        // among them would not fail but would put, for example, the author into title.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(question);
        dest.writeInt(classX);
        dest.writeString(answerStr);
        dest.writeString(answerOption);
        dest.writeString(context);
        dest.writeString(questionPic);
        dest.writeString(createTime);
    }
}
