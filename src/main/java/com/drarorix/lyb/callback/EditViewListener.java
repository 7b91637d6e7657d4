package com.drarorix.lyb.callback;

import android.widget.TextView;

import com.drarorix.lyb.entity.ImageEntity;

import java.util.ArrayList;

/**
 * What the page that holds the feedback form (EditView) drives it with.
 */
public interface EditViewListener {
    void setImages(ArrayList<ImageEntity> images);

    void reset();

    void setEditCallback(EditCallback callback);

    void setCommitView(TextView commitView);

    void setLoading(boolean enabled);
}
