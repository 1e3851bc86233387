/*
 * Group record filled by Gson, with snake_case fields that match the JSON keys, a father_id link,
 * and an is_del flag that isEnable turns into a boolean.
 */
package com.gartaro.entity.gson;

public class GroupInfo {

    private String title;
    private int order_people_group_id;
    private String created_time;
    private int father_id;
    private        int    is_del;
    private        String updated_time;


    public String getCreated_time() {
        return created_time;
    }

    public int getFather_id() {
        return father_id;
    }

    public int getIs_del() {
        return is_del;
    }

    public int getOrder_people_group_id() {
        return order_people_group_id;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdated_time() {
        return updated_time;
    }
    /**
     * Returns true only when is_del is exactly 0; any other value, such as 1 or -1, counts as
     * disabled, and a key missing from the JSON leaves 0, which reads as enabled.
     */
    public boolean isEnable(){
        if(is_del==0){
            return true;
        }else{
            return false;
        }

    }
    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public void setFather_id(int father_id) {
        this.father_id = father_id;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public void setOrder_people_group_id(int order_people_group_id) {
        this.order_people_group_id = order_people_group_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdated_time(String updated_time) {
        this.updated_time = updated_time;
    }
}
