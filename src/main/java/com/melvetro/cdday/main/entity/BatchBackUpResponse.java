/*
 * Response model holding a single image URL returned after a batch backup.
 */
package com.melvetro.cdday.main.entity;

import com.melvetro.cdday.keep.INoProguard;

public class BatchBackUpResponse implements INoProguard {
    public String imageUrl;
}
