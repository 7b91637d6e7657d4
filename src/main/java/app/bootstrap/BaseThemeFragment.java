package app.bootstrap;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.melvetro.cdday.base.BaseFragment;
import com.melvetro.cdday.theme.IThemeListener;

/**
 * A page that follows the skin: it hears every theme change while it lives and sets the status bar
 * for the current style, the way BaseThemeActivity does for screens.
 */
public abstract class BaseThemeFragment extends BaseFragment implements IThemeListener {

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
