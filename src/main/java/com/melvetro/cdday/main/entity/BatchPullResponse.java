/*
 * Gson model for a batch pull: a list of schedule records under the JSON key dataScheduleSid, each
 * with its display, date and reminder fields and its sub-task list.
 */
package com.melvetro.cdday.main.entity;

import com.melvetro.cdday.keep.INoProguard;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BatchPullResponse implements INoProguard {
    public static class BatchPullData implements INoProguard {
        public String schId;
        public String name;
        public String bg_img;
        public String bg_img_local;
        public String bg_json;
        public int tag;
        public long remind_time;
        public long day_value;
        public int day_type;
        public String repeat_cycle;
        public int is_top;

        /**
         * Sub-tasks of this schedule, parsed as ServerSubTaskEntity entries.
         */
        public List<ServerSubTaskEntity> dolist;
    }

    @SerializedName("dataScheduleSid")
    public List<BatchPullData> dataScheduleSid;
}
