/*
 * Stand-in for the cys container kit's page host (com.cys.container), which the registry does not serve:
 * an activity that shows one fragment, named by its class, with the given arguments.
 */
package com.cys.container.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class CysStackHostActivity extends FragmentActivity {
    private static final String KEY_FRAGMENT = "cys_fragment";
    private static final String KEY_ARGS = "cys_args";

    /**
     * translucent asks the kit for a see-through page; the stand-in's pages are always opaque.
     */
    public static void start(Context context, Class<? extends Fragment> fragment, boolean translucent, Bundle args) {
        Intent intent = new Intent(context, CysStackHostActivity.class);
        intent.putExtra(KEY_FRAGMENT, fragment.getName());
        intent.putExtra(KEY_ARGS, args);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra(KEY_FRAGMENT));
            fragment.setArguments(getIntent().getBundleExtra(KEY_ARGS));
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
