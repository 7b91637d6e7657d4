/*
 * Parcelable model of a date card with its title, day count, due date and optional end date,
 * category, lunar and repeat settings, expiry flags and pinning. writeToParcel sends a card
 * between Android components and CREATOR rebuilds it, and both handle the same fields in the same
 * fixed order. The end date travels only when hasEndDate is set. The constructors fill subsets of
 * the fields and leave the rest at their defaults.
 */
package com.melvetro.cdday.main.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvetro.cdday.keep.INoProguard;

import java.util.Date;

public class DateCardItem implements Parcelable , INoProguard{
    private int id;
    private String title;
    private int days;
    private boolean isOutOfDate;
    private boolean isOutOfEndDate;
    private Date dueDate;
    private Date endDate;
    /**
     * Controls whether endDate is written to and read from a parcel; while this is false, a set
     * endDate is dropped in transit.
     */
    private boolean hasEndDate;
    private int categoryId;
    private boolean isLunarCalendar;
    private int repeatType;
    private boolean isOnTop;
    public static final String FIELD_TITLE = "title";
    public static final String FIELD_DATE = "date";

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a change on one side must be
     * made on the other too, or later fields are read from the wrong bytes.
     */
    public static final Creator<DateCardItem> CREATOR = new Creator<DateCardItem>() {
        @Override
        public DateCardItem createFromParcel(Parcel in) {
            DateCardItem card = new DateCardItem();
            card.setId(in.readInt());
            card.setDays(in.readInt());
            card.setTitle(in.readString());
            // Each boolean comes back from a single byte: 1 gives true and any other value gives
            // false.
            card.setOutOfDate(in.readByte() == 1 ? true: false);
            card.setIsOutOfEndDate(in.readByte() == 1 ? true: false);
            // dueDate is always rebuilt as a Date, so an unparceled card always has one.
            card.setDueDate(new Date(in.readLong()));
            card.setCategoryId(in.readInt());
            card.setRepeatType(in.readInt());
            card.setLunarCalendar(in.readByte() == 1 ? true: false);
            card.setOnTop(in.readByte() == 1 ? true: false);
            card.setHasEndDate(in.readByte() == 1 ? true: false);
            // The end date's long follows only when the flag byte just read is 1; otherwise
            // endDate stays null. For example, a card sent with hasEndDate false arrives with a
            // null endDate even if the sender had one.
            if(card.getHasEndDate()){
                card.setEndDate(new Date(in.readLong()));
            }
            return card;
        }

        @Override
        public DateCardItem[] newArray(int size) {
            return new DateCardItem[size];
        }
    };

    public DateCardItem() {
    }

    /**
     * Leaves category, repeat type, the lunar, pin and end-date flags and endDate at their
     * defaults (0, false, null).
     */
    public DateCardItem(int id, String title, int days, boolean isOutOfDate, Date dueDate) {
        this.id = id;
        this.title = title;
        this.days = days;
        this.isOutOfDate = isOutOfDate;
        this.dueDate = dueDate;
    }

    /**
     * Sets endDate but leaves hasEndDate false, so the end date is not parceled unless
     * setHasEndDate(true) is also called.
     */
    public DateCardItem(int id, String title, int days, boolean isOutOfDate, Date dueDate, Date endDate) {
        this.id = id;
        this.title = title;
        this.days = days;
        this.isOutOfDate = isOutOfDate;
        this.dueDate = dueDate;
        this.endDate = endDate;
    }
    /**
     * Adds category, lunar and repeat settings to the fields set above; hasEndDate, isOutOfEndDate
     * and isOnTop stay false.
     */
    public DateCardItem(int id, String title, int days, boolean isOutOfDate, Date dueDate, Date endDate, int categoryId, boolean isLunarCalendar, int repeatType) {
        this.id = id;
        this.title = title;
        this.days = days;
        this.isOutOfDate = isOutOfDate;
        this.dueDate = dueDate;
        this.endDate = endDate;
        this.categoryId = categoryId;
        this.isLunarCalendar = isLunarCalendar;
        this.repeatType = repeatType;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getDays() {
        return days;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public boolean getHasEndDate() {
        return hasEndDate;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the same field as isOutOfDate().
     */
    public boolean getIsOutOfDate() {
        return isOutOfDate;
    }

    public boolean getIsOutOfEndDate() {
        return isOutOfEndDate;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isLunarCalendar(){
        return isLunarCalendar;
    }

    public boolean isOutOfDate() {
        return isOutOfDate;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setHasEndDate(boolean hasEndDate) {
        this.hasEndDate = hasEndDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsOutOfEndDate(boolean outOfEndDate) {
        isOutOfEndDate = outOfEndDate;
    }

    public void setLunarCalendar(boolean lunarCalendar) {
        isLunarCalendar = lunarCalendar;
    }

    public void setOutOfDate(boolean outOfDate) {
        isOutOfDate = outOfDate;
    }

    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOnTop(boolean onTop) {
        isOnTop = onTop;
    }

    public boolean getOnTop() {
        return isOnTop;
    }

    @Override
    public int describeContents() {
        // Returns 0, marking the parcel as holding no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This write order is the format CREATOR expects: id, days, title, the two expiry bytes,
        // due date, category, repeat type, lunar byte, pin byte, end-date flag, and last the end
        // date only when the flag is set.
        parcel.writeInt(id);
        parcel.writeInt(days);
        parcel.writeString(title);
        parcel.writeByte((byte)(isOutOfDate ? 1: 0));
        parcel.writeByte((byte)(isOutOfEndDate ? 1: 0));
        // dueDate must be non-null here, because its millisecond time is written directly.
        parcel.writeLong(dueDate.getTime());
        parcel.writeInt(categoryId);
        parcel.writeInt(repeatType);
        parcel.writeByte((byte)(isLunarCalendar ? 1: 0));
        parcel.writeByte((byte)(isOnTop ? 1: 0));
        parcel.writeByte((byte)(hasEndDate ? 1: 0));
        // endDate must be non-null whenever hasEndDate is true.
        if(hasEndDate)
            parcel.writeLong(endDate.getTime());
    }
}
