/*
 * Holds one person entry: an order_people_id and a people_name, each set and read directly with no
 * checks; the id is 0 and the name null until set.
 */
package com.gartaro.entity.gson;

public class PeopleInfo {

    private int order_people_id;
    private String people_name;

    public int getOrder_people_id() {
        return order_people_id;
    }

    public void setOrder_people_id(int order_people_id) {
        this.order_people_id = order_people_id;
    }

    public String getPeople_name() {
        return people_name;
    }

    public void setPeople_name(String people_name) {
        this.people_name = people_name;
    }
}
