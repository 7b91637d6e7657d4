package com.drarorix.lyb.callback;

import android.os.Bundle;

/**
 * Receives the feedback form's fields (FeedbackParams) when the user commits it.
 */
public interface EditCallback {
    void onCommit(Bundle params);
}
