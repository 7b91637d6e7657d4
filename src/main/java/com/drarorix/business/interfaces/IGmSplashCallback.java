package com.drarorix.business.interfaces;

/**
 * Extra splash callbacks for the skip action and the video-material notice.
 */
public interface IGmSplashCallback {
    /**
     * 跳过广告
     */
    void onAdSkip();

    /**
     * @param video isVideo
     * @param path  path
     *                      是否是视频素材
     */
    void isVideo(boolean video,String path);

}
