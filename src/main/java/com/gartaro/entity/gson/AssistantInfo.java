/*
 * Plain holder for one entry with a title, remark, sort and status numbers, timestamps and three
 * file references for icon, picture and voice. Unlike ActInfo, it does not implement Parcelable,
 * so it cannot be written with writeParcelable.
 */
package com.gartaro.entity.gson;

public class AssistantInfo {
    private int activity_assistant_id;
    /**
     * The timestamps are raw strings, and no format is enforced.
     */
    private String created_time;
    /**
     * The three FileInfoObj fields are independent references, and any of them may be null. The
     * getters return the stored objects, not copies.
     */
    private FileInfoObj icon_obj;
    private FileInfoObj picture_obj;
    private String remark;
    /**
     * sort is only stored here; nothing in this class orders instances by it.
     */
    private int sort;
    private int statu;
    private String title;
    private String updated_time;
    private FileInfoObj voice_obj;


    public int getActivity_assistant_id() {
        return activity_assistant_id;
    }

    public String getCreated_time() {
        return created_time;
    }

    public FileInfoObj getIcon_obj() {
        return icon_obj;
    }

    public FileInfoObj getPicture_obj() {
        return picture_obj;
    }

    public String getRemark() {
        return remark;
    }

    public int getSort() {
        return sort;
    }

    public int getStatu() {
        return statu;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdated_time() {
        return updated_time;
    }

    public FileInfoObj getVoice_obj() {
        return voice_obj;
    }

    public void setActivity_assistant_id(int activity_assistant_id) {
        this.activity_assistant_id = activity_assistant_id;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public void setIcon_obj(FileInfoObj icon_obj) {
        this.icon_obj = icon_obj;
    }

    public void setPicture_obj(FileInfoObj picture_obj) {
        this.picture_obj = picture_obj;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatu(int statu) {
        this.statu = statu;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdated_time(String updated_time) {
        this.updated_time = updated_time;
    }

    public void setVoice_obj(FileInfoObj voice_obj) {
        this.voice_obj = voice_obj;
    }
}
