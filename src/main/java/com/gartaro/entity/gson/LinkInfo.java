/*
 * Holds a link's switch value, content, title, a number, a question id and a nested ActInfo, and
 * carries them across Android Parcel boundaries. The Parcel constructor and writeToParcel must
 * handle the same six fields in the same order, since Parcel values are read back by position.
 */
package com.gartaro.entity.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LinkInfo implements Parcelable {
    /**
     * switch is a Java keyword, so the field is named switchX and Gson maps it to the JSON key
     * "switch".
     */
    @SerializedName(value = "switch")
    private String switchX;
    private String content;
    private String title;
    /**
     * Starts at 0; because Gson can build this class through the public no-arg constructor, the
     * initializer runs and a missing key leaves 0.
     */
    private int number = 0;

    public String getSwitchX() {
        return switchX;
    }

    public void setSwitchX(String switchX) {
        this.switchX = switchX;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getCustom_question_id() {
        return custom_question_id;
    }

    public void setCustom_question_id(int custom_question_id) {
        this.custom_question_id = custom_question_id;
    }

    /**
     * Starts at -1 rather than 0, so an instance never given a question id reports -1.
     */
    private int custom_question_id = -1;

    public LinkInfo() {

    }


    public LinkInfo(Parcel in) {
        switchX = in.readString();
        content = in.readString();
        title = in.readString();
        number = in.readInt();
        custom_question_id=in.readInt();
        // Read last because writeToParcel writes info last; a null info written by writeParcelable
        // comes back as null.
        info = in.readParcelable(ActInfo.class.getClassLoader());
    }

    public ActInfo getInfo() {
        return info;
    }

    public void setInfo(ActInfo info) {
        this.info = info;
    }

    private ActInfo info;

    public static final Creator<LinkInfo> CREATOR = new Creator<LinkInfo>() {
        @Override
        public LinkInfo createFromParcel(Parcel in) {
            return new LinkInfo(in);
        }

        @Override
        public LinkInfo[] newArray(int size) {
            return new LinkInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(switchX);
        dest.writeString(content);
        dest.writeString(title);
        dest.writeInt(number);
        dest.writeInt(custom_question_id);
        dest.writeParcelable(info,flags);
    }
}
