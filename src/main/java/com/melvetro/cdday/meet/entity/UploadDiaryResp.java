/*
 * Upload response holding a list of DiaryImage. DiaryImage is also the element type of
 * DiaryItemEntity.serverImages and ServerDiaryItem.image_or_video. It stores two ints and two
 * strings and can pass through a Parcel or Java serialization.
 */
package com.melvetro.cdday.meet.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvetro.cdday.keep.INoProguard;

import java.io.Serializable;
import java.util.ArrayList;

public class UploadDiaryResp implements INoProguard {

    public ArrayList<DiaryImage> imageUrl;

    public static class DiaryImage implements INoProguard, Parcelable, Serializable {
        public int h;
        public int w;
        public String lo;//local path
        public String img;//server path

        /**
         * Reads int, int, string, string in the order writeToParcel writes them, so the two must
         * change together.
         */
        public DiaryImage(Parcel in) {
            this.h = in.readInt();
            this.w = in.readInt();
            this.lo = in.readString();
            this.img = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.h);
            dest.writeInt(this.w);
            dest.writeString(this.lo);
            dest.writeString(this.img);
        }

        /**
         * Parcel readers look up CREATOR to rebuild DiaryImage; newArray supplies typed arrays
         * when a list is unparceled.
         */
        public static final Creator<DiaryImage> CREATOR = new Creator<DiaryImage>() {
            @Override
            public DiaryImage createFromParcel(Parcel source) {
                return new DiaryImage(source);
            }

            @Override
            public DiaryImage[] newArray(int size) {
                return new DiaryImage[size];
            }
        };
    }


}
