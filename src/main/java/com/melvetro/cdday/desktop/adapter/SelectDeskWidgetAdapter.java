/*
 * Lists widget choices in a sectioned RecyclerView and adds the chosen widget in a way that
 * depends on which activity hosts the list. convert binds type 1 rows as a two-column nested grid
 * and type 2 rows as a single card whose click goes through ItemClickListener, which reaches
 * addWidget through the static addItem. The adapter observes its activity's lifecycle to keep a
 * paused flag that a delayed help prompt reads.
 */
package com.melvetro.cdday.desktop.adapter;

import android.appwidget.AppWidgetManager;
import android.os.Build;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvetro.cdday.CDDayApp;
import com.melvetro.cdday.R;
import com.melvetro.cdday.base.BaseActivity;
import com.melvetro.cdday.desktop.activity.SelectDeskWidgetActivity;
import com.melvetro.cdday.desktop.entity.SelectDesktopEntity;
import com.melvetro.cdday.main.entity.WidgetEntity;
import com.melvetro.cdday.tools.ListEventWidget;
import com.melvetro.cdday.tools.SelectListWidgetThemeActivity;
import com.melvetro.cdday.tools.SelectWidgetThemeActivity;
import com.melvetro.cdday.tools.SingleEventConfigure2Activity;
import com.melvetro.cdday.tools.ThreeTwoListWidget;
import com.melvetro.cdday.tools.ThreeTwoWidget;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.bootstrap.JsonUtil;
import androidx.annotation.NonNull;
import androidx.lifecycle.OnLifecycleEvent;
import app.bootstrap.ResourceUtils;
import app.bootstrap.SelectDesktopAdapter;
import app.bootstrap.ThemeUtil;
import app.bootstrap.ToastUtils2;
import app.bootstrap.WidgetCache;
import app.bootstrap.WidgetUtils;

public class SelectDeskWidgetAdapter extends BaseMultiItemQuickAdapter<SelectDesktopEntity, BaseViewHolder> implements LifecycleObserver {

    private BaseActivity activity;

    /**
     * Delayed help prompt from the last list-widget pin attempt, kept so it can be cancelled when
     * the attempt fails.
     */
    private Runnable pendingRunnable;

    /**
     * Set by onPause and cleared by onResume; the delayed prompt skips itself while this is true,
     * so a prompt that fires after the user has left the screen is dropped.
     */
    private boolean paused = false;

    public SelectDeskWidgetAdapter(BaseActivity activity) {
        addItemType(1, R.layout.layout_select_desktop_item1);
        addItemType(2, R.layout.layout_select_desktop_item2);
        this.activity = activity;
        activity.getLifecycle().addObserver(this);
    }

    public static void addItem(SelectDeskWidgetAdapter adapter, SelectDesktopEntity.SelectDesktopItem item) {
        adapter.addWidget(item);
    }

    public static BaseActivity getActivity(SelectDeskWidgetAdapter adapter) {
        return adapter.activity;
    }

    public static boolean isPaused(SelectDeskWidgetAdapter adapter) {
        return adapter.paused;
    }

    private void addWidget(SelectDesktopEntity.SelectDesktopItem item) {
        // Reconfiguring an existing widget: the chosen name is saved under the widget id, the
        // widget is redrawn right away, and the activity closes. widgetType 3 redraws with
        // ThreeTwoListWidget; any other value redraws with ThreeTwoWidget.
        if (activity instanceof SelectWidgetThemeActivity) {
            ToastUtils2.showToast("添加成功");
            SelectWidgetThemeActivity activity1 = (SelectWidgetThemeActivity) activity;
            int widgetType = activity1.getWidgetType();
            int widgetId = activity1.getWidgetId();
            WidgetCache.saveWidgetName(widgetId, item.name);
            if (widgetType == 3) {
                ThreeTwoListWidget.updateAppWidget(activity, AppWidgetManager.getInstance(CDDayApp.appContext), widgetId);
            } else {
                ThreeTwoWidget.updateAppWidget(activity, AppWidgetManager.getInstance(CDDayApp.appContext), widgetId);
            }
            activity.finish();
        } else if (activity instanceof SelectListWidgetThemeActivity) {
            ToastUtils2.showToast("添加成功");
            int widgetId = ((SelectListWidgetThemeActivity) activity).getAppWidgetId();
            WidgetCache.saveWidgetName(widgetId, item.name);
            ThreeTwoListWidget.updateAppWidget(activity, AppWidgetManager.getInstance(CDDayApp.appContext), widgetId);
            activity.finish();
        } else if (activity instanceof SelectDeskWidgetActivity) {
            if (WidgetUtils.canPinWidget()) {
                if (item.isList) {
                    boolean success = false;
                    WidgetEntity widgetEntity = new WidgetEntity();
                    widgetEntity.style = ThemeUtil.getStyle(item.name);
                    // WidgetCache.pendingEventId is set before the pin check, whether or not
                    // pinning succeeds.
                    WidgetCache.pendingEventId = JsonUtil.toJson(widgetEntity);
                    // Below Android O, success stays false, so the failure toast and the help
                    // always show.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // shows the help unless the activity was paused in the meantime
                        pendingRunnable = new Runnable() {
                            @Override
                            public void run() {
                                if (!paused) {
                                    WidgetCache.showWidgetHelp(activity);
                                }
                            }
                        };
                        CDDayApp.mainHandler.postDelayed(pendingRunnable, 200);
                        // hasWidget is read right after posting, before the 200 ms delay ends, so
                        // a false result can cancel the prompt before it runs.
                        success = WidgetUtils.hasWidget(ListEventWidget.class);
                    }
                    if (!success) {
                        // Cancels the delayed prompt so the help is not shown twice: once now and
                        // again after 200 ms.
                        if (pendingRunnable != null) {
                            CDDayApp.mainHandler.removeCallbacks(pendingRunnable);
                            pendingRunnable = null;
                        }
                        ToastUtils2.showToast("添加失败");
                        WidgetCache.showWidgetHelp(activity);
                    }
                } else {
                    SingleEventConfigure2Activity.launch(activity, item);
                }
            } else {
                WidgetCache.showWidgetHelp(activity);
            }
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, SelectDesktopEntity item) {
        if (item.getItemType() == 1) {
            RecyclerView recyclerView = holder.getView(R.id.rv_desktop_child);
            // Reuses the nested adapter on rebind and only swaps its items, so rebinding does not
            // rebuild the grid; the item animator is off so those updates don't animate.
            if (recyclerView.getAdapter() == null) {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                recyclerView.setItemAnimator(null);
                recyclerView.setAdapter(new SelectDesktopAdapter(activity, item.items));
            } else {
                ((SelectDesktopAdapter) recyclerView.getAdapter()).updateItems(item.items);
            }
        } else if (item.getItemType() == 2) {
            // Type 2 rows show only their first child, so items must be non-empty or get(0)
            // throws.
            SelectDesktopEntity.SelectDesktopItem selectDesktopItem = item.items.get(0);
            holder.setImageResource(R.id.iv_theme, ResourceUtils.getResId(selectDesktopItem.imgResName));
            holder.setText(com.melvetro.login.R.id.tv_name, selectDesktopItem.name);
            holder.setText(R.id.tv_style, selectDesktopItem.style);
            // The VIP badge is hidden on every card, even when isVip is true; ItemClickListener
            // still enforces the VIP check.
            holder.setVisible(R.id.iv_vip_icon, false);
            holder.getView(R.id.cl_root).setOnClickListener(new ItemClickListener(SelectDeskWidgetAdapter.this, selectDesktopItem));
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        paused = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        paused = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Removing the observer drops the lifecycle's reference to this adapter once the activity
        // ends.
        activity.getLifecycle().removeObserver(this);

    }
}
