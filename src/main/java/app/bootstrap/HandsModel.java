package app.bootstrap;

import java.util.Calendar;

/**
 * The time an analogue clock shows, and the angle of each hand in degrees clockwise from 12.
 */
public class HandsModel {

    private int hour;
    private int minute;
    private int second;
    private float subSecond;

    /**
     * Takes the current time of day.
     */
    public void tick() {
        Calendar now = Calendar.getInstance();
        hour = now.get(Calendar.HOUR_OF_DAY);
        minute = now.get(Calendar.MINUTE);
        second = now.get(Calendar.SECOND);
        subSecond = now.get(Calendar.MILLISECOND) / 1000f;
    }

    public float getHourAngle() {
        return (hour % 12 + minute / 60f) * 30f;
    }

    public float getMinuteAngle() {
        return (minute + second / 60f) * 6f;
    }

    public float getSecondAngle() {
        return (second + subSecond) * 6f;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setSubSecond(float subSecond) {
        this.subSecond = subSecond;
    }
}
