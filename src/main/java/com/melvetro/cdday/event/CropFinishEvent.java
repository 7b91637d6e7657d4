package com.melvetro.cdday.event;

import com.melvetro.cdday.keep.INoProguard;

/**
 * The file of a finished crop, with the crop's source as CropConfig named it.
 */
public class CropFinishEvent implements INoProguard {

    private final String cropUrl;

    public final int fromType;

    public CropFinishEvent(String cropUrl, int fromType) {
        this.cropUrl = cropUrl;
        this.fromType = fromType;
    }

    public String getCropUrl() {
        return cropUrl;
    }
}
