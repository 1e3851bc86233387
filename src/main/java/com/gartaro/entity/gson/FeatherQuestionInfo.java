/*
 * Question record that Gson fills from JSON by field name and that Android can pass between
 * components as a Parcel. writeToParcel writes id, title, context, createTime, introduce,
 * eventDate, answerType and answersPV in that order. The Parcel constructor, reached through
 * CREATOR, reads them back in the same order.
 */
package com.gartaro.entity.gson;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FeatherQuestionInfo implements Parcelable {

    private String createTime;
    private String eventDate;
    private String context;
    private String introduce;
    private int answerType;
    private String title;
    private List<String> answersPV;
    private int id;

    /**
     * Parcel reads are positional, so this order must match writeToParcel exactly; reordering one
     * side without the other shifts every later value, for example reading a String where the int
     * answerType was written.
     */
    public FeatherQuestionInfo(Parcel in) {
        id = in.readInt();
        title = in.readString();
        context = in.readString();
        createTime = in.readString();
        introduce = in.readString();
        eventDate = in.readString();
        answerType = in.readInt();
        answersPV = in.createStringArrayList();
    }

    /**
     * Android looks up this static field, which must be named CREATOR, to rebuild single instances
     * and arrays from a Parcel.
     */
    public static final Creator<FeatherQuestionInfo> CREATOR = new Creator<FeatherQuestionInfo>() {
        @Override
        public FeatherQuestionInfo createFromParcel(Parcel in) {
            return new FeatherQuestionInfo(in);
        }

        @Override
        public FeatherQuestionInfo[] newArray(int size) {
            return new FeatherQuestionInfo[size];
        }
    };

    public int getAnswerType() {
        return answerType;
    }

    public List<String> getAnswersPV() {
        return answersPV;
    }

    public String getContext() {
        return context;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEventDate() {
        return eventDate;
    }

    public int getId() {
        return id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getTitle() {
        return title;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    public void setAnswersPV(List<String> answersPV) {
        this.answersPV = answersPV;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(context);
        dest.writeString(createTime);
        dest.writeString(introduce);
        dest.writeString(eventDate);
        dest.writeInt(answerType);
        // writeStringList accepts a null list, and createStringArrayList in the constructor then
        // yields null again, so a missing answersPV survives the round trip as null.
        dest.writeStringList(answersPV);
    }
}
