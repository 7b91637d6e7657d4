/*
 * Shows a page of three locking instructions, each naming the current app, next to three lock
 * icons. start() opens the page inside CysStackHostActivity. After the base page inflates the
 * layout from provideContentView, onInitializeView binds the six views and loads the icons. Only
 * then does it fill in the tip texts, because bindTips writes to fields that stay null until that
 * lookup has run.
 */
package app.bootstrap;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cys.container.activity.CysStackHostActivity;
import com.cys.stability.R;
import com.cys.stability.main.brand.AppStabilityFuncHelper;

/**
 * 锁定引导界面
 */
public class LockGuideFragment extends BaseTitleBarPage {
    /**
     * Tip text views, bound in onInitializeView and null before it runs.
     */
    private TextView tipOne;
    private TextView tipTwo;
    private TextView tipThree;
    private ImageView lockIconOne;
    private ImageView lockIconTwo;
    private ImageView lockIconThree;

    /**
     * Opens this page in CysStackHostActivity with the context from ContextProvider, passing the
     * flag and argument as they stand.
     */
    public static void start() {
        Context context = ContextProvider.getContext();
        CysStackHostActivity.start(context, LockGuideFragment.class,
                false, null);
    }

    //绑定锁定提示文案
    public void bindTips() {
        // The app name is read on every call, so calling bindTips again refreshes all three texts.
        String appName = StabilityKit.getAppName();
        String tipOneTxt = "点击【" + appName + "】右上角更多按钮，出现弹窗，点击【锁定】后出现锁定图标。";
        tipOne.setText(tipOneTxt);

        String tipTwoTxt = "按住【" + appName + "】界面向下拉，松手后出现上锁图标。";
        tipTwo.setText(tipTwoTxt);

        String tipThreeTxt = "长按【" + appName + "】界面，出现锁定图标，点击后出现锁定图标。";
        tipThree.setText(tipThreeTxt);
    }

    @Override
    public int provideContentView() {
        return R.layout.as_fragment_main_lock_background;
    }

    /**
     * Title bar clicks are ignored on this page.
     */
    @Override
    public void onTitleItemClick(int viewId) {
    }

    @Override
    public void onInitializeView(View parent) {
        super.onInitializeView(parent);
        tipOne = parent.findViewById(R.id.tv_method1);
        tipTwo = parent.findViewById(R.id.tv_method2);
        tipThree = parent.findViewById(R.id.tv_method3);
        lockIconOne = parent.findViewById(R.id.iv_lock_recent_one);
        // Each icon is set by name through ToastUtils.setIconByName, with the name first passed
        // through AppStabilityFuncHelper.f.
        ToastUtils.setIconByName(lockIconOne, AppStabilityFuncHelper.f("as_lock_recent_one"));
        lockIconTwo = parent.findViewById(R.id.iv_lock_recent_two);
        ToastUtils.setIconByName(lockIconTwo, AppStabilityFuncHelper.f("as_lock_recent_two"));
        lockIconThree = parent.findViewById(R.id.iv_lock_recent_three);
        ToastUtils.setIconByName(lockIconThree, AppStabilityFuncHelper.f("as_lock_recent_three"));
        bindTips();
    }

}
