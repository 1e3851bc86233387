/*
 * Holds one record, made of an int id, twelve string fields and two FileInfoObj lists for covers
 * and posters, and flattens it into an Android Parcel. The Parcel constructor reads the int, then
 * the strings, then the two lists in the exact order that writeToParcel writes them. CREATOR lets
 * the framework invoke that constructor, and BindInfo nests this type through writeParcelable.
 */
package com.gartaro.entity.gson;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CineplexInfo implements Parcelable {
    private int cineplex_id;
    private String name;
    private String address;
    private String city_code;
    private String contacts_name;
    private String contacts;
    private String remark;
    private String service_tel;
    /**
     * account_ids is a single string, not a list, and nothing here splits it.
     */
    private String account_ids;
    /**
     * order_count and statu are strings here, while ActInfo stores fields of the same names as
     * int. Callers that need numbers must parse them and handle text that is not a number.
     */
    private String order_count;
    private String statu;
    private String created_time;
    private String updated_time;

    /**
     * covers and posters may be null. writeTypedList writes -1 for a null list and
     * createTypedArrayList returns null for it, so an empty list and null stay distinct.
     */
    private List<FileInfoObj> covers;


    private List<FileInfoObj> posters;

    /**
     * The reads mirror writeToParcel one for one. If a single string write were dropped, every
     * later string read would take its neighbour's value, and the two list reads would start at
     * the wrong place.
     */
    public CineplexInfo(Parcel in) {
        cineplex_id = in.readInt();
        name = in.readString();
        address = in.readString();
        city_code = in.readString();
        contacts_name = in.readString();
        contacts = in.readString();
        remark = in.readString();
        service_tel = in.readString();
        account_ids = in.readString();
        order_count = in.readString();
        statu = in.readString();
        created_time = in.readString();
        updated_time = in.readString();
        // Both lists are rebuilt through FileInfoObj.CREATOR, which matches the writeTypedList
        // calls.
        covers = in.createTypedArrayList(FileInfoObj.CREATOR);
        posters = in.createTypedArrayList(FileInfoObj.CREATOR);
    }

    /**
     * Framework hook for rebuilding instances; newArray leaves every slot null.
     */
    public static final Creator<CineplexInfo> CREATOR = new Creator<CineplexInfo>() {
        @Override
        public CineplexInfo createFromParcel(Parcel in) {
            return new CineplexInfo(in);
        }

        @Override
        public CineplexInfo[] newArray(int size) {
            return new CineplexInfo[size];
        }
    };

    public String getAccount_ids() {
        return account_ids;
    }

    public String getAddress() {
        return address;
    }

    public int getCineplex_id() {
        return cineplex_id;
    }

    public String getCity_code() {
        return city_code;
    }

    public String getContacts() {
        return contacts;
    }

    public String getContacts_name() {
        return contacts_name;
    }

    public List<FileInfoObj> getCovers() {
        return covers;
    }

    public String getCreated_time() {
        return created_time;
    }

    public String getName() {
        return name;
    }

    public String getOrder_count() {
        return order_count;
    }

    public List<FileInfoObj> getPosters() {
        return posters;
    }

    public String getRemark() {
        return remark;
    }

    public String getService_tel() {
        return service_tel;
    }

    public String getStatu() {
        return statu;
    }

    public String getUpdated_time() {
        return updated_time;
    }

    public void setAccount_ids(String account_ids) {
        this.account_ids = account_ids;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCineplex_id(int cineplex_id) {
        this.cineplex_id = cineplex_id;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setContacts_name(String contacts_name) {
        this.contacts_name = contacts_name;
    }

    public void setCovers(List<FileInfoObj> covers) {
        this.covers = covers;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder_count(String order_count) {
        this.order_count = order_count;
    }

    public void setPosters(List<FileInfoObj> posters) {
        this.posters = posters;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setService_tel(String service_tel) {
        this.service_tel = service_tel;
    }

    public void setStatu(String statu) {
        this.statu = statu;
    }

    public void setUpdated_time(String updated_time) {
        this.updated_time = updated_time;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order defines the parcel layout, so change it together with the Parcel
        // constructor.
        dest.writeInt(cineplex_id);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(city_code);
        dest.writeString(contacts_name);
        dest.writeString(contacts);
        dest.writeString(remark);
        dest.writeString(service_tel);
        dest.writeString(account_ids);
        dest.writeString(order_count);
        dest.writeString(statu);
        dest.writeString(created_time);
        dest.writeString(updated_time);
        dest.writeTypedList(covers);
        dest.writeTypedList(posters);
    }
}
