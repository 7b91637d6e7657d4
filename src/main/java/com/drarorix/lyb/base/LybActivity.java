/*
 * start packs the page's fragment class name and its argument bundle into the intent. onCreate
 * initializes the feedback helper and applies the configured theme. On a first launch, it then
 * builds the fragment by name through the fragment factory and places it in the container.
 * onActivityResult passes photo picker results, and only those, on to the fragment in the
 * container.
 */
package com.drarorix.lyb.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.drarorix.feedback.R;
import com.drarorix.lyb.config.LybConfig;
import com.melvetro.photopicker.BeePhotoPickerSDK;

import app.bootstrap.FeedbackHelper;

/**
 * Hosts one page of the feedback screens (a fragment class and its arguments), in the feedback
 * theme of LybConfig.
 */
public class LybActivity extends AppCompatActivity {
    private static final String KEY_FRAGMENT = "lyb_fragment_class";
    private static final String KEY_ARGUMENTS = "lyb_fragment_arguments";

    public static void start(Context context, Class<? extends Fragment> fragmentClass, Bundle arguments) {
        Intent intent = new Intent(context, LybActivity.class)
                .putExtra(KEY_FRAGMENT, fragmentClass.getName())
                .putExtra(KEY_ARGUMENTS, arguments);
        // A context that is not an Activity, such as the application, has no task to launch into,
        // so a new task is asked for.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        FeedbackHelper.init(this);
        // The theme is set before super.onCreate so that the window and the views inflated next
        // use it.
        setTheme(LybConfig.getConfig().getFeedbackTheme());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lyb_activity);
        // After a recreation the FragmentManager restores the page by itself, and adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            Fragment page = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra(KEY_FRAGMENT));
            page.setArguments(getIntent().getBundleExtra(KEY_ARGUMENTS));
            // commitNow places the page at once, so it is already in the container when onCreate
            // returns.
            getSupportFragmentManager().beginTransaction().replace(R.id.lyb_container, page).commitNow();
        }
    }

    /** The photo picker answers this activity; the page that asked gets the answer. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.lyb_container);
        if (requestCode == BeePhotoPickerSDK.REQUEST_CODE && page != null) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }
}
