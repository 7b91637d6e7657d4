package com.drarorix.lyb.entity;

import app.bootstrap.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback server's answer to the message list: the user's messages, oldest first.
 */
public class LeaveMessageListEntity {
    private List<LeaveMessageEntity> data;

    /** Null when the answer is not a list answer. */
    public static LeaveMessageListEntity parseResult(String result) {
        return JsonUtil.fromJson(result, LeaveMessageListEntity.class);
    }

    public List<LeaveMessageEntity> getMessages() {
        return data != null ? data : new ArrayList<>();
    }
}
