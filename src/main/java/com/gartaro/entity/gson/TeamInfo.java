/*
 * Plain holder for nine string values describing a team, with a getter and setter for each and no
 * logic; it is not Parcelable. Every field is kept as text, including people_number and the two
 * time fields, so callers must parse any number or time themselves. Any getter may return null
 * when its value was never set.
 */
package com.gartaro.entity.gson;

public class TeamInfo {

    private String name;
    private String remark;
    private String created_time;
    private String org_id;
    private String contacts;
    private String contacts_name;
    private String updated_time;
    private String team_id;
    /**
     * Held as a string, not an int, so comparing or summing it needs an explicit parse, which
     * fails on non-numeric text.
     */
    private String people_number;

    public String getContacts() {
        return contacts;
    }

    public String getContacts_name() {
        return contacts_name;
    }

    public String getCreated_time() {
        return created_time;
    }

    public String getName() {
        return name;
    }

    public String getOrg_id() {
        return org_id;
    }

    public String getPeople_number() {
        return people_number;
    }

    public String getRemark() {
        return remark;
    }

    public String getTeam_id() {
        return team_id;
    }

    public String getUpdated_time() {
        return updated_time;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setContacts_name(String contacts_name) {
        this.contacts_name = contacts_name;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public void setPeople_number(String people_number) {
        this.people_number = people_number;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public void setUpdated_time(String updated_time) {
        this.updated_time = updated_time;
    }
}
