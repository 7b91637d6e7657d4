/*
 * Web page host that reuses all of FragmentContainerActivity's argument parsing and fragment
 * loading under its own activity class and layout. Its start methods pack the fragment class and
 * extras under the inherited keys, so the page fragment is loaded the same way.
 */
package com.melvetro.cdday.browser;

import android.content.Context;
import android.os.Bundle;

import com.melvetro.cdday.R;
import com.melvetro.cdday.base.FragmentContainerActivity;
import com.melvetro.cdday.keep.INoProguard;

import app.bootstrap.ActivityLauncher;
import app.bootstrap.BaseFragment2;
import app.bootstrap.MapBuilder;

/**
 * the page for webSite
 *
 */
public class WebViewActivity extends FragmentContainerActivity implements INoProguard {

    public static void start(Context context, Class<? extends BaseFragment2> fragmentClz, Bundle fragmentExtras) {
        start(context, fragmentClz, true, fragmentExtras);
    }

    /**
     * This static method hides the parent's version. Calling FragmentContainerActivity.start
     * instead would open the generic container, not this activity.
     */
    public static void start(Context context, Class<? extends BaseFragment2> fragmentClz, boolean animated, Bundle fragmentExtras) {
        ActivityLauncher.start(context, WebViewActivity.class, animated,
                MapBuilder.create()
                        .putSerializable(PARAM_FRAGMENT_CLASS, fragmentClz)
                        .putBundle(PARAM_FRAGMENT_EXTRAS, fragmentExtras));

    }

    @Override
    public int provideContentView() {
        // The inherited onViewInitialized loads the fragment into R.id.activity_container, so this
        // layout is expected to provide that id.
        return R.layout.activity_web_view;
    }
}
