package app.bootstrap;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.melvetro.cdday.base.BaseFragment;
import com.melvetro.cdday.theme.IThemeListener;
import com.melvetro.cdday.widget.loading.LoadingDialog;

/**
 * A page that follows the skin: it hears every theme change while it lives and sets the status bar
 * for the current style, the way BaseThemeActivity does for screens.
 */
public abstract class BaseThemeFragment extends BaseFragment implements IThemeListener {

    public FragmentActivity activity;

    public LoadingDialog loadingDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtil.addThemeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThemeUtil.removeThemeListener(this);
    }

    @Override
    public void onThemeStyleChange(int style) {
    }

    public void setStatusBarColor() {
        int style = ThemeUtil.getThemeStyle();
        StatusBarUtil.applyStatusBarStyle(activity, style == 3 || (style >= 10 && style <= 15));
    }
}
