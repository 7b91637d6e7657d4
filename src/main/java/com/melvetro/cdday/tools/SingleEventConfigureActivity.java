/*
 * Configuration screen for one home-screen widget: the user picks a schedule, and the widget with
 * that appWidgetId is bound to it. The id arrives through onHandleArguments; onCreate closes at
 * once when the widget already has an event or a pin request is pending. A list click saves the
 * groupId and tag as JSON under the widget id in PreferenceHelper, then setResult redraws the
 * widget and finishes. The widgetSaved flag carries that outcome to onStop, which opens
 * SelectWidgetThemeActivity with a theme preset chosen from the provider's class name.
 */
package com.melvetro.cdday.tools;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.melvetro.cdday.R;
import com.melvetro.cdday.base.BaseThemeActivity;
import com.melvetro.cdday.database.entity.ScheduleEntity;
import com.melvetro.cdday.edit.NewEditActivity;
import com.melvetro.cdday.helper.UserHelper;
import com.melvetro.cdday.main.adapter.HomeListAdapter;
import com.melvetro.cdday.main.entity.WidgetEntity;

import app.bootstrap.WidgetCache;
import app.bootstrap.JsonUtils;
import app.bootstrap.ScheduleRepository;
import app.bootstrap.ThemeUtil;
import app.bootstrap.ResourceUtils;
import app.bootstrap.PreferenceHelper;
import app.bootstrap.DateUtils3;

import androidx.annotation.NonNull;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class SingleEventConfigureActivity extends BaseThemeActivity {

    public ListView listView;
    public ViewGroup configPage;
    private ImageView addButton;
    /**
     * Stays INVALID_APPWIDGET_ID unless the launching bundle carries EXTRA_APPWIDGET_ID; its text
     * form is also the preference key for the widget's saved choice.
     */
    private int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    private Disposable loadDisposable;
    /**
     * Set only in setResult; onStop opens the theme picker only when it is true.
     */
    private boolean widgetSaved;

    @Override
    public int provideContentView() {
        return R.layout.activity_single_event_configure;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the choice stored under the widget id as text, e.g. widget 42 uses key "42".
        String json = PreferenceHelper.getString(String.valueOf(appWidgetId), "");
        WidgetEntity entity = WidgetCache.parse(json);
        // Widget already has an event or one is pending: close without showing the list
        if (!TextUtils.isEmpty(entity.groupId) || entity.tag != -1 || !TextUtils.isEmpty(WidgetCache.pendingEventId)) {
            // Any one of the three tests is enough: a non-empty groupId, a tag other than -1, or a
            // non-empty pendingEventId returns RESULT_OK with the id attached and finishes.
            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            setResult(RESULT_OK, resultValue);
            finish();
        }
    }

    /**
     * Marks the widget saved, redraws it with the updater for its provider's layout family, and
     * always finishes; RESULT_OK is set only when both the provider info and its component are
     * found.
     */
    private void setResult() {
        widgetSaved = true;
        final Context context = this;
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
        if (appWidgetInfo != null) {
            ComponentName provider = appWidgetInfo.provider;
            if (provider != null) {
                String className = provider.getClassName();
                // Matching uses a substring of the provider class name: SingleEventMiddleWidget
                // and PinkTwoTwoWidget use the two-by-two updater, and every other provider uses
                // the three-by-two one.
                if (className.contains(SingleEventMiddleWidget.class.getSimpleName())
                        || className.contains(PinkTwoTwoWidget.class.getSimpleName())) {
                    TwoTwoWidget.updateAppWidget(context, appWidgetManager, appWidgetId);
                } else {
                    ThreeTwoWidget.updateAppWidget(context, appWidgetManager, appWidgetId);
                }
                Intent resultValue = new Intent();
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                setResult(RESULT_OK, resultValue);
            }
        }
        finish();
    }

    @Override
    public void onHandleArguments(@NonNull Bundle arguments) {
        super.onHandleArguments(arguments);
        // Falls back to INVALID_APPWIDGET_ID when the extra is absent.
        appWidgetId = arguments.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    @Override
    public void onStop() {
        super.onStop();
        final Context context = this;
        if (widgetSaved) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
            if (appWidgetInfo != null) {
                ComponentName provider = appWidgetInfo.provider;
                if (provider != null) {
                    String className = provider.getClassName();
                    // Theme preset: BlueThreeTwoWidget or SingleEventBigWidget gives 1,
                    // CommonThreeTwoWidget or DogThreeTwoWidget gives 2, and any other provider,
                    // such as SingleEventMiddleWidget, keeps 0.
                    int selectedTheme = 0;
                    if (className.contains(BlueThreeTwoWidget.class.getSimpleName())
                            || className.contains(SingleEventBigWidget.class.getSimpleName())) {
                        selectedTheme = 1;
                    } else if (className.contains(CommonThreeTwoWidget.class.getSimpleName())
                            || className.contains(DogThreeTwoWidget.class.getSimpleName())) {
                        selectedTheme = 2;
                    }
                    SelectWidgetThemeActivity.start(context, appWidgetId, selectedTheme);
                }
            }
        }
    }

    @Override
    public void onViewInitialized() {
        int theme = ThemeUtil.getThemeStyle();
        onThemeStyleChange(theme);
        listView = findViewById(R.id.item_list);
        configPage = findViewById(R.id.config_page);
        addButton = findViewById(R.id.bottom_add);
        // Below 10 the icon name is built from the theme number, e.g. theme 2 gives "icon_add2".
        if(theme < 10) {
            addButton.setImageResource(ResourceUtils.getDrawableId("icon_add" + theme));
        } else {
            addButton.setImageResource(R.drawable.icon_add_schedule_drag_theme);
        }
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SingleEventConfigureActivity.this, NewEditActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        // Same mapping as the pinning screen: 1, 4 and 5 set list drawables, 10 to 15 add a page
        // color, and other values use common_bg.
        if (theme == 1) {
            listView.setBackgroundResource(R.drawable.bg_pink);
        } else if (theme == 4) {
            listView.setBackgroundResource(R.drawable.bg_purple);
        } else if (theme == 5) {
            listView.setBackgroundResource(R.drawable.bg_cafe);
        } else if (theme == 10) {
            configPage.setBackgroundColor(ResourceUtils.getColor(R.color.main_color10));
            listView.setBackgroundResource(R.drawable.bg_widget_repeat10);
        } else if (theme == 11) {
            configPage.setBackgroundColor(ResourceUtils.getColor(R.color.main_color11));
            listView.setBackgroundResource(R.drawable.bg_widget_repeat11);
        } else if (theme == 12) {
            configPage.setBackgroundColor(ResourceUtils.getColor(R.color.main_color12));
            listView.setBackgroundResource(R.drawable.bg_widget_repeat12);
        } else if (theme == 13) {
            configPage.setBackgroundColor(ResourceUtils.getColor(R.color.main_color13));
            listView.setBackgroundResource(R.drawable.bg_widget_repeat13);
        } else if (theme == 14) {
            configPage.setBackgroundColor(ResourceUtils.getColor(R.color.main_color14));
            listView.setBackgroundResource(R.drawable.bg_widget_repeat14);
        } else if (theme == 15) {
            configPage.setBackgroundColor(ResourceUtils.getColor(R.color.main_color15));
            listView.setBackgroundResource(R.drawable.bg_widget_repeat15);
        } else {
            listView.setBackgroundColor(ResourceUtils.getColor(R.color.common_bg));
        }
    }

    @Override
    public void performDataRequest() {
        // Loads the current user's schedules for the current date, bound to this activity's
        // lifecycle.
        loadDisposable = ScheduleRepository.getInstance().observeSchedules(UserHelper.getUserId(), DateUtils3.current())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<List<ScheduleEntity>>() {
                    @Override
                    public void accept(final List<ScheduleEntity> schedules) throws Exception {
                        // A new adapter is built per emission, and clicks index into that
                        // emission's list.
                        HomeListAdapter homeListAdapter = new HomeListAdapter(SingleEventConfigureActivity.this, schedules, new HomeListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                ScheduleEntity schedule = schedules.get(position);
                                WidgetEntity widgetEntity = new WidgetEntity();
                                widgetEntity.groupId = schedule.groupId;
                                widgetEntity.tag = schedule.tag;
                                // Only groupId and tag are saved, keyed by the widget id; the save
                                // happens before setResult redraws the widget.
                                PreferenceHelper.putString(String.valueOf(appWidgetId), JsonUtils.toJson(widgetEntity));
                                setResult();
                            }
                        });
                        listView.setAdapter(homeListAdapter);
                    }
                }, new Consumer<Throwable>() {

                    // Load errors are ignored, and the list is left unchanged.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }
}
