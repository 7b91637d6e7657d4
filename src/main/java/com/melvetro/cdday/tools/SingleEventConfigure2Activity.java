/*
 * Lets the user pick a schedule, then asks the launcher to pin a new home-screen widget that shows
 * it. launch passes the desktop item as a Serializable extra, onHandleArguments reads it back, and
 * performDataRequest fills the list from the repository; a click hands the schedule's groupId and
 * tag to setResult. setResult stores the choice in WidgetCache.pendingEventId before it requests
 * the pin. Both a 200 ms timeout, gated by the paused flag, and the failure branch end the request
 * through WidgetCache.finishRequest.
 */
package com.melvetro.cdday.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.melvetro.cdday.CDDayApp;
import com.melvetro.cdday.R;
import com.melvetro.cdday.base.BaseThemeActivity;
import com.melvetro.cdday.database.entity.ScheduleEntity;
import com.melvetro.cdday.desktop.entity.SelectDesktopEntity;
import com.melvetro.cdday.edit.NewEditActivity;
import com.melvetro.cdday.helper.UserHelper;
import com.melvetro.cdday.main.adapter.HomeListAdapter;
import com.melvetro.cdday.main.entity.WidgetEntity;

import app.bootstrap.WidgetCache;
import app.bootstrap.JsonUtils;
import app.bootstrap.ScheduleRepository;
import app.bootstrap.ThemeUtil;
import app.bootstrap.ResourceUtils;
import app.bootstrap.ToastUtils2;
import app.bootstrap.WidgetPinner;
import app.bootstrap.DateUtils3;

import androidx.annotation.NonNull;

import io.reactivex.functions.Consumer;

import java.util.List;

public class SingleEventConfigure2Activity extends BaseThemeActivity {
    public ListView listView;
    public ViewGroup configPage;
    private ImageView addButton;
    /**
     * Delayed finish posted on CDDayApp.mainHandler; the field is kept so the failure path can
     * cancel it.
     */
    private Runnable timeoutTask;
    /**
     * Filled from the "item" extra in onHandleArguments; setResult dereferences it, so it must be
     * present before any list click.
     */
    private SelectDesktopEntity.SelectDesktopItem selectedItem;
    /**
     * Tracks the pause state from onPause and onResume; the timeout reads it to decide whether to
     * finish the request.
     */
    private boolean paused = false;

    /**
     * Starts this activity with the item under the "item" key, the same key onHandleArguments
     * reads back.
     */
    public static void launch(Context context, SelectDesktopEntity.SelectDesktopItem selectedItem) {
        Intent intent = new Intent(context, SingleEventConfigure2Activity.class);
        intent.putExtra("item", selectedItem);
        context.startActivity(intent);
    }


    @Override
    public int provideContentView() {
        return R.layout.activity_single_event_configure;
    }

    /**
     * Builds a WidgetEntity from the clicked schedule plus a style derived from the item's name,
     * stores its JSON in WidgetCache.pendingEventId, then asks WidgetPinner to pin one of three
     * widget classes.
     */
    private void setResult(String groupId, int tag) {
        WidgetEntity widgetEntity = new WidgetEntity();
        widgetEntity.groupId = groupId;
        widgetEntity.tag = tag;
        widgetEntity.style = ThemeUtil.styleOf(selectedItem.name);
        WidgetCache.pendingEventId = JsonUtils.toJson(widgetEntity);
        boolean isSuccess = false;
        // Pinning runs only on API 26 and above; on older releases isSuccess stays false and the
        // failure branch runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            timeoutTask = new Runnable() {
                @Override
                public void run() {
                    if (!paused) {
                        WidgetCache.finishRequest(SingleEventConfigure2Activity.this);
                    }
                }
            };
            // The timeout fires 200 ms after posting and finishes the request only if the activity
            // is not paused at that moment.
            CDDayApp.mainHandler.postDelayed(timeoutTask, 200);
            // isTwo takes precedence over isVip: an item with both flags pins
            // SingleEventMiddleWidget, one with only isVip pins CommonThreeTwoWidget, and one with
            // neither pins SingleEventBigWidget.
            if (selectedItem.isTwo) {
                isSuccess = WidgetPinner.requestPin(SingleEventMiddleWidget.class);
            } else if (selectedItem.isVip) {
                isSuccess = WidgetPinner.requestPin(CommonThreeTwoWidget.class);
            } else {
                isSuccess = WidgetPinner.requestPin(SingleEventBigWidget.class);
            }
        }
        // On failure the pending timeout is removed and cleared before finishRequest, so the
        // timeout cannot call finishRequest a second time.
        if (!isSuccess) {
            if(timeoutTask != null) {
                CDDayApp.mainHandler.removeCallbacks(timeoutTask);
                timeoutTask = null;
            }
            ToastUtils2.show("添加失败");
            WidgetCache.finishRequest(this);
        }
    }

    @Override
    public void onHandleArguments(@NonNull Bundle arguments) {
        super.onHandleArguments(arguments);
        // A missing extra leaves selectedItem null.
        selectedItem = (SelectDesktopEntity.SelectDesktopItem) arguments.getSerializable("item");
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public void onViewInitialized() {
        int theme = ThemeUtil.getThemeStyle();
        onThemeStyleChange(theme);
        listView = findViewById(R.id.item_list);
        configPage = findViewById(R.id.config_page);
        addButton = findViewById(R.id.bottom_add);
        // Themes below 10 look up a per-theme icon by name, e.g. theme 3 uses "icon_add3"; theme
        // 10 and above share one drawable.
        if(theme < 10) {
            addButton.setImageResource(ResourceUtils.getDrawableId("icon_add" + theme));
        } else {
            addButton.setImageResource(R.drawable.icon_add_schedule_drag_theme);
        }
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SingleEventConfigure2Activity.this, NewEditActivity.class);
                startActivity(intent);
            }
        });
        // Themes 1, 4 and 5 set only a list drawable; 10 to 15 also color the page; any other
        // value, such as 2 or 7, falls back to the common background color.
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
        // Loads the current user's schedules for the current date; bindToLifecycle ties the
        // subscription to this activity's lifecycle.
        ScheduleRepository.getInstance().observeSchedules(UserHelper.getUserId(), DateUtils3.current())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<List<ScheduleEntity>>() {
                    @Override
                    public void accept(final List<ScheduleEntity> schedules) throws Exception {
                        // Each emission builds a fresh adapter over that list, and the click
                        // listener indexes the same list, so positions match the rows shown.
                        HomeListAdapter homeListAdapter = new HomeListAdapter(SingleEventConfigure2Activity.this, schedules, new HomeListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                ScheduleEntity schedule = schedules.get(position);
                                setResult(schedule.groupId, schedule.tag);
                            }
                        });
                        listView.setAdapter(homeListAdapter);
                    }
                }, new Consumer<Throwable>() {

                    // Errors are consumed with no action, leaving the list as it was.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }
}
