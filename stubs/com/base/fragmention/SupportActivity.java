/*
 * Stand-in for the Fragmentation library's SupportActivity (com.base.fragmention), which the
 * registry does not serve: an AppCompat activity with RxLifecycle's bindToLifecycle, the two
 * fragment calls the app makes, view lookup, and a back press that a screen may keep.
 */
package com.base.fragmention;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

public class SupportActivity extends RxAppCompatActivity {

    /**
     * A page that returns true keeps the back press and handles it in dealCustomBack.
     */
    public boolean interceptBackPress() {
        return false;
    }

    public void dealCustomBack() {
    }

    @Override
    public void onBackPressed() {
        if (interceptBackPress()) {
            dealCustomBack();
        } else {
            super.onBackPressed();
        }
    }

    public <T extends View> T getView(int id) {
        return findViewById(id);
    }

    /**
     * Puts the fragment into the container in place of whatever it held.
     */
    public void loadRootFragment(int containerId, Fragment toFragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, toFragment, toFragment.getClass().getName())
                .commitNowAllowingStateLoss();
    }

    /**
     * Shows one fragment of the container and hides another; the shown one is added on its first
     * call. The hidden one may be null.
     */
    public void showHideFragment(int containerId, Fragment showFragment, Fragment hideFragment) {
        if (showFragment == hideFragment) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (!showFragment.isAdded()) {
            transaction.add(containerId, showFragment, showFragment.getClass().getName());
        }
        transaction.show(showFragment);
        if (hideFragment != null && hideFragment.isAdded()) {
            transaction.hide(hideFragment);
        }
        transaction.commitNowAllowingStateLoss();
    }
}
