/*
 * Clock entry of a hall, made of an int id plus clock_start and clock_end strings, which Gson
 * fills from JSON and Android passes as a Parcel. HallInfo reads and writes lists of these through
 * CREATOR and writeTypedList.
 */
package com.gartaro.entity.gson;

import android.os.Parcel;
import android.os.Parcelable;

public class HallClocks implements Parcelable {

    private int movie_hall_clock_id;
    private String clock_start;
    private String clock_end;

    /**
     * Reads the id, clock_start and clock_end in the order writeToParcel writes them; the times
     * are never parsed, so nothing enforces start before end.
     */
    public HallClocks(Parcel in) {
        movie_hall_clock_id = in.readInt();
        clock_start = in.readString();
        clock_end = in.readString();
    }

    public static final Creator<HallClocks> CREATOR = new Creator<HallClocks>() {
        @Override
        public HallClocks createFromParcel(Parcel in) {
            return new HallClocks(in);
        }

        @Override
        public HallClocks[] newArray(int size) {
            return new HallClocks[size];
        }
    };

    public String getClock_end() {
        return clock_end;
    }

    public String getClock_start() {
        return clock_start;
    }

    public int getMovie_hall_clock_id() {
        return movie_hall_clock_id;
    }

    public void setClock_end(String clock_end) {
        this.clock_end = clock_end;
    }

    public void setClock_start(String clock_start) {
        this.clock_start = clock_start;
    }

    public void setMovie_hall_clock_id(int movie_hall_clock_id) {
        this.movie_hall_clock_id = movie_hall_clock_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(movie_hall_clock_id);
        dest.writeString(clock_start);
        dest.writeString(clock_end);
    }
}
