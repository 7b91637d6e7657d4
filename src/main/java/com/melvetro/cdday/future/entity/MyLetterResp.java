/*
 * Response holder with the user's letter list plus an integer day limit for postmark changes.
 */
package com.melvetro.cdday.future.entity;

import com.melvetro.cdday.keep.INoProguard;

import java.util.List;

public class MyLetterResp implements INoProguard {
    public List<MyLetterEntity> dataLetterList;
    public int sendTimeBeforeNotModifyDays; //能修改邮戳的最后一天
}
