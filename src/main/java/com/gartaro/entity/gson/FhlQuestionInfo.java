/*
 * Question record that Gson reads from JSON and Android passes between components as a Parcel.
 * writeToParcel and the Parcel constructor must agree field for field on this order: id, title,
 * point, example, the optional class value, context, create_time.
 */
package com.gartaro.entity.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FhlQuestionInfo implements Parcelable {

    private String context;
    private String create_time;
    private String example;
    /**
     * The JSON key is "class", a Java keyword, so the field takes another name and this annotation
     * maps it; Integer rather than int lets an absent key stay null.
     */
    @SerializedName("class")
    private Integer classX;
    private String point;
    private String title;
    private int    id;


    public FhlQuestionInfo(Parcel in) {
        id = in.readInt();
        title = in.readString();
        point = in.readString();
        example = in.readString();
        // A byte of 0 marks null, and any other byte is followed by the int, matching the flag
        // written in writeToParcel; for example, classX 3 travels as byte 1 and then int 3.
        classX = in.readByte() == 0? null : in.readInt();
        context = in.readString();
        create_time = in.readString();
    }

    public static final Creator<FhlQuestionInfo> CREATOR = new Creator<FhlQuestionInfo>() {
        @Override
        public FhlQuestionInfo createFromParcel(Parcel in) {
            return new FhlQuestionInfo(in);
        }

        @Override
        public FhlQuestionInfo[] newArray(int size) {
            return new FhlQuestionInfo[size];
        }
    };

    public Integer getClassX() {
        return classX;
    }

    public String getContext() {
        return context;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getExample() {
        return example;
    }

    public int getId() {
        return id;
    }

    public String getPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    public void setClassX(Integer classX) {
        this.classX = classX;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setExample(String example) {
        this.example = example;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPoint(String point) {
        this.point = point;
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
        dest.writeString(point);
        dest.writeString(example);
        // Parcel has no nullable int, so a presence byte goes before the value; without it a null
        // classX could not be told apart from a written number.
        if (classX == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(classX);
        }
        dest.writeString(context);
        dest.writeString(create_time);
    }
}
