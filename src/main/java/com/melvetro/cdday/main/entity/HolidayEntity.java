package com.melvetro.cdday.main.entity;

import com.melvetro.cdday.database.entity.ServerSchedule;
import com.melvetro.cdday.keep.INoProguard;

import java.util.List;
import java.util.Map;

public class HolidayEntity implements INoProguard {

    /**
     * One year of holiday data, with solar terms kept apart from the other entries.
     */
    public static class HolidayData implements INoProguard{
        public String year;
        public List<ServerSchedule> solarTerms;
        public List<ServerSchedule> list;
        /** yyyyMMdd of each day off (2, 休) and of each working day moved onto a weekend (1, 班). */
        public Map<String, Integer> workStyle;
    }

    /**
     * Status code sent alongside the data.
     */
    public int code;
    public HolidayData data;

}
