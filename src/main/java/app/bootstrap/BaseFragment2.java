package app.bootstrap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.trello.rxlifecycle3.components.support.RxFragment;

/**
 * Base of the app's pages: the layout comes from provideLayoutId, the arguments are handed to
 * onHandleArguments before the view exists, onInitializeView gets the new view, and a page may
 * keep a back press for itself (interceptBackPress, then dealCustomBack).
 */
public abstract class BaseFragment2 extends RxFragment {

    public abstract int provideLayoutId();

    public void onHandleArguments(@NonNull Bundle extras) {
    }

    public void onInitializeView(View view) {
    }

    public boolean interceptBackPress() {
        return false;
    }

    public void dealCustomBack() {
    }

    public View getView(View root, int id) {
        return root.findViewById(id);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            onHandleArguments(getArguments());
        }
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (!isHidden() && interceptBackPress()) {
                    dealCustomBack();
                    return;
                }
                setEnabled(false);
                requireActivity().onBackPressed();
                setEnabled(true);
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(provideLayoutId(), container, false);
        onInitializeView(view);
        return view;
    }
}
