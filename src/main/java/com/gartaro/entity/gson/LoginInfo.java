/*
 * Holds a login's expiry time, token and l_id and moves them through an Android Parcel. The only
 * constructor reads from a Parcel, so instances are built from parcelled data, and it must read a
 * long then two strings in exactly the order writeToParcel writes them.
 */
package com.gartaro.entity.gson;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginInfo implements Parcelable {

    private long expire_time;
    private String token;
    private String l_id;

    public LoginInfo(Parcel in) {
        // expire_time is a long, so it uses readLong and writeLong; reading it with readInt
        // instead would shift every later value.
        expire_time = in.readLong();
        token = in.readString();
        l_id = in.readString();
    }

    public static final Creator<LoginInfo> CREATOR = new Creator<LoginInfo>() {
        @Override
        public LoginInfo createFromParcel(Parcel in) {
            return new LoginInfo(in);
        }

        @Override
        public LoginInfo[] newArray(int size) {
            return new LoginInfo[size];
        }
    };

    public String getL_id() {
        return l_id;
    }

    public void setL_id(String l_id) {
        this.l_id = l_id;
    }

    public long getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(long expire_time) {
        this.expire_time = expire_time;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(expire_time);
        dest.writeString(token);
        dest.writeString(l_id);
    }
}
