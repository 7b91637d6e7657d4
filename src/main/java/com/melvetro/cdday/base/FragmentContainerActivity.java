/*
 * Generic host that shows one BaseFragment2 chosen at launch. start packs the fragment class and
 * its extras into the intent. BaseActivity.onCreate then passes those extras to onHandleArguments,
 * which stores them, before calling onViewInitialized. onViewInitialized instantiates the class
 * with the extras as its arguments and loads it as the root of activity_container. switchFragment
 * replaces that root with a different class.
 */
package com.melvetro.cdday.base;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.melvetro.cdday.R;

import app.bootstrap.ActivityLauncher;
import app.bootstrap.BaseFragment2;
import app.bootstrap.MapBuilder;
import androidx.annotation.NonNull;

public class FragmentContainerActivity extends BaseActivity {

    public final static String PARAM_FRAGMENT_CLASS = "param_fragment_class";
    public final static String PARAM_FRAGMENT_EXTRAS = "param_fragment_extras";

    private Class<? extends BaseFragment2> mFragmentClz;
    private Bundle mFragmentExtras;
    private BaseFragment2 fragment;

    public static void start(Context context, Class<? extends BaseFragment2> fragmentClz, Bundle fragmentExtras) {
        // Animation is on by default.
        start(context, fragmentClz, true, fragmentExtras);
    }

    public static void start(Context context, Class<? extends BaseFragment2> fragmentClz, boolean animated, Bundle fragmentExtras) {
        ActivityLauncher.start(context, FragmentContainerActivity.class, animated,
                MapBuilder.create()
                        .putSerializable(PARAM_FRAGMENT_CLASS, fragmentClz)
                        .putBundle(PARAM_FRAGMENT_EXTRAS, fragmentExtras));
    }

    @Override
    public void onHandleArguments(@NonNull Bundle bundle) {
        super.onHandleArguments(bundle);
        if (bundle != null) {
            // The cast is unchecked, so the class stored under this key must be a BaseFragment2
            // subclass.
            mFragmentClz = (Class<? extends BaseFragment2>) bundle.getSerializable(PARAM_FRAGMENT_CLASS);
            mFragmentExtras = bundle.getBundle(PARAM_FRAGMENT_EXTRAS);
        }
    }

    public Bundle getFragmentExtras() {
        return mFragmentExtras;
    }

    @Override
    public int provideContentView() {
        return R.layout.activity_fragment_container;
    }

    @Override
    public void onViewInitialized() {
        fragment = createFragmentInstance();
        // When the activity is launched without PARAM_FRAGMENT_CLASS, creation returns null and
        // the container stays empty.
        if (fragment != null) {
           loadRootFragment(R.id.activity_container, fragment);
        }
    }

    @Override
    public void performDataRequest() {
    }

    /**
     * The stored class and extras are not updated, so getFragmentExtras still returns the launch
     * extras after a switch.
     */
    public void switchFragment(Class<? extends BaseFragment2> fragmentClz, Bundle fragmentExtras) {
        final BaseFragment2 fragment1 = createFragmentInstance(fragmentClz, fragmentExtras);
        if (fragment1 != null) {
            loadRootFragment(R.id.activity_container, fragment1);
        }
    }

    /**
     * 根据class和extras创建fragment实例
     *
     * @param fragmentClass 待创建Fragment的class
     * @param fragmentExtras 传递给Fragment的数据
     * @return Fragment
     */
    public BaseFragment2 createFragmentInstance(Class<? extends BaseFragment2> fragmentClass, Bundle fragmentExtras) {
        try {
            // A null class throws here and is caught along with any other instantiation failure.
            // Callers get null and must check for it.
            return (BaseFragment2) Fragment.instantiate(this, fragmentClass.getName(), fragmentExtras);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private BaseFragment2 createFragmentInstance() {
        return createFragmentInstance(mFragmentClz, mFragmentExtras);
    }
}
