/*
 * One page of ServerDiaryItem records in dataMeetingDoList, along with an int pageTotal.
 */
package com.melvetro.cdday.meet.entity;

import com.melvetro.cdday.keep.INoProguard;

import java.util.List;

public class ServerDiaryResp implements INoProguard {
    public int pageTotal;
    public List<ServerDiaryItem> dataMeetingDoList;
}
