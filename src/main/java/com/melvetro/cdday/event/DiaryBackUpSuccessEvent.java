package com.melvetro.cdday.event;

import com.melvetro.cdday.keep.INoProguard;
import com.melvetro.cdday.meet.entity.UploadDiaryResp;

import java.util.ArrayList;

/**
 * Carries a doId string and a list of DiaryImage entries. The constructor takes doId first, even
 * though the fields declare images first.
 */
public class DiaryBackUpSuccessEvent implements INoProguard {

    public ArrayList<UploadDiaryResp.DiaryImage> images;
    public String doId;

    public DiaryBackUpSuccessEvent(String doId, ArrayList<UploadDiaryResp.DiaryImage> images) {
        this.images = images;
        this.doId = doId;
    }
}
