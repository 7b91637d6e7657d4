/*
 * Base fragment whose view creation runs in a fixed order. It inflates the layout id returned by
 * provideContentView and lets onInitializeView find widgets. It then starts non-UI work in
 * performDataRequest and finally hands the view with id cys_status_bar to StatusBarHelper,
 * applying isStatusDark when isChangeStatusBar allows it. onCreate runs earlier in the lifecycle
 * and passes any arguments Bundle to onHandleArguments, so subclasses can read their arguments
 * before any view exists. Status-bar and back-press behaviour are hooks with defaults that
 * subclasses override.
 */
package app.bootstrap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cys.container.R;
import androidx.annotation.NonNull;

public abstract class BaseFragment extends Fragment {

    //获取当前页面布局id
    public abstract int provideContentView();

    //初始化页面中的控件
    public void onInitializeView(View view) {

    }

    //进行一些非ui操作
    public void performDataRequest() {

    }

    public boolean isUIActive() {
        // True only while the fragment is added and is neither detached nor being removed.
        return isAdded() && !isDetached() && !isRemoving();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        View v = inflater.inflate(provideContentView(), container, false);
        onInitializeView(v);
        performDataRequest();
        if (v != null) {
            // findViewById returns null when the layout has no view with this id, and that null is
            // still passed on to StatusBarHelper.
            View statusBarView = v.findViewById(R.id.cys_status_bar);
            StatusBarHelper.setStatusBarView(statusBarView);
            if (isChangeStatusBar()) {
                StatusBarHelper.setStatusBarDark(getActivity(), isStatusDark());
            }
        }
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            onHandleArguments(arguments);
        }
    }

    //是否改变状态栏
    public boolean isChangeStatusBar() {
        return true;
    }

    //进行快数据的传递
    public void onHandleArguments(@NonNull Bundle arguments) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //判断是否是暗光
    public boolean isStatusDark() {
        return true;
    }

    public void finish() {
        // getActivity is null once the fragment is detached, so finish then does nothing.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    //是否有回退需要处理
    public void onBackPressed() {
        //当前没有特殊的处理
    }

    //判断是否回退事件
    public boolean canBackPressed() {
        return false;
    }
}
