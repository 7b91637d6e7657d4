/*
 * Inflates the page's layout and passes it to initViews, which subclasses override to wire their
 * views.
 */
package app.bootstrap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A page of the feedback screens (LybActivity): its layout, and initViews once it is inflated.
 */
public abstract class LybBaseFragment extends Fragment {

    public abstract int getLayoutId();

    public void initViews(View view) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time the view is created again, so initViews must set up its views from
        // scratch each time.
        initViews(view);
    }
}
