/*
 * Plain holder for one prize: its id, name, remark, a maximum and a win count, a sort value, one
 * picture file and the list of people linked to it; it has no Parcel support.
 */
package com.gartaro.entity.gson;

import java.util.List;

public class PrizeInfo {

    private int order_prize_id;
    private String name;
    private String remark;
    /**
     * max_number and win_number are stored independently; setting one does not change or check the
     * other.
     */
    private int max_number;
    private int win_number;
    private int sort;
    /**
     * Despite its plural name, pic_objs holds a single FileInfoObj, not a list.
     */
    private FileInfoObj pic_objs;
    /**
     * The setter stores the given list itself and the getter returns it, so edits through either
     * reference affect this object.
     */
    private List<PeopleInfo> people_infos;

    public int getOrder_prize_id() {
        return order_prize_id;
    }

    public void setOrder_prize_id(int order_prize_id) {
        this.order_prize_id = order_prize_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getMax_number() {
        return max_number;
    }

    public void setMax_number(int max_number) {
        this.max_number = max_number;
    }

    public int getWin_number() {
        return win_number;
    }

    public void setWin_number(int win_number) {
        this.win_number = win_number;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public FileInfoObj getPic_objs() {
        return pic_objs;
    }

    public void setPic_objs(FileInfoObj pic_objs) {
        this.pic_objs = pic_objs;
    }

    public List<PeopleInfo> getPeople_infos() {
        return people_infos;
    }

    public void setPeople_infos(List<PeopleInfo> people_infos) {
        this.people_infos = people_infos;
    }

}
