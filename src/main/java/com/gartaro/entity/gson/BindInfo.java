/*
 * Groups an l_id string with CineplexInfo and HallInfo objects. It flattens them into a Parcel in
 * the order l_id, cineplex_info, movie_hall_info, and the Parcel constructor reads them back in
 * that same order.
 */
package com.gartaro.entity.gson;

import android.os.Parcel;
import android.os.Parcelable;

public class BindInfo implements Parcelable {
    private String l_id;
    private CineplexInfo cineplex_info;
    private HallInfo movie_hall_info;

    public BindInfo(Parcel in) {
        l_id = in.readString();
        // Each nested object is read with its own class loader, so the class name stored by
        // writeParcelable can be resolved. A field written as null reads back as null.
        cineplex_info = in.readParcelable(CineplexInfo.class.getClassLoader());
        movie_hall_info = in.readParcelable(HallInfo.class.getClassLoader());
    }

    public static final Creator<BindInfo> CREATOR = new Creator<BindInfo>() {
        @Override
        public BindInfo createFromParcel(Parcel in) {
            return new BindInfo(in);
        }

        @Override
        public BindInfo[] newArray(int size) {
            return new BindInfo[size];
        }
    };

    public CineplexInfo getCineplex_info() {
        return cineplex_info;
    }

    public String getL_id() {
        return l_id;
    }

    public HallInfo getMovie_hall_info() {
        return movie_hall_info;
    }

    public void setCineplex_info(CineplexInfo cineplex_info) {
        this.cineplex_info = cineplex_info;
    }

    public void setL_id(String l_id) {
        this.l_id = l_id;
    }

    public void setMovie_hall_info(HallInfo movie_hall_info) {
        this.movie_hall_info = movie_hall_info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(l_id);
        // The caller's flags are passed to both nested writes.
        dest.writeParcelable(cineplex_info, flags);
        dest.writeParcelable(movie_hall_info, flags);
    }
}
