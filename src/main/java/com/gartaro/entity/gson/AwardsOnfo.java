/*
 * Plain holder for one award group: an id, a title, a remark, a sort number and the list of
 * PrizeInfo items it contains.
 */
package com.gartaro.entity.gson;

import java.util.List;

public class AwardsOnfo {
    private int order_awards_id;
    /**
     * getPrize_infos returns this same list and setPrize_infos stores the caller's list, so
     * changes made through either reference show up here. The list may be null.
     */
    private List<PrizeInfo> prize_infos;
    private String remark;
    private int sort;
    private String title;

    public int getOrder_awards_id() {
        return order_awards_id;
    }

    public List<PrizeInfo> getPrize_infos() {
        return prize_infos;
    }

    public String getRemark() {
        return remark;
    }

    public int getSort() {
        return sort;
    }

    public String getTitle() {
        return title;
    }

    public void setOrder_awards_id(int order_awards_id) {
        this.order_awards_id = order_awards_id;
    }

    public void setPrize_infos(List<PrizeInfo> prize_infos) {
        this.prize_infos = prize_infos;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
