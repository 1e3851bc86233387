package com.gartaro.entity.gson;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Both activity_id and question_ids are carried through a Parcel.
 */
public class ActQuestionInfo implements Parcelable {

    private int activity_id;

    private List<Integer> question_ids;

    /**
     * Must read exactly what writeToParcel writes, which is the int activity_id followed by the
     * question_ids list.
     */
    public ActQuestionInfo(Parcel in) {
        activity_id = in.readInt();
        question_ids = in.readArrayList(Integer.class.getClassLoader());
    }

    public static final Creator<ActQuestionInfo> CREATOR = new Creator<ActQuestionInfo>() {
        @Override
        public ActQuestionInfo createFromParcel(Parcel in) {
            return new ActQuestionInfo(in);
        }

        @Override
        public ActQuestionInfo[] newArray(int size) {
            return new ActQuestionInfo[size];
        }
    };

    public int getActivity_id() {
        return activity_id;
    }

    public List<Integer> getQuestion_ids() {
        return question_ids;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public void setQuestion_ids(List<Integer> question_ids) {
        this.question_ids = question_ids;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * question_ids is written after activity_id.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(activity_id);
        dest.writeList(question_ids);
    }
}
