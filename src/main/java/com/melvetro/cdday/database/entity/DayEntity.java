/*
 * Describes one countdown day record that Room stores in the day_info table and that can be handed
 * between Android components as a Parcelable. Flag columns are ints read through boolean getters.
 * outValue, showDateStr and isOutDate are Room-ignored values filled at runtime, yet they are
 * still carried through a parcel. compareTo orders records by outValue. writeToParcel,
 * readFromParcel and the Parcel constructor must keep one shared field order.
 */
package com.melvetro.cdday.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import com.google.gson.annotations.SerializedName;
import android.os.Parcel;
import android.os.Parcelable;

import com.melvetro.cdday.keep.INoProguard;


@Entity(tableName = "day_info")
public class DayEntity implements INoProguard, Parcelable, Comparable<DayEntity> {

    /**
     * Room assigns this id on insert when it is left at 0, so a new record should not set it.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "name")
    public String name; // 名称

    @ColumnInfo(name = "target_date")
    public long targetDate; // 目标日

    @ColumnInfo(name = "create_date")
    public long createDate; // 创建日

    @ColumnInfo(name = "is_top")
    public int isTop; // 是否置顶  0：否  1：是

    /**
     * The Gson key is the same as the field name, so JSON carries this int flag under isLunar.
     */
    @ColumnInfo(name = "is_lunar")
    @SerializedName(value = "isLunar")
    public int isLunar; // 是否农历  0：否  1：是

    @ColumnInfo(name = "repeat_type")
    public int repeatType; // 重复类型

    @ColumnInfo(name = "repeat_value")
    public int repeatValue; // 重复区间

    @ColumnInfo(name = "is_from_server")
    public int isFromServer;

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

    @ColumnInfo(name = "sort")
    public int sort; // 排序顺序

    /**
     * Room ignores this value, so it is lost when the record is reloaded from the database and
     * must be set again before sorting with compareTo.
     */
    @Ignore
    public long outValue; // 过去、未来、 剩余天数的数值

    @Ignore
    public String showDateStr; // 展示的日期字符串

    @Ignore
    private boolean isOutDate; // 是否过期

    /**
     * Each flag getter tests for exactly 1, so any other stored value, such as 2 or -1, reads as
     * false.
     */
    public boolean isFromServer() {
        return isFromServer == 1;
    }

    public boolean isLunar() {
        return isLunar == 1;
    }

    public boolean isOutDate() {
        return isOutDate;
    }

    public boolean isTop() {
        return isTop == 1;
    }

    public DayEntity() {
    }

    public void setOutDate(boolean isOutDate) {
        this.isOutDate = isOutDate;
    }

    /**
     * Orders ascending by outValue, so the smallest day count sorts first.
     */
    @Override
    public int compareTo(DayEntity o) {
        if (this.outValue > o.outValue) { // 从小到大排序
            return 1;
        } else {
            // Equal values return 0. For example, outValue 4 against 4 gives 0, and 4 against 9
            // gives -1, so a stable sort keeps tied records in their prior order.
            return this.outValue < o.outValue ? -1 : 0;
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 16 values. extra4 and extra5 are not written, so they come back null after a round
     * trip. Any field added here must be read at the same position in both readers below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeLong(this.targetDate);
        dest.writeLong(this.createDate);
        dest.writeInt(this.isTop);
        dest.writeInt(this.isLunar);
        dest.writeInt(this.repeatType);
        dest.writeInt(this.repeatValue);
        dest.writeInt(this.isFromServer);
        dest.writeString(this.extra1);
        dest.writeString(this.extra2);
        dest.writeString(this.extra3);
        dest.writeByte(this.isOutDate ? (byte) 1 : (byte) 0);
        dest.writeLong(this.outValue);
        dest.writeString(this.showDateStr);
        dest.writeInt(this.sort);
    }

    /**
     * Overwrites this instance from a parcel in the order writeToParcel uses. It mirrors the
     * Parcel constructor line for line, so the two must change together.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readInt();
        this.name = source.readString();
        this.targetDate = source.readLong();
        this.createDate = source.readLong();
        this.isTop = source.readInt();
        this.isLunar = source.readInt();
        this.repeatType = source.readInt();
        this.repeatValue = source.readInt();
        this.isFromServer = source.readInt();
        this.extra1 = source.readString();
        this.extra2 = source.readString();
        this.extra3 = source.readString();
        this.isOutDate = source.readByte() != 0;
        this.outValue = source.readLong();
        this.showDateStr = source.readString();
        this.sort = source.readInt();
    }

    /**
     * Used by CREATOR. Reading any value out of order would shift every later value into the wrong
     * field.
     */
    public DayEntity(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.targetDate = in.readLong();
        this.createDate = in.readLong();
        this.isTop = in.readInt();
        this.isLunar = in.readInt();
        this.repeatType = in.readInt();
        this.repeatValue = in.readInt();
        this.isFromServer = in.readInt();
        this.extra1 = in.readString();
        this.extra2 = in.readString();
        this.extra3 = in.readString();
        this.isOutDate = in.readByte() != 0;
        this.outValue = in.readLong();
        this.showDateStr = in.readString();
        this.sort = in.readInt();
    }

    /**
     * Android finds this field by name to rebuild instances, so it must stay a public static final
     * field named CREATOR.
     */
    public static final Creator<DayEntity> CREATOR = new Creator<DayEntity>() {
        @Override
        public DayEntity createFromParcel(Parcel source) {
            return new DayEntity(source);
        }

        @Override
        public DayEntity[] newArray(int size) {
            return new DayEntity[size];
        }
    };
}
