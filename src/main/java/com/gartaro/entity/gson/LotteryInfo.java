/*
 * Plain data holder for a lottery's title, remark, one music file, a list of background files and
 * a list of AwardsOnfo entries; it has no Parcel support and does no checks.
 */
package com.gartaro.entity.gson;

import java.util.List;

public class LotteryInfo {

    private String title;
    private String remark;
    private FileInfoObj music_obj;
    private List<FileInfoObj> background_objs;
    private List<AwardsOnfo> awards_infos;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public FileInfoObj getMusic_obj() {
        return music_obj;
    }

    public void setMusic_obj(FileInfoObj music_obj) {
        this.music_obj = music_obj;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object; it
     * is null until set.
     */
    public List<FileInfoObj> getBackground_objs() {
        return background_objs;
    }

    public void setBackground_objs(List<FileInfoObj> background_objs) {
        this.background_objs = background_objs;
    }

    public List<AwardsOnfo> getAwards_infos() {
        return awards_infos;
    }

    public void setAwards_infos(List<AwardsOnfo> awards_infos) {
        this.awards_infos = awards_infos;
    }


}
