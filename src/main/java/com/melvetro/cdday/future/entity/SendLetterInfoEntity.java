/*
 * Mutable holder for everything needed to send a letter: type, start date, send time and its
 * display texts, addresses, sender and receiver contacts, stamp, lunar flag and id. It is
 * Serializable, so it can be put into an Intent or Bundle as one extra.
 */
package com.melvetro.cdday.future.entity;

import com.melvetro.cdday.keep.INoProguard;

import java.io.Serializable;

public class SendLetterInfoEntity implements INoProguard, Serializable {
    
    /** 信件类型 */
    public int letterType;
    
    public long letterStartDate;
    
    
    /** 发信时间戳 */
    public long send_time;
    /** 展示的发信时间 */
    public String send_date_str;
    // "发信时间"提示文本
    public String send_date_tip_str;
    
    public String addressSummary; //收信地址省市区
    
    public String addressDetail; //收信地址，详细地址
    public String sendPeople; //寄件人
    public String sendPhone; //寄件人手机号
    public String receivePeople; //收件人
    public String receivePhone; //收件人手机号
    /** 邮票 */
    public int stampId = -1; //邮票id
    
    /** 是否是阴历 */
    public boolean isLunar;
    
    /** 信件编号 */
    public String letterId;
    
    
    public SendLetterInfoEntity() {
    
    }
    
}
