/*
 * Hosts the schedule editing screen. A static start helper packs an entity, a default time and a
 * default tag into the intent. On a fresh launch, onCreate unpacks them to build the root
 * NewEditFragment inside the container. Once views are initialized, the current theme style is
 * applied.
 */
package com.melvetro.cdday.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melvetro.cdday.R;
import com.melvetro.cdday.base.BaseThemeActivity;
import com.melvetro.cdday.database.entity.ScheduleEntity;

import app.bootstrap.NewEditFragment;
import app.bootstrap.ThemeUtil;

public class NewEditActivity extends BaseThemeActivity {

    private static final String KEY_SCHEDULE_ENTITY = "bundle_schedule_entity";
    private static final String KEY_SCHEDULE_DEFAULT_TIME = "bundle_schedule_default_time";
    private static final String KEY_SCHEDULE_DEFAULT_TAG = "bundle_schedule_default_tag";

    public static void start(Context context, ScheduleEntity entity, Long defaultTime, int defaultTag) {
        Intent intent = new Intent(context, NewEditActivity.class);
        intent.putExtra(KEY_SCHEDULE_ENTITY, entity);
        // A Long matches putExtra(String, Serializable), so null is accepted here and the value is
        // read back with getSerializableExtra and a cast.
        intent.putExtra(KEY_SCHEDULE_DEFAULT_TIME, defaultTime);
        intent.putExtra(KEY_SCHEDULE_DEFAULT_TAG, defaultTag);
        context.startActivity(intent);
    }

    @Override
    public int provideContentView() {
        return R.layout.activity_new_edit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is built only on a fresh launch, not again when the activity is recreated
        // from saved state.
        if (savedInstanceState == null) {
            ScheduleEntity entity = getIntent().getParcelableExtra(KEY_SCHEDULE_ENTITY);
            Long defaultTime = (Long)getIntent().getSerializableExtra(KEY_SCHEDULE_DEFAULT_TIME);
            // Falls back to -1 when the intent has no tag extra.
            int defaultTag = getIntent().getIntExtra(KEY_SCHEDULE_DEFAULT_TAG, -1);
            loadRootFragment(R.id.container, NewEditFragment.Companion.newInstance(entity, defaultTime, defaultTag));
        }
    }

    @Override
    public void onViewInitialized() {
        onThemeStyleChange(ThemeUtil.getCurrentTheme());
    }

    @Override
    public void performDataRequest() {

    }
}
