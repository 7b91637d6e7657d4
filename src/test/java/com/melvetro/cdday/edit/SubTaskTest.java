/*
 * Drives the sub-task flow from an exam's detail menu: the list screen opens, the add screen
 * follows by itself, and each save or delete is awaited until the list reflects it. One test uses
 * theme style 0 and the plain screens. The other switches the stored style to 12 and expects the
 * themed list and add screens, where backing out of the first add closes both. The stored style
 * and ThemeUtil's cached theme are reset before each test, so the screens are chosen from the
 * fresh setting.
 */
package com.melvetro.cdday.edit;

import static com.melvetro.cdday.edit.DetailTestSupport.DAY;
import static com.melvetro.cdday.edit.DetailTestSupport.await;
import static com.melvetro.cdday.edit.DetailTestSupport.menu;
import static com.melvetro.cdday.edit.DetailTestSupport.openDetail;
import static com.melvetro.cdday.edit.DetailTestSupport.startNext;
import static com.melvetro.cdday.edit.DetailTestSupport.storeEvent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvetro.cdday.R;
import com.melvetro.cdday.database.entity.ScheduleEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.bootstrap.Consts;
import app.bootstrap.DateUtils3;
import app.bootstrap.PreferenceHelper;
import app.bootstrap.ThemeUtil;

/**
 * C2: a sub-task added to an event shows in its list, and can be edited and deleted there.
 */
@RunWith(RobolectricTestRunner.class)
public class SubTaskTest {

    /**
     * The event every test opens; setUp stores it thirty days ahead.
     */
    private ScheduleEntity exam;

    @Before
    public void setUp() throws Exception {
        DetailTestSupport.openRepository();
        PreferenceHelper.putInt(Consts.PrefKeys.THEME_STYLE, 0);
        // The cached theme is cleared after the preference is written, so ThemeUtil reads style 0
        // again instead of reusing a theme from an earlier test.
        ThemeUtil.cachedTheme = null;
        exam = storeEvent("考试", Consts.ScheduleTag.EXAM, DateUtils3.getToday() + 30 * DAY);
    }

    /**
     * Reads the content text of the list's first laid-out row; the list must hold at least one
     * row, or getChildAt returns null.
     */
    private static String firstRow(RecyclerView list) {
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_todo_content)).getText().toString();
    }

    @Test
    public void addedSubTaskListedEditedAndDeleted() {
        menu(openDetail(exam), R.id.tv_add_todo);
        TodoListActivity screen = startNext(TodoListActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_todo);

        // No sub-task yet: the add screen opens by itself.
        NewAddToDoActivity add = startNext(NewAddToDoActivity.class);
        ((EditText) add.findViewById(R.id.et_content)).setText("复习第一章");
        add.findViewById(R.id.tv_save).performClick();
        // Saving finishes the add screen, but the list updates separately, so both are awaited
        // together before the row is read.
        await(() -> add.isFinishing() && list.getChildCount() == 1);
        assertEquals("复习第一章", firstRow(list));

        // Tapping the row reopens the add screen prefilled with the stored text; saving there
        // replaces the first row's text.
        list.getChildAt(0).performClick();
        NewAddToDoActivity edit = startNext(NewAddToDoActivity.class);
        EditText content = edit.findViewById(R.id.et_content);
        assertEquals("复习第一章", content.getText().toString());
        content.setText("复习全部");
        edit.findViewById(R.id.tv_save).performClick();
        await(() -> edit.isFinishing() && firstRow(list).equals("复习全部"));

        list.getChildAt(0).performClick();
        NewAddToDoActivity delete = startNext(NewAddToDoActivity.class);
        // Delete asks for confirmation in a dialog, and the sub-task goes only once its confirm
        // button is clicked.
        delete.findViewById(R.id.tv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm).performClick();
        // The list is empty again, so the sub-task screen closes.
        await(() -> delete.isFinishing() && screen.isFinishing());
    }

    @Test
    public void cartoonSkinUsesThemedScreensAndBackingOutOfTheFirstAddCloses() {
        // Style 12 is written and the cache cleared again, so the themed variants of both screens
        // are the ones started.
        PreferenceHelper.putInt(Consts.PrefKeys.THEME_STYLE, 12);
        ThemeUtil.cachedTheme = null;
        menu(openDetail(exam), R.id.tv_add_todo);
        ThemeTodoListActivity screen = startNext(ThemeTodoListActivity.class);
        ThemeNewAddToDoActivity add = startNext(ThemeNewAddToDoActivity.class);
        // With no content typed, save is disabled, and backing out is the way the test leaves.
        assertFalse(add.findViewById(R.id.tv_save).isEnabled());

        add.onBackPressed();
        await(() -> add.isFinishing() && screen.isFinishing());
    }
}
