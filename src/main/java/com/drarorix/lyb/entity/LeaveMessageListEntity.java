package com.drarorix.lyb.entity;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback server's answer to the message list: the user's messages, oldest first.
 */
public class LeaveMessageListEntity {
    private List<LeaveMessageEntity> data;

    /** Null when the answer is not a list answer. */
    public static LeaveMessageListEntity parseResult(String result) {
        try {
            return new Gson().fromJson(result, LeaveMessageListEntity.class);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }

    public List<LeaveMessageEntity> getMessages() {
        return data != null ? data : new ArrayList<>();
    }
}
