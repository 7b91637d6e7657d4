package app.bootstrap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Base for the dialog fragments: inflates inflateContentView() and hands the view to
 * onInitializeView before it is shown.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public abstract int inflateContentView();

    public void onInitializeView(View view) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(inflateContentView(), container, false);
        onInitializeView(view);
        return view;
    }
}
