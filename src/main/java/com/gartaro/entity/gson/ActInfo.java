/*
 * Holds the fields of one record and lets it pass between Android components as a Parcel. The
 * Parcel constructor reads the fields back in exactly the order and types that writeToParcel
 * writes them, and CREATOR is the entry point the framework uses to call that constructor. The
 * picture lists and the question block are handed to the FileInfoObj and ActQuestionInfo parcel
 * code. The getters and setters store and return values as given, with no validation.
 */
package com.gartaro.entity.gson;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ActInfo implements Parcelable {
    private int activity_id;
    private String name;
    private int type;
    private String intro;
    private double price;
    private String people_number;
    private long duration;
    private int sort;
    private String remark;
    private String relevance;
    private String significance;
    /**
     * A boxed Integer, so an absent value stays null. The parcel code marks it with a presence
     * byte because a plain writeInt cannot carry null.
     */
    private Integer question_number;
    private int statu;
    private int order_count;
    private String created_time;
    private String updated_time;
    /**
     * The picture lists may be null. writeTypedList writes a length of -1 for a null list, and
     * createTypedArrayList turns that back into null rather than an empty list.
     */
    private List<FileInfoObj> menu_pics;


    private List<FileInfoObj> intro_pics;
    private ActQuestionInfo question_info;
    private int select_question_id;


    /**
     * Each read must match the write at the same position in writeToParcel, because reading one
     * field out of turn shifts every later read. For example, swapping the reads of type and sort
     * would leave each field holding the other's value.
     */
    public ActInfo(Parcel in) {
        activity_id = in.readInt();
        name = in.readString();
        type = in.readInt();
        intro = in.readString();
        price = in.readDouble();
        people_number = in.readString();
        duration = in.readLong();
        sort = in.readInt();
        remark = in.readString();
        relevance = in.readString();
        significance = in.readString();
        // This is the presence byte written by writeToParcel, where 0 means null and no int
        // follows. With question_number 7 the parcel holds byte 1 then 7; with null the next read
        // is already statu.
        if (in.readByte() == 0) {
            question_number = null;
        } else {
            question_number = in.readInt();
        }
        statu = in.readInt();
        order_count = in.readInt();
        created_time = in.readString();
        updated_time = in.readString();
        menu_pics = in.createTypedArrayList(FileInfoObj.CREATOR);
        intro_pics = in.createTypedArrayList(FileInfoObj.CREATOR);
        // The ActQuestionInfo class loader resolves the class name that writeParcelable stored. A
        // question_info written as null comes back as null.
        question_info = in.readParcelable(ActQuestionInfo.class.getClassLoader());
        select_question_id = in.readInt();
    }

    /**
     * The framework uses this hook to rebuild instances. newArray only allocates the array and
     * leaves every slot null.
     */
    public static final Creator<ActInfo> CREATOR = new Creator<ActInfo>() {
        @Override
        public ActInfo createFromParcel(Parcel in) {
            return new ActInfo(in);
        }

        @Override
        public ActInfo[] newArray(int size) {
            return new ActInfo[size];
        }
    };

    public int getActivity_id() {
        return activity_id;
    }

    public String getCreated_time() {
        return created_time;
    }

    public long getDuration() {
        return duration;
    }

    public String getIntro() {
        return intro;
    }

    public List<FileInfoObj> getIntro_pics() {
        return intro_pics;
    }

    public List<FileInfoObj> getMenu_pics() {
        return menu_pics;
    }

    public String getName() {
        return name;
    }

    public int getOrder_count() {
        return order_count;
    }

    public String getPeople_number() {
        return people_number;
    }

    public double getPrice() {
        return price;
    }

    public ActQuestionInfo getQuestion_info() {
        return question_info;
    }

    public Integer getQuestion_number() {
        return question_number;
    }

    public String getRelevance() {
        return relevance;
    }

    public String getRemark() {
        return remark;
    }

    public int getSelect_question_id() {
        return select_question_id;
    }

    public String getSignificance() {
        return significance;
    }

    public int getSort() {
        return sort;
    }

    public int getStatu() {
        return statu;
    }

    public int getType() {
        return type;
    }

    public String getUpdated_time() {
        return updated_time;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIntro_pics(List<FileInfoObj> intro_pics) {
        this.intro_pics = intro_pics;
    }

    public void setMenu_pics(List<FileInfoObj> menu_pics) {
        this.menu_pics = menu_pics;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder_count(int order_count) {
        this.order_count = order_count;
    }

    public void setPeople_number(String people_number) {
        this.people_number = people_number;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setQuestion_info(ActQuestionInfo question_info) {
        this.question_info = question_info;
    }

    public void setQuestion_number(Integer question_number) {
        this.question_number = question_number;
    }

    public void setRelevance(String relevance) {
        this.relevance = relevance;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSelect_question_id(int select_question_id) {
        this.select_question_id = select_question_id;
    }

    public void setSignificance(String significance) {
        this.significance = significance;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatu(int statu) {
        this.statu = statu;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdated_time(String updated_time) {
        this.updated_time = updated_time;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the parcel layout that the Parcel constructor depends on. Adding,
        // removing or reordering a write needs the same change there.
        dest.writeInt(activity_id);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(intro);
        dest.writeDouble(price);
        dest.writeString(people_number);
        dest.writeLong(duration);
        dest.writeInt(sort);
        dest.writeString(remark);
        dest.writeString(relevance);
        dest.writeString(significance);
        if (question_number == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(question_number);
        }
        dest.writeInt(statu);
        dest.writeInt(order_count);
        dest.writeString(created_time);
        dest.writeString(updated_time);
        dest.writeTypedList(menu_pics);
        dest.writeTypedList(intro_pics);
        // The caller's flags are passed through to the nested ActQuestionInfo write.
        dest.writeParcelable(question_info, flags);
        dest.writeInt(select_question_id);
    }
}
