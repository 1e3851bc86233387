/*
 * Pairs an event name with a PoetryQuestionData payload and moves both through an Android Parcel:
 * the name is written first, then the payload, which writes its own nested scores and questions
 * inside the same Parcel. The Parcel constructor reads them back in that order.
 */
package com.gartaro.entity.gson;

import android.os.Parcel;
import android.os.Parcelable;

public class PoetryQuestionResult implements Parcelable {

    private String eventName;
    private PoetryQuestionData data;

    public PoetryQuestionResult(Parcel in) {
        eventName = in.readString();
        // Uses PoetryQuestionData's class loader to rebuild the payload; a null data written by
        // writeParcelable reads back as null.
        data = in.readParcelable(PoetryQuestionData.class.getClassLoader());
    }

    public static final Creator<PoetryQuestionResult> CREATOR = new Creator<PoetryQuestionResult>() {
        @Override
        public PoetryQuestionResult createFromParcel(Parcel in) {
            return new PoetryQuestionResult(in);
        }

        @Override
        public PoetryQuestionResult[] newArray(int size) {
            return new PoetryQuestionResult[size];
        }
    };

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public PoetryQuestionData getData() {
        return data;
    }

    public void setData(PoetryQuestionData data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eventName);
        dest.writeParcelable(data, flags);
    }
}
