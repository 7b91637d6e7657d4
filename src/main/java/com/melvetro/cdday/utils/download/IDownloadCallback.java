/*
 * Callback that hands back the File produced by a finished download.
 */
package com.melvetro.cdday.utils.download;

import java.io.File;

/**
 * 下载回调
 */
public interface IDownloadCallback {
    void success(File file);
}
