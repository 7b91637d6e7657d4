/*
 * Describes one media item by an int type, a local path, a server path and a fromLetter flag, and
 * can travel by Android Parcel or Java serialization. writeToParcel and the Parcel constructor
 * must handle the fields in the same order, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.melvetro.cdday.meet.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvetro.cdday.keep.INoProguard;

import java.io.Serializable;

public class MediaEntity implements INoProguard, Serializable, Parcelable {
    public int type;
    public String localPath;
    public String serverPath;
    public boolean fromLetter;

    public MediaEntity() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.localPath);
        dest.writeString(this.serverPath);
        // The flag is written as byte 1 or 0 and read back as true for any nonzero byte.
        dest.writeByte(this.fromLetter ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads int, string, string, byte, mirroring writeToParcel; reordering either side shifts
     * every later field.
     */
    public MediaEntity(Parcel in) {
        this.type = in.readInt();
        this.localPath = in.readString();
        this.serverPath = in.readString();
        this.fromLetter = in.readByte() != 0;
    }

    public static final Creator<MediaEntity> CREATOR = new Creator<MediaEntity>() {
        @Override
        public MediaEntity createFromParcel(Parcel source) {
            return new MediaEntity(source);
        }

        @Override
        public MediaEntity[] newArray(int size) {
            return new MediaEntity[size];
        }
    };
}
