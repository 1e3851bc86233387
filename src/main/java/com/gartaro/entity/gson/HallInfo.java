/*
 * Hall record filled by Gson from JSON and sent between Android components as a Parcel, with
 * nested lists of FileInfoObj seat pictures and HallClocks entries. writeToParcel writes
 * movie_hall_id, cineplex_id, name, the optional max_number and sort, the two time strings, and
 * then both lists. The Parcel constructor reads them back in that same order and hands each list
 * element to the nested type's own Parcelable code.
 */
package com.gartaro.entity.gson;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HallInfo implements Parcelable {

    private List<FileInfoObj> seat_pics;
    private String created_time;
    private String updated_time;
    private String name;
    private int cineplex_id;
    /**
     * sort and max_number are Integer so that a key absent from the JSON stays null instead of
     * becoming 0; the parcel code keeps that null through a presence byte.
     */
    private Integer sort;
    private int movie_hall_id;
    private Integer max_number;
    private List<HallClocks> clocks;

    public HallInfo(Parcel in) {
        movie_hall_id = in.readInt();
        cineplex_id = in.readInt();
        name = in.readString();
        // Each optional int arrives as a flag byte, 0 for null, then the value; for example,
        // max_number 120 with sort null reads as byte 1, int 120, byte 0.
        if (in.readByte() == 0) {
            max_number = null;
        } else {
            max_number = in.readInt();
        }
        if (in.readByte() == 0) {
            sort = null;
        } else {
            sort = in.readInt();
        }
        created_time = in.readString();
        updated_time = in.readString();
        // createTypedArrayList runs each type's CREATOR per element and returns null when
        // writeTypedList was given a null list, so both lists keep null across the trip.
        seat_pics = in.createTypedArrayList(FileInfoObj.CREATOR);
        clocks = in.createTypedArrayList(HallClocks.CREATOR);
    }

    public static final Creator<HallInfo> CREATOR = new Creator<HallInfo>() {
        @Override
        public HallInfo createFromParcel(Parcel in) {
            return new HallInfo(in);
        }

        @Override
        public HallInfo[] newArray(int size) {
            return new HallInfo[size];
        }
    };

    public int getCineplex_id() {
        return cineplex_id;
    }

    public List<HallClocks> getClocks() {
        return clocks;
    }

    public String getCreated_time() {
        return created_time;
    }

    public Integer getMax_number() {
        return max_number;
    }

    public int getMovie_hall_id() {
        return movie_hall_id;
    }

    public String getName() {
        return name;
    }

    public List<FileInfoObj> getSeat_pics() {
        return seat_pics;
    }

    public Integer getSort() {
        return sort;
    }

    public String getUpdated_time() {
        return updated_time;
    }

    public void setCineplex_id(int cineplex_id) {
        this.cineplex_id = cineplex_id;
    }

    public void setClocks(List<HallClocks> clocks) {
        this.clocks = clocks;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public void setMax_number(Integer max_number) {
        this.max_number = max_number;
    }

    public void setMovie_hall_id(int movie_hall_id) {
        this.movie_hall_id = movie_hall_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSeat_pics(List<FileInfoObj> seat_pics) {
        this.seat_pics = seat_pics;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setUpdated_time(String updated_time) {
        this.updated_time = updated_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(movie_hall_id);
        dest.writeInt(cineplex_id);
        dest.writeString(name);
        if (max_number == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(max_number);
        }
        if (sort == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(sort);
        }
        dest.writeString(created_time);
        dest.writeString(updated_time);
        // Lists come last, with seat_pics before clocks, to match the constructor; swapping them
        // would rebuild seat pictures from clock data.
        dest.writeTypedList(seat_pics);
        dest.writeTypedList(clocks);
    }
}
