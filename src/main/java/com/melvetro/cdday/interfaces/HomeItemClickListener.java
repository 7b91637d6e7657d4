package com.melvetro.cdday.interfaces;

/**
 * Describe : home item点击回调
 */

public interface HomeItemClickListener {
    /**
     * position identifies the tapped item within its list.
     */
    void onItemClick(int position);
}
