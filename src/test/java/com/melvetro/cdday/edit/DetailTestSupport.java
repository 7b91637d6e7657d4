package com.melvetro.cdday.edit;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvetro.cdday.R;

import com.melvetro.cdday.CDDayApp;
import com.melvetro.cdday.database.entity.RecordEntity;
import com.melvetro.cdday.database.entity.ScheduleEntity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.bootstrap.ContextProvider;
import app.bootstrap.PreferenceHelper;
import app.bootstrap.ScheduleRepository;
import backend.stub.BackendRule;

import static org.robolectric.Shadows.shadowOf;

/**
 * A fresh schedule store per test, stored events, and the waiting that the pages' background work
 * needs.
 */
public final class DetailTestSupport {

    public static final long DAY = 86400000L;

    private DetailTestSupport() {
    }

    public static ScheduleRepository openRepository() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendRule.forgetTaps();
        CDDayApp.appContext = app;
        ContextProvider.init(app);
        PreferenceHelper.init(app);
        if (ScheduleRepository.getDatabase() != null) {
            ScheduleRepository.getDatabase().close();
        }
        Field instance = ScheduleRepository.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return ScheduleRepository.getInstance();
    }

    /**
     * The first TextView under root that shows exactly that text, or null.
     */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Stores an event of the guest user (its record and one schedule row) and returns the row.
     */
    public static ScheduleEntity storeEvent(String title, int tag, long todoDate) {
        RecordEntity record = new RecordEntity();
        record.groupId = title + "-group";
        record.userId = "0";
        record.title = title;
        record.tag = tag;
        record.startTime = todoDate;
        ScheduleRepository.getInstance().insertRecord2(record);
        ScheduleEntity entity = new ScheduleEntity();
        entity.groupId = record.groupId;
        entity.taskId = title + "-task";
        entity.userId = "0";
        entity.title = title;
        entity.tag = tag;
        entity.todoDate = todoDate;
        entity.startTime = todoDate;
        entity.repeatRule = "";
        ScheduleRepository.getInstance().insertSchedule(entity);
        return ScheduleRepository.getInstance().getScheduleByGroup("0", record.groupId);
    }

    /**
     * Runs the main looper until the condition holds; work on other threads hands its results to
     * it. Fails after ten seconds.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Opens the detail pager on the (first) event as the home list does, once its page is bound.
     */
    public static NewDetailActivity openDetail(ScheduleEntity... entities) {
        ArrayList<ScheduleEntity> list = new ArrayList<>(Arrays.asList(entities));
        NewDetailActivity.start(RuntimeEnvironment.getApplication(), list, 0, 0, true);
        NewDetailActivity activity = startNext(NewDetailActivity.class);
        await(() -> {
            TextView title = activity.findViewById(R.id.tv_title);
            return title != null && title.getText().length() > 0;
        });
        return activity;
    }

    /**
     * Taps an item of the detail page's "more" menu.
     */
    public static void menu(NewDetailActivity activity, int itemId) {
        activity.findViewById(R.id.iv_more).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(itemId).performClick();
    }

    /**
     * Starts the activity that the last startActivity call asked for, checking its class.
     */
    public static <T extends Activity> T startNext(Class<T> type) {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }
}
