/*
 * Response holder pairing a page total with a list of LetterEntity items.
 */
package com.melvetro.cdday.future.entity;

import com.melvetro.cdday.keep.INoProguard;

import java.util.List;

public class DefaultLetterResp implements INoProguard {
    
    public int pageTotal;
    public List<LetterEntity> dataLetterList;
    
    
}
