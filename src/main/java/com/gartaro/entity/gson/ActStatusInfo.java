/*
 * Plain holder for a status snapshot: usage counts, a progress number, a message and start, end
 * and stop times. The getters and setters keep whatever they are given. Nothing here parses the
 * times or relates the counts to each other.
 */
package com.gartaro.entity.gson;

public class ActStatusInfo {

    /**
     * Nothing ties activity_use_count to activity_count, so a use count above the total is stored
     * as is.
     */
    private int activity_count;
    private int activity_use_count;
    /**
     * The times are kept as raw strings, and no format is imposed here.
     */
    private String end_time;
    private int model;
    private String msg;
    /**
     * progress is an unchecked int with no enforced range, so callers must not assume bounds.
     */
    private int progress;
    private int sid;
    private String start_time;
    private int statu;
    private String stop_time;

    public int getActivity_count() {
        return activity_count;
    }

    public int getActivity_use_count() {
        return activity_use_count;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getModel() {
        return model;
    }

    public String getMsg() {
        return msg;
    }

    public int getProgress() {
        return progress;
    }

    public int getSid() {
        return sid;
    }

    public String getStart_time() {
        return start_time;
    }

    public int getStatu() {
        return statu;
    }

    public String getStop_time() {
        return stop_time;
    }

    public void setActivity_count(int activity_count) {
        this.activity_count = activity_count;
    }

    public void setActivity_use_count(int activity_use_count) {
        this.activity_use_count = activity_use_count;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStatu(int statu) {
        this.statu = statu;
    }

    public void setStop_time(String stop_time) {
        this.stop_time = stop_time;
    }
}
