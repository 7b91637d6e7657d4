package com.melvetro.cdday.pay.entity;

import com.melvetro.cdday.keep.INoProguard;

import java.util.List;

/**
 * The goods the pay backend offers; an item is also kept in preferences as JSON.
 */
public class PayRespEntity implements INoProguard {
    public List<PayItemEntity> dataCommoditySid;

    /**
     * One item: its price text and unit, a tag line, and its type (5 is auto-renewing).
     */
    public static class PayItemEntity implements INoProguard {
        public int id;
        public String name;
        public String price;
        public String unit;
        public String tagDesc;
        public int type;
        public String description;
    }
}
