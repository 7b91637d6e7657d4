package com.melvetro.cdday.pay.entity;

import com.melvetro.cdday.keep.INoProguard;

import app.bootstrap.n61;

import java.util.List;

/**
 * Payment-type response: a list of types, each with a name and a numeric id, plus a success text.
 */
public class PayTypeRespEntity implements INoProguard {
    @n61("payTypeConfig")
    public List<PayTypeEntity> payTypeConfig;

    @n61("payResultSucess")
    public String payResultSucess;

    public static class PayTypeEntity implements INoProguard {
        @n61("name")
        public String name;
        @n61("id")
        public int id;
    }
}
