/*
 * File reference made of a URI, a file name and a thumbnail URI, all strings, which Gson can fill
 * and Android can send as a Parcel; HallInfo embeds lists of it through CREATOR.
 */
package com.gartaro.entity.gson;

import android.os.Parcel;
import android.os.Parcelable;

public class FileInfoObj implements Parcelable {

    private String uri;
    private String file_name;
    private String uri_thumbnail;

    /**
     * Reads uri, file_name and uri_thumbnail in the order writeToParcel writes them; changing one
     * order without the other makes the three strings swap places.
     */
    public FileInfoObj(Parcel in) {
        uri = in.readString();
        file_name = in.readString();
        uri_thumbnail = in.readString();
    }

    public static final Creator<FileInfoObj> CREATOR = new Creator<FileInfoObj>() {
        @Override
        public FileInfoObj createFromParcel(Parcel in) {
            return new FileInfoObj(in);
        }

        @Override
        public FileInfoObj[] newArray(int size) {
            return new FileInfoObj[size];
        }
    };

    public String getFile_name() {
        return file_name;
    }

    public String getUri() {
        return uri;
    }

    public String getUri_thumbnail() {
        return uri_thumbnail;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setUri_thumbnail(String uri_thumbnail) {
        this.uri_thumbnail = uri_thumbnail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri);
        dest.writeString(file_name);
        dest.writeString(uri_thumbnail);
    }
}
