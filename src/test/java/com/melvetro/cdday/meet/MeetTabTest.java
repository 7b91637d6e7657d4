/*
 * Drives the main screen's MEET tab end to end under Robolectric, either signed in through
 * UserHelper's WeChat login against the BackendRule server or as a guest whose data sits in the
 * local database. setUp resets the shared singletons so each test starts empty. openMeetTab builds
 * MainActivity, switches to MEET and waits for the matter title; it keeps the controller in main,
 * which comeBack and saveEvent need. Screens the tab starts are picked up by launch from the
 * application's started-intent queue, and galleryHolds together with pick supply one picture to
 * the pickers. Asynchronous results are awaited with BackendRule.await, with one fixed sleep where
 * the test checks that nothing changes.
 */
package com.melvetro.cdday.meet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.login.base.repository.bean.UserInfo;
import com.melvetro.cdday.CDDayApp;
import com.melvetro.cdday.MainActivity;
import com.melvetro.cdday.R;
import com.melvetro.cdday.database.entity.MatterEntity;
import com.melvetro.cdday.dialog.LoveListDakaFinishDialog;
import com.melvetro.cdday.dialog.LoveListPreviewDialog;
import com.melvetro.cdday.edit.DetailTestSupport;
import com.melvetro.cdday.edit.NewEditActivity;
import com.melvetro.cdday.helper.UserHelper;
import com.melvetro.cdday.main.HomeTabLayout;
import com.melvetro.cdday.main.LoveListShareActivity;
import com.melvetro.cdday.main.RecordBackgroundTest;
import com.melvetro.cdday.main.adapter.SelectSingleImgActivity;
import com.melvetro.cdday.main.entity.BgEntity;
import com.melvetro.cdday.main.fragment.ThemeMeetFragment;
import com.melvetro.cdday.manager.MeetApiManager;
import com.melvetro.cdday.meet.entity.DiaryItemEntity;
import com.melvetro.cdday.meet.entity.ServerDiaryItem;
import com.melvetro.cdday.meet.entity.ThemeDiaryItemEntity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import app.bootstrap.AppConstants;
import app.bootstrap.Consts;
import app.bootstrap.ContextProvider;
import app.bootstrap.DateUtils3;
import app.bootstrap.DiaryInfo;
import app.bootstrap.HomeTabs;
import app.bootstrap.JsonUtils;
import app.bootstrap.LoveListAdapter;
import app.bootstrap.LoveListFragment;
import app.bootstrap.MatterRepository;
import app.bootstrap.PreferenceHelper;
import app.bootstrap.ThemeDiaryAdapter;
import backend.stub.BackendRule;

/**
 * The MEET tab of the main screen (F2-F5), signed in against the backend stand-in or as a guest
 * on the local database.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetTabTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private Application app;
    /**
     * Set by openMeetTab. comeBack and saveEvent dereference it, so they must run after
     * openMeetTab.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CDDayApp.appContext = app;
        ContextProvider.init(app);
        PreferenceHelper.init(app);
        // The repository, the diary table and the API cache live beyond one test, so they are
        // emptied here. Otherwise an earlier test's matter or diaries would change the counts and
        // lookups below.
        MatterRepository.getInstance().clearAll();
        MatterRepository.getInstance().getDatabase().diaryDao().clearTable();
        MeetApiManager.INSTANCE.clearCache();
    }

    // ---- helpers ----

    private String signIn() {
        // A one-element array lets the anonymous callback hand back the user. The method then
        // polls until the user is set and returns its uuid.
        final UserInfo[] user = new UserInfo[1];
        UserHelper.loginWithWx(new UserHelper.ILoginCallback() {
            @Override
            public void loginSuccess(UserInfo userInfo) {
                user[0] = userInfo;
            }

            @Override
            public void loginFail() {
                // A failed login fails the test at once instead of leaving the wait below to run
                // on.
                fail("sign-in failed");
            }

            @Override
            public void syncStart() {
            }

            @Override
            public void syncProgress(int percent) {
            }
        }, null);
        BackendRule.await(() -> user[0] != null);
        return user[0].getUuid();
    }

    /** The main screen on its MEET tab, once the matter is shown. */
    private ThemeMeetFragment openMeetTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((HomeTabLayout) main.get().findViewById(R.id.home_tab_layout)).selectTabByType(HomeTabs.MEET);
        // The tab switch runs as posted fragment work, so the looper is idled before the fragment
        // is looked up by its class-name tag.
        ShadowLooper.idleMainLooper();
        ThemeMeetFragment tab = (ThemeMeetFragment) main.get().getSupportFragmentManager()
                .findFragmentByTag(ThemeMeetFragment.class.getName());
        assertNotNull(tab);
        // The title fills once the matter loads asynchronously, so the tab is returned only after
        // the title is non-empty.
        BackendRule.await(() -> text(tab.requireView(), R.id.tv_matter_title).length() > 0);
        return tab;
    }

    /** Back on the main screen after another screen closed. */
    private void comeBack() {
        // Pausing and resuming the main screen runs the tab's resume path, which is how changes
        // made on a closed screen reach the tab here.
        main.pause().resume();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Writes a 40 by 30 single-colour JPEG into the app's files directory and returns it; reusing
     * a name overwrites the earlier file.
     */
    private File picture(String name, int color) throws Exception {
        File file = new File(app.getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Idles first, so a dialog shown by posted work is the one returned as latest.
     */
    private static Dialog dialog() {
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Finds a view by its label through DetailTestSupport, fails with the label when it is absent,
     * then clicks it and runs the posted work.
     */
    private static void click(View root, String label) {
        View found = DetailTestSupport.find(root, label);
        assertNotNull(label, found);
        found.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The row at that position, laid out. */
    private static View row(RecyclerView list, int position) {
        // RecyclerView binds rows only during layout, so the list is scrolled, measured at 1080 by
        // 4000 and laid out before the holder is read. A position still outside the laid-out range
        // yields a null holder and a NullPointerException.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The next screen of that type that was started, waiting for it. */
    private <T extends Activity> T launch(Class<T> type) {
        // Drains the application's started-intent queue until an intent targets the requested
        // class, and discards intents for other screens or without a component along the way.
        // Polling is needed because some starts come from background work. A skipped intent is
        // gone for later calls, so tests launch screens in the order they open.
        Intent[] found = new Intent[1];
        BackendRule.await(() -> {
            Intent next;
            while (found[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null) {
                if (type.getName().equals(next.getComponent() == null ? "" : next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        T activity = Robolectric.buildActivity(type, found[0]).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * The adapter's data is grouped by day: each group's childs hold that day's entries, newest
     * first.
     */
    private ThemeDiaryAdapter diaries(ThemeMeetFragment tab) {
        return (ThemeDiaryAdapter) ((RecyclerView) tab.requireView().findViewById(R.id.rv_diary)).getAdapter();
    }

    /** The device's pictures are this one: the pickers list it under the returned address. */
    private Uri galleryHolds(File picture) {
        // Installs the picture store under MediaStore's authority and maps the returned uri to a
        // fresh stream of the file on each open. It also grants READ_MEDIA_IMAGES, so the pickers
        // can query without a permission prompt.
        RecordBackgroundTest.OnePictureStore.picture = picture;
        Robolectric.setupContentProvider(RecordBackgroundTest.OnePictureStore.class, MediaStore.AUTHORITY);
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7);
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(picture);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        return uri;
    }

    /** Taps the one picture in the picker screen. */
    private static void pick(Activity picker) {
        // The picker fills its grid asynchronously, so the tap waits until exactly one cell
        // exists.
        RecyclerView grid = picker.findViewById(R.id.rv_images);
        BackendRule.await(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
    }

    /** Opens the diary page and writes an entry with the gallery's picture. */
    private ThemeDiaryActivity writeDiary(ThemeMeetFragment tab, String content) {
        // The diary page is selected first; the write button is tapped on that page.
        tab.requireView().findViewById(R.id.tv_tab_diary).performClick();
        tab.requireView().findViewById(R.id.tv_write_diary).performClick();
        ThemeDiaryActivity diary = launch(ThemeDiaryActivity.class);
        row(diary.findViewById(R.id.rv_media), 0).findViewById(R.id.vg_add_media).performClick();
        // Tapping the add cell shows an alert, and its positive button leads to
        // DiarySelectMediaActivity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        DiarySelectMediaActivity picker = launch(DiarySelectMediaActivity.class);
        pick(picker);
        // Finishing the picker hands the picture back to the diary screen on the main looper,
        // before the content is typed and saved.
        picker.findViewById(R.id.tv_finish).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) diary.findViewById(R.id.et_content)).setText(content);
        diary.findViewById(R.id.tv_save).performClick();
        // Saving uploads or stores asynchronously, and the diary screen finishing marks its end.
        BackendRule.await(diary::isFinishing);
        return diary;
    }

    // ---- the jobs ----

    @Test
    public void signedInUserAddsChecksInSharesAndDeletesALoveListItem() throws Exception {
        String uuid = signIn();
        ThemeMeetFragment tab = openMeetTab();
        RecyclerView list = tab.requireView().findViewById(R.id.rv_love_list);
        LoveListAdapter adapter = (LoveListAdapter) list.getAdapter();
        // The default list is copied in for the new user in the background, so the count is read
        // only after items arrive.
        BackendRule.await(() -> !adapter.getData().isEmpty());
        int defaults = adapter.getData().size();

        tab.requireView().findViewById(R.id.tv_add_list).performClick();
        Dialog add = dialog();
        ((EditText) add.findViewById(R.id.et_input)).setText("一起看日出");
        add.findViewById(R.id.tv_confirm).performClick();
        // The new item appears at position 0, and the server keeps it under its doId with the
        // title in love_titile.
        BackendRule.await(() -> adapter.getData().size() == defaults + 1);
        String doId = adapter.getData().get(0).doId;
        assertEquals("一起看日出", backend.server().getDoLists(uuid).get(doId).get("love_titile").getAsString());

        galleryHolds(picture("sunrise.jpg", 0xFFFFA040));
        // An open item's row shows its edit dialog, where a picture is attached through
        // SelectSingleImgActivity before the check-in button.
        clickRow(list, 0);
        Dialog edit = dialog();
        edit.findViewById(R.id.vg_upload_img).performClick();
        pick(launch(SelectSingleImgActivity.class));
        edit.findViewById(R.id.tv_daka).performClick();
        // After the check-in the server record holds status 1 and one image, and the next dialog
        // shown is LoveListDakaFinishDialog.
        BackendRule.await(() -> adapter.getData().get(0).isFinish());
        JsonObject held = backend.server().getDoLists(uuid).get(doId);
        assertEquals(1, held.get("status").getAsInt());
        assertEquals(1, held.getAsJsonArray("image_or_video").size());
        assertTrue(dialog() instanceof LoveListDakaFinishDialog);
        dialog().dismiss();

        // A checked-in item opens LoveListPreviewDialog instead, whose show-off button leads to
        // the share card carrying the item's title.
        clickRow(list, 0);
        Dialog preview = dialog();
        assertTrue(preview instanceof LoveListPreviewDialog);
        preview.findViewById(R.id.tv_show_off).performClick();
        LoveListShareActivity card = launch(LoveListShareActivity.class);
        assertEquals("一起看日出", text(card.getWindow().getDecorView(), R.id.tv_title));

        // Deleting goes through the preview's edit button, the delete text and the confirmation.
        // The list then falls back to the default count, and the server drops the doId.
        clickRow(list, 0);
        dialog().findViewById(R.id.tv_edit).performClick();
        dialog().findViewById(R.id.tv_delete_text).performClick();
        click(dialog().getWindow().getDecorView(), "确定");
        BackendRule.await(() -> adapter.getData().size() == defaults);
        assertFalse(backend.server().getDoLists(uuid).containsKey(doId));
        for (ServerDiaryItem item : adapter.getData()) {
            assertFalse(doId.equals(item.doId));
        }
    }

    @Test
    public void signedInDiaryWithAPictureIsSavedAndListed() throws Exception {
        String uuid = signIn();
        ThemeMeetFragment tab = openMeetTab();
        galleryHolds(picture("date.jpg", 0xFFFF5A7E));
        writeDiary(tab, "第一次约会");

        // Keeps the server record whose type is 1; if several exist, the last one the map iterates
        // wins.
        JsonObject held = null;
        for (JsonObject item : backend.server().getDoLists(uuid).values()) {
            held = item.get("type").getAsInt() == 1 ? item : held;
        }
        assertNotNull(held);
        assertEquals("第一次约会", held.get("content").getAsString());
        String url = held.getAsJsonArray("image_or_video").get(0).getAsJsonObject().get("img").getAsString();

        // The listed entry must carry the server's image url as its serverPath, not only the local
        // file.
        DiaryItemEntity listed = diaries(tab).getData().get(0).childs.get(0);
        assertEquals("第一次约会", listed.content);
        assertEquals(url, listed.images.get(0).serverPath);

        // Each day row holds a nested list. The first entry's first picture opens PreviewActivity,
        // whose pager must have one page.
        RecyclerView day = row(rows(tab, R.id.rv_diary), 0).findViewById(R.id.rv_child);
        ViewGroup pictures = row(day, 0).findViewById(R.id.vg_diary_images);
        ((ViewGroup) pictures.getChildAt(0)).getChildAt(0).performClick();
        PreviewActivity preview = launch(PreviewActivity.class);
        assertEquals(1, ((ViewPager2) preview.findViewById(R.id.vp_preview)).getAdapter().getItemCount());

        // in the editor a quick second tap on the picture's delete, before the grid is laid out again
        clickRow(day, 0);
        // Tapping the entry reopens it in ThemeDiaryActivity, so a media grid exists to test
        // against.
        RecyclerView media = launch(ThemeDiaryActivity.class).findViewById(R.id.rv_media);
        View delete = row(media, 0).findViewById(R.id.iv_delete);
        delete.performClick();
        // The second tap lands on the same, now stale, view; a count of 1 shows that it removes
        // nothing further.
        delete.performClick();
        assertEquals(1, media.getAdapter().getItemCount());
    }

    @Test
    public void guestDiaryWithAPictureLandsInTheLocalDatabaseAndIsListed() throws Exception {
        ThemeMeetFragment tab = openMeetTab();
        // A guest diary stores the gallery uri string itself as the image, not a copied file path.
        String picture = galleryHolds(picture("date.jpg", 0xFFFF5A7E)).toString();
        writeDiary(tab, "第一次约会");

        // Guest rows are read under user id "0", and the entry's meet id must be the guest
        // matter's mId.
        List<DiaryInfo> rows = MatterRepository.getInstance().getDatabase().diaryDao().listDiary2("0");
        assertEquals(1, rows.size());
        assertEquals("第一次约会", rows.get(0).content);
        assertEquals(MatterRepository.getInstance().getDatabase().matterDao().getMatter2("0").mId, rows.get(0).getMeetId());
        assertTrue(rows.get(0).getImages().contains(picture));

        // The diary list refreshes only once the main screen resumes.
        comeBack();
        List<ThemeDiaryItemEntity> days = diaries(tab).getData();
        assertEquals("第一次约会", days.get(0).childs.get(0).content);
        assertEquals(picture, days.get(0).childs.get(0).images.get(0).localPath);
    }

    @Test
    public void signedInMattersTitleDateAndBackgroundChange() throws Exception {
        String uuid = signIn();
        ThemeMeetFragment tab = openMeetTab();
        // The server learns of the new matter asynchronously, so its mId is awaited there before
        // editing.
        String mId = MatterRepository.getInstance().getDatabase().matterDao().getMatter2(uuid).mId;
        BackendRule.await(() -> backend.server().getMatters(uuid).containsKey(mId));

        tab.requireView().findViewById(R.id.iv_matter_edit).performClick();
        ThemeMatterEditActivity editor = launch(ThemeMatterEditActivity.class);
        editor.findViewById(R.id.change_bg).performClick();
        // The background button starts an ACTION_PICK for a result. The test answers it with a
        // file uri, after which the editor opens ThemeMatterChangeBgActivity.
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture("beach.jpg", 0xFF3080FF))));
        ThemeMatterChangeBgActivity background = launch(ThemeMatterChangeBgActivity.class);
        background.findViewById(R.id.tv_confirm).performClick();
        BackendRule.await(background::isFinishing);

        ((EditText) editor.findViewById(R.id.text_input)).setText("第一次见面");
        editor.findViewById(R.id.select_date).performClick();
        // clear() zeroes every field, so the chosen day is local midnight. The saved day_value is
        // compared only after DateUtils3.normalizeDate.
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(2020, Calendar.MAY, 20);
        editor.getDatePicker().setDate(day);
        editor.getDatePicker().returnData();
        editor.findViewById(R.id.tv_save).performClick();
        BackendRule.await(editor::isFinishing);

        JsonObject held = backend.server().getMatters(uuid).get(mId);
        assertEquals("第一次见面", held.get("name").getAsString());
        assertEquals(day.getTimeInMillis(), DateUtils3.normalizeDate(held.get("day_value").getAsLong()));
        assertTrue(held.has("bg_img"));
        // bg_json is stored as a JSON string inside the record, and the background entry it parses
        // to must have isDark 1.
        assertEquals(1, JsonUtils.fromJson(held.get("bg_json").getAsString(), BgEntity.class).isDark);
        assertEquals("第一次见面", text(tab.requireView(), R.id.tv_matter_title));
    }

    /** Under the start command's native graphics, a picture over 1 KB picked for the matter still opens its background screen. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLargePictureForTheMatterOpensItsBackgroundScreen() throws Exception {
        ThemeMeetFragment tab = openMeetTab();
        tab.requireView().findViewById(R.id.iv_matter_edit).performClick();
        ThemeMatterEditActivity editor = launch(ThemeMatterEditActivity.class);
        editor.findViewById(R.id.change_bg).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        File photo = new File(app.getFilesDir(), "garden.jpg");
        // Seeded random pixels compress poorly, which keeps the JPEG above 1 KB. The fixed seed
        // makes the file the same on every run.
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        Random noise = new Random(7);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 150; y++) {
                bitmap.setPixel(x, y, 0xFF000000 | noise.nextInt(0xFFFFFF));
            }
        }
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        assertTrue(photo.length() > 1024);
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        ThemeMatterChangeBgActivity background = launch(ThemeMatterChangeBgActivity.class);
        // The background screen receives the compressed copy's path under params_file_path, and
        // that copy must sit directly in IMAGE_DIR.
        File compressed = new File(background.getIntent().getStringExtra("params_file_path"));
        assertEquals(new File(AppConstants.Paths.IMAGE_DIR), compressed.getParentFile());
    }

    @Test
    public void aGuestsPastMeetingEventBecomesTheirMatterOnce() throws Exception {
        ThemeMeetFragment tab = openMeetTab();
        // 400 days before today, in milliseconds; the second event is one day earlier still.
        long met = DateUtils3.getToday() - 400L * 24 * 3600 * 1000;
        saveEvent("我们在一起", met);
        BackendRule.await(() -> "我们在一起".equals(text(tab.requireView(), R.id.tv_matter_title)));
        saveEvent("喜欢你", met - 24 * 3600 * 1000);
        // Nothing signals that the second save was ignored, so a short sleep gives background work
        // time to run. The matter must still hold the first title and date.
        Thread.sleep(300);
        MatterEntity matter = MatterRepository.getInstance().getDatabase().matterDao().getMatter2("0");
        assertEquals("我们在一起", matter.title);
        assertEquals(met, matter.date);
    }

    private void saveEvent(String title, long date) {
        // Starts the event editor from the main screen for an anniversary on the given date, types
        // the title and waits for the save to finish the editor.
        NewEditActivity.start(main.get(), null, date, Consts.ScheduleTag.ANNIVERSARY);
        NewEditActivity editor = launch(NewEditActivity.class);
        ((EditText) editor.findViewById(R.id.text_input)).setText(title);
        editor.findViewById(R.id.tv_save).performClick();
        BackendRule.await(editor::isFinishing);
    }

    // ---- the rules they rest on ----

    private static RecyclerView rows(ThemeMeetFragment tab, int id) {
        return tab.requireView().findViewById(id);
    }

    /**
     * A server love-list record for one matter with status 2 and type 2; the filter test overrides
     * status with 1 to add a finished item.
     */
    private static JsonObject loveItem(String uuid, String meetId, String doId, String title) {
        JsonObject item = new JsonObject();
        item.addProperty("uuid", uuid);
        item.addProperty("meetId", meetId);
        item.addProperty("doId", doId);
        item.addProperty("love_titile", title);
        item.addProperty("status", 2);
        item.addProperty("type", 2);
        return item;
    }

    @Test
    public void aDeletedLoveListItemStaysHiddenWhenTheServerListsItAgain() {
        String uuid = signIn();
        ThemeMeetFragment tab = openMeetTab();
        String mId = MatterRepository.getInstance().getDatabase().matterDao().getMatter2(uuid).mId;
        LoveListAdapter adapter = (LoveListAdapter) rows(tab, R.id.rv_love_list).getAdapter();
        BackendRule.await(() -> !adapter.getData().isEmpty());
        // the real server's own ids are numbers: only those are remembered
        backend.server().getDoLists(uuid).put("101", loveItem(uuid, mId, "101", "去海边"));
        // The reload button lives in the tab's first child fragment, not in the tab's own view.
        View reload = tab.getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.tv_reload);
        reload.performClick();
        BackendRule.await(() -> adapter.getData().stream().anyMatch(item -> "101".equals(item.doId)));
        // The last position holding doId 101, or -1 if none does.
        int position = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            position = "101".equals(adapter.getData().get(i).doId) ? i : position;
        }

        clickRow(rows(tab, R.id.rv_love_list), position);
        dialog().findViewById(R.id.tv_delete_text).performClick();
        click(dialog().getWindow().getDecorView(), "确定");
        BackendRule.await(() -> adapter.getData().stream().noneMatch(item -> "101".equals(item.doId)));
        assertFalse(backend.server().getDoLists(uuid).containsKey("101"));
        // The server now lists 101 again beside a new 103. Once 103 shows, 101 must still be
        // missing, so the deleted numeric id is remembered on the device.
        backend.server().getDoLists(uuid).put("101", loveItem(uuid, mId, "101", "去海边"));
        backend.server().getDoLists(uuid).put("103", loveItem(uuid, mId, "103", "去看海"));
        reload.performClick();
        BackendRule.await(() -> adapter.getData().stream().anyMatch(item -> "103".equals(item.doId)));
        assertFalse(adapter.getData().stream().anyMatch(item -> "101".equals(item.doId)));
    }

    @Test
    public void theFilterShowsFinishedOrUnfinishedItemsAndACheckInMovesOne() {
        String uuid = signIn();
        ThemeMeetFragment tab = openMeetTab();
        LoveListAdapter adapter = (LoveListAdapter) rows(tab, R.id.rv_love_list).getAdapter();
        BackendRule.await(() -> !adapter.getData().isEmpty());
        int all = adapter.getData().size();
        String doId = adapter.getData().get(1).doId;

        // The status filter is a popup window; choosing unfinished keeps every default item.
        tab.requireView().findViewById(R.id.tv_select_status).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_unfinished).performClick();
        assertEquals("未完成", text(tab.requireView(), R.id.tv_select_status));
        assertEquals(all, adapter.getData().size());
        // Checking in the second item removes it from the unfinished view.
        clickRow(rows(tab, R.id.rv_love_list), 1);
        dialog().findViewById(R.id.tv_daka).performClick();
        BackendRule.await(() -> adapter.getData().size() == all - 1);
        assertFalse(adapter.getData().stream().anyMatch(item -> doId.equals(item.doId)));

        tab.requireView().findViewById(R.id.tv_select_status).performClick();
        // The finished view then holds just that item.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_finished).performClick();
        assertEquals(1, adapter.getData().size());
        assertEquals(doId, adapter.getData().get(0).doId);

        // a reload keeps the filter: the finished items, with one the server adds
        String mId = MatterRepository.getInstance().getDatabase().matterDao().getMatter2(uuid).mId;
        JsonObject done = loveItem(uuid, mId, "103", "去看海");
        // Status 1 makes the added record a finished one, so with the kept filter the list holds
        // two items.
        done.addProperty("status", 1);
        backend.server().getDoLists(uuid).put("103", done);
        tab.getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.tv_reload).performClick();
        BackendRule.await(() -> adapter.getData().stream().anyMatch(item -> "103".equals(item.doId)));
        assertEquals(2, adapter.getData().size());
    }

    @Test
    public void diariesOfOneDayShareTheirGroupAndAnEditedDateMovesTheEntry() throws Exception {
        String uuid = signIn();
        ThemeMeetFragment tab = openMeetTab();
        galleryHolds(picture("dinner.jpg", 0xFF804020));
        // Both entries fall on today, so they share one day group, the newer first.
        writeDiary(tab, "早餐");
        writeDiary(tab, "晚餐");
        List<ThemeDiaryItemEntity> days = diaries(tab).getData();
        assertEquals(1, days.size());
        assertEquals("晚餐", days.get(0).childs.get(0).content);
        assertEquals("早餐", days.get(0).childs.get(1).content);

        RecyclerView today = row(rows(tab, R.id.rv_diary), 0).findViewById(R.id.rv_child);
        clickRow(today, 1);
        ThemeDiaryActivity editor = launch(ThemeDiaryActivity.class);
        assertEquals("早餐", ((EditText) editor.findViewById(R.id.et_content)).getText().toString());
        // Moving the older entry to the date set below splits it into a second group after
        // today's. The server still holds two type-1 records, so the edit updates the entry rather
        // than adding one.
        editor.findViewById(R.id.select_date).performClick();
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(2024, Calendar.FEBRUARY, 14);
        editor.getDatePicker().setDate(day);
        editor.getDatePicker().returnData();
        editor.findViewById(R.id.tv_save).performClick();
        BackendRule.await(editor::isFinishing);

        assertEquals(2, days.size());
        assertEquals("晚餐", days.get(0).childs.get(0).content);
        assertEquals(day.getTimeInMillis(), DateUtils3.normalizeDate(days.get(1).recordDate));
        assertEquals("早餐", days.get(1).childs.get(0).content);
        long onServer = backend.server().getDoLists(uuid).values().stream()
                .filter(item -> item.get("type").getAsInt() == 1).count();
        assertEquals(2, onServer);
    }

    @Test
    public void deletingASignedInMatterBlanksItsTitleAndBackground() {
        String uuid = signIn();
        ThemeMeetFragment tab = openMeetTab();
        String mId = MatterRepository.getInstance().getDatabase().matterDao().getMatter2(uuid).mId;
        BackendRule.await(() -> backend.server().getMatters(uuid).containsKey(mId));
        // A background is placed on the server record so the test can wait for deletion to remove
        // bg_img.
        backend.server().getMatters(uuid).get(mId).addProperty("bg_img", "files/beach.jpg");

        tab.requireView().findViewById(R.id.iv_matter_edit).performClick();
        ThemeMatterEditActivity editor = launch(ThemeMatterEditActivity.class);
        editor.findViewById(R.id.tv_delete).performClick();
        click(dialog().getWindow().getDecorView(), "确定");
        BackendRule.await(editor::isFinishing);
        BackendRule.await(() -> !backend.server().getMatters(uuid).get(mId).has("bg_img"));

        // Deleting keeps the server record but leaves a single-space name, and the tab then shows
        // the empty-matter string.
        assertEquals(" ", backend.server().getMatters(uuid).get(mId).get("name").getAsString());
        assertEquals(app.getString(R.string.meet_matter_empty), text(tab.requireView(), R.id.tv_matter_title));
    }

    @Test
    public void aGuestsMatterChangesLandInTheLocalDatabase() throws Exception {
        ThemeMeetFragment tab = openMeetTab();
        tab.requireView().findViewById(R.id.iv_matter_edit).performClick();
        ThemeMatterEditActivity editor = launch(ThemeMatterEditActivity.class);
        ((EditText) editor.findViewById(R.id.text_input)).setText("");
        editor.findViewById(R.id.tv_right).performClick();
        assertFalse(editor.isFinishing());
        ((EditText) editor.findViewById(R.id.text_input)).setText("第一次见面");
        editor.findViewById(R.id.tv_right).performClick();
        // With a title, the editor finishes without any wait.
        assertTrue(editor.isFinishing());

        MatterEntity matter = MatterRepository.getInstance().getDatabase().matterDao().getMatter2("0");
        File path = picture("beach.jpg", 0xFF3080FF);
        // The background screen is started directly with the guest matter, the file path and t_id
        // "0", skipping the picker.
        Intent change = new Intent(app, ThemeMatterChangeBgActivity.class).putExtra("params_file_path", path.getPath())
                .putExtra("params_entity", matter).putExtra("params_t_id", "0");
        Robolectric.buildActivity(ThemeMatterChangeBgActivity.class, change).setup().get()
                .findViewById(R.id.tv_confirm).performClick();
        comeBack();
        assertEquals("第一次见面", text(tab.requireView(), R.id.tv_matter_title));
        assertEquals(path.getPath(), MatterRepository.getInstance().getDatabase().matterDao().getMatter2("0").localBgPath);

        tab.requireView().findViewById(R.id.iv_matter_edit).performClick();
        editor = launch(ThemeMatterEditActivity.class);
        // After the confirm, the guest matter's title and local background are already empty in
        // the database, with no wait.
        editor.findViewById(R.id.tv_delete).performClick();
        click(dialog().getWindow().getDecorView(), "确定");
        matter = MatterRepository.getInstance().getDatabase().matterDao().getMatter2("0");
        assertEquals("", matter.title);
        assertEquals("", matter.localBgPath);
    }

    @Test
    public void aGuestIsSignedInBeforeAddingAndThenSeesTheirOwnLoveList() {
        ThemeMeetFragment tab = openMeetTab();
        LoveListAdapter adapter = (LoveListAdapter) rows(tab, R.id.rv_love_list).getAdapter();
        BackendRule.await(() -> !adapter.getData().isEmpty());
        int defaults = adapter.getData().size();

        // As a guest, the add button first signs the user in. The wait needs the server to hold
        // the default count for the new user and the adapter to show that user's items.
        tab.requireView().findViewById(R.id.tv_add_list).performClick();
        BackendRule.await(UserHelper::isLoggedIn);
        String uuid = UserHelper.getUserId();
        BackendRule.await(() -> backend.server().getDoLists(uuid).size() == defaults
                && adapter.getData().size() == defaults && uuid.equals(adapter.getData().get(0).uuid));
        String mId = MatterRepository.getInstance().getDatabase().matterDao().getMatter2(uuid).mId;
        // Every item must belong to the new user's matter.
        for (ServerDiaryItem item : adapter.getData()) {
            assertEquals(mId, item.meetId);
        }
    }

    @Test
    public void afterATurnTheMeetTabHoldsOneLoveListAndStillSwitchesPages() {
        openMeetTab();
        // Recreating the activity rebuilds the tab from saved state, which must leave a single
        // LoveListFragment instead of one per creation.
        main.recreate();
        ShadowLooper.idleMainLooper();
        ThemeMeetFragment tab = (ThemeMeetFragment) main.get().getSupportFragmentManager()
                .findFragmentByTag(ThemeMeetFragment.class.getName());
        List<Fragment> pages = tab.getChildFragmentManager().getFragments();
        assertEquals(1, pages.stream().filter(page -> page instanceof LoveListFragment).count());

        tab.requireView().findViewById(R.id.tv_tab_diary).performClick();
        // After the diary page is chosen, every LoveListFragment is hidden and every other page is
        // shown.
        for (Fragment page : pages) {
            assertEquals(page instanceof LoveListFragment, page.isHidden());
        }
    }
}
