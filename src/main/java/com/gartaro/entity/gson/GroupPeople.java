/*
 * Person entry within a group, filled by Gson from JSON whose keys match the snake_case field
 * names. It holds contact text, ids, an ordering value, a sign status code, and sign start and end
 * times. No method validates or converts any of them.
 */
package com.gartaro.entity.gson;

public class GroupPeople {

    private String name;
    private String phone;
    private String remark;
    /**
     * Carries the same name and int type as GroupInfo.order_people_group_id; like every int field
     * here it reads 0 when the JSON omits it, so 0 cannot be told apart from a missing id.
     */
    private int order_people_group_id;
    private int order_people_id;
    private int sort;
    private int user_source;
    private String created_time;
    /**
     * Sign times stay raw strings, and any parsing, or any comparison of start against end, is
     * left to the caller.
     */
    private String sign_time_start;
    private String sign_time_end;
    /**
     * Kept as a bare int code; the class gives its values no meaning and does no range check.
     */
    private int sign_statu;
    private String updated_time;

    public String getCreated_time() {
        return created_time;
    }

    public String getName() {
        return name;
    }

    public int getOrder_people_group_id() {
        return order_people_group_id;
    }

    public int getOrder_people_id() {
        return order_people_id;
    }

    public String getPhone() {
        return phone;
    }

    public String getRemark() {
        return remark;
    }

    public int getSign_statu() {
        return sign_statu;
    }

    public String getSign_time_end() {
        return sign_time_end;
    }

    public String getSign_time_start() {
        return sign_time_start;
    }

    public int getSort() {
        return sort;
    }

    public String getUpdated_time() {
        return updated_time;
    }

    public int getUser_source() {
        return user_source;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder_people_group_id(int order_people_group_id) {
        this.order_people_group_id = order_people_group_id;
    }

    public void setOrder_people_id(int order_people_id) {
        this.order_people_id = order_people_id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSign_statu(int sign_statu) {
        this.sign_statu = sign_statu;
    }

    public void setSign_time_end(String sign_time_end) {
        this.sign_time_end = sign_time_end;
    }

    public void setSign_time_start(String sign_time_start) {
        this.sign_time_start = sign_time_start;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setUpdated_time(String updated_time) {
        this.updated_time = updated_time;
    }

    public void setUser_source(int user_source) {
        this.user_source = user_source;
    }
}
