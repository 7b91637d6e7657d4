/*
 * A Room row for one offline diary that Gson also reads and writes. Where a @SerializedName is
 * given, the column name and the JSON name differ, yet both map onto the same field. The renamed
 * accessors (getUuid, setDoId and the rest) only reach those fields and add no check.
 */
package app.bootstrap;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;
import com.melvetro.cdday.keep.INoProguard;

/**
 * A diary kept offline (diary_info). The columns carry the DAO's names; the server's names (uuid,
 * meetId, doId, images, recordDate) are the JSON names and the accessors the screens use.
 */
@Entity(tableName = "diary_info")
public class DiaryInfo implements INoProguard {

    /**
     * Holds 0 until Room assigns a value on insert, since autoGenerate treats 0 as unset.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;

    /**
     * Stored in column userId but carried in JSON as uuid; getUuid and setUuid read and write this
     * same field.
     */
    @ColumnInfo(name = "userId")
    @SerializedName("uuid")
    public String userId;

    @ColumnInfo(name = "mId")
    @SerializedName("meetId")
    public String mId;

    @ColumnInfo(name = "dId")
    @SerializedName("doId")
    public String dId;

    @ColumnInfo(name = "content")
    public String content;

    @ColumnInfo(name = "media")
    @SerializedName("images")
    public String media;

    @ColumnInfo(name = "recordTime")
    @SerializedName("recordDate")
    public long recordTime;

    @ColumnInfo(name = "cTime")
    public long cTime;

    @ColumnInfo(name = "extra1")
    public String extra1;

    @ColumnInfo(name = "extra2")
    public String extra2;

    @ColumnInfo(name = "extra3")
    public String extra3;

    @ColumnInfo(name = "extra4")
    public String extra4;

    @ColumnInfo(name = "extra5")
    public String extra5;

    public String getUuid() {
        return userId;
    }

    public void setUuid(String uuid) {
        userId = uuid;
    }

    public String getMeetId() {
        return mId;
    }

    public void setMeetId(String meetId) {
        mId = meetId;
    }

    public String getDoId() {
        return dId;
    }

    public void setDoId(String doId) {
        dId = doId;
    }

    public String getImages() {
        return media;
    }

    public void setImages(String images) {
        media = images;
    }

    /**
     * The setters write straight to the column fields, so a DiaryInfo filled through setRecordDate
     * and the others is exactly what insertDiary stores.
     */
    public long getRecordDate() {
        return recordTime;
    }

    public void setRecordDate(long recordDate) {
        recordTime = recordDate;
    }
}
