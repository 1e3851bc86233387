package com.gartaro.entity.gson;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Only activity_id is carried through a Parcel; question_ids is not written or read, so after a
 * round trip it is always null.
 */
public class ActQuestionInfo implements Parcelable {

    private int activity_id;

    private List<Integer> question_ids;

    /**
     * Must read exactly what writeToParcel writes, which is the single int activity_id.
     */
    public ActQuestionInfo(Parcel in) {
        activity_id = in.readInt();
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
     * question_ids is left out here, so any code that parcels this object loses the list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(activity_id);
    }
}
