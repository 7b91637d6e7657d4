/*
 * Runs the letter screens end to end under Robolectric with a BackendRule answering the server
 * calls. Each flow starts from a plain host activity. setUp prepares the app context, preferences
 * and PayManager, and takes each next screen from the intents the application records. Because
 * screens go through show and tap, the main looper is idled after every step. Sending a letter
 * needs sign-in and a pay channel. Tests that replace the static PayManager.channel rely on
 * tearDown to put back the one init produced.
 */
package app.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvetro.cdday.CDDayApp;
import com.melvetro.cdday.R;
import com.melvetro.cdday.browser.WebViewActivity;
import com.melvetro.cdday.dialog.SendLetterPayDialog;
import com.melvetro.cdday.future.activity.SendLetterActivity;
import com.melvetro.cdday.future.activity.SendSucActivity;
import com.melvetro.cdday.future.activity.WriteHomeActivity;
import com.melvetro.cdday.future.activity.WriteLetterActivity;
import com.melvetro.cdday.future.adapter.LetterAdapter;
import com.melvetro.cdday.future.entity.LetterEntity;
import com.melvetro.cdday.future.entity.MyLetterEntity;
import com.melvetro.cdday.future.entity.SendLetterInfoEntity;
import com.melvetro.cdday.helper.UserHelper;
import com.melvetro.cdday.meet.PreviewActivity;
import com.melvetro.cdday.meet.entity.MediaEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.stub.BackendRule;

/**
 * Letters to the future, through the screens and the backend stand-in: the sample letters of the
 * letters home, a letter written and addressed up to the pay step, sent once a test-set channel
 * pays, and updated from my mailbox.
 */
@RunWith(RobolectricTestRunner.class)
public class LettersTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private Application app;
    /** The screen the letters are opened from, as the event's detail page opens them. */
    private Activity host;
    private WriteLetterActivity writing;
    /**
     * The channel PayManager.init sets up, saved because tests overwrite the static field.
     */
    private PayManager.Channel unpaid;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        CDDayApp.appContext = app;
        ContextProvider.init(app);
        PreferenceHelper.init(app);
        // what the start hands the pay library
        PayManager.init(new Object());
        // Captured after init so tearDown can restore this exact channel for the next test.
        unpaid = PayManager.channel;
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        PayManager.channel = unpaid;
    }

    private Intent started() {
        // Returns and removes the next intent the application recorded, or null if none is left.
        // Each call therefore reads a fresh launch.
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    private static <T extends Activity> T show(Class<T> type, Intent intent) {
        // setup() runs create, start and resume. Idling then lets work the activity posted during
        // start-up finish before the caller looks at it.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The row at a position, once the list is laid out as on a phone's screen. */
    private static View row(RecyclerView list, int position) {
        // A RecyclerView with no size lays out no rows, which would leave
        // findViewHolderForAdapterPosition returning null. Measuring and laying it out at
        // 1080×1920 creates the view holders first.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The first tap on a gated control starts sign-in, and the wait lasts until the user is signed
     * in. The second tap then performs the action itself.
     */
    private static void signInThrough(View gated) {
        tap(gated);
        BackendRule.await(UserHelper::isLoggedIn);
        tap(gated);
    }

    private static List<MyLetterEntity> myLetters() {
        // A response sets the list, even an empty one, so the wait ends as soon as the server
        // answers.
        AtomicReference<List<MyLetterEntity>> letters = new AtomicReference<>();
        LetterApi.INSTANCE.getMyLetterList2().subscribe(resp -> letters.set(resp.data.dataLetterList));
        BackendRule.await(() -> letters.get() != null);
        return letters.get();
    }

    private WriteHomeActivity letterHome(String title) {
        // Starts the letters home from the host with the title and a fixed time, then opens the
        // activity from the intent it launched.
        WriteHomeActivity.start(host, title, 946656000000L);
        return show(WriteHomeActivity.class, started());
    }

    /**
     * Unlike the home-screen helper, every TextView is read whether shown or not. A TextView is
     * not descended into, since it is never a ViewGroup.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Writes a letter to oneself and fills the address form, stamp included, up to its save button. */
    private SendLetterActivity writeAndAddress(String text) {
        WriteLetterActivity.start(host, 0, -1);
        // Kept in a field so the paid-letter test can check that this writing screen finishes
        // after sending.
        writing = show(WriteLetterActivity.class, started());
        type(writing, R.id.edit_text, text);
        tap(writing.findViewById(R.id.iv_confirm));
        SendLetterActivity form = show(SendLetterActivity.class, started());
        type(form, R.id.et_send_people, "小明");
        type(form, R.id.et_send_phone, "13800000000");
        type(form, R.id.et_receive_people, "未来的小明");
        type(form, R.id.et_receive_phone, "13900000000");
        type(form, R.id.et_address_detail, "幸福路1号");
        tap(form.findViewById(R.id.tv_address));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish));
        // Confirming the address picker without changing it picks the region asserted here.
        assertEquals("北京市北京市东城区", ((TextView) form.findViewById(R.id.tv_address)).getText().toString());
        tap(form.findViewById(R.id.vg_date));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish));
        tap(form.findViewById(R.id.vg_select_stamp));
        RecyclerView stamps = ShadowDialog.getLatestDialog().findViewById(R.id.rv_stamp);
        // Picks the stamp at list position 1; the paid-letter test later finds stampId 2 saved.
        tap(row(stamps, 1));
        return form;
    }

    private SendLetterPayDialog payStep(SendLetterActivity form) {
        // The save button on the form is gated by sign-in, so the pay dialog appears only after
        // the second tap.
        signInThrough(form.findViewById(R.id.iv_finish));
        BackendRule.await(() -> ShadowDialog.getLatestDialog() instanceof SendLetterPayDialog);
        SendLetterPayDialog pay = (SendLetterPayDialog) ShadowDialog.getLatestDialog();
        // The dialog's payment group shows once its data has loaded. Tapping pay before then would
        // test nothing.
        BackendRule.await(() -> pay.findViewById(R.id.group_wx).getVisibility() == View.VISIBLE);
        return pay;
    }

    private RecyclerView openMailbox(WriteHomeActivity home) {
        // Tapping the page title opens a popup menu, and its mailbox entry is gated by sign-in.
        // The title changes to "我的信箱" once the mailbox is showing.
        tap(home.findViewById(R.id.tv_page_title));
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        signInThrough(menu.getContentView().findViewById(R.id.tv_my_letter));
        assertEquals("我的信箱", ((TextView) home.findViewById(R.id.tv_page_title)).getText().toString());
        return home.findViewById(R.id.rv_my_letter);
    }

    @Test
    public void sampleLettersShowUnderTheEventsHeader() {
        WriteHomeActivity home = letterHome("我们在一起");
        LetterAdapter letters = (LetterAdapter) ((RecyclerView) home.findViewById(R.id.rv_letter)).getAdapter();
        BackendRule.await(() -> !letters.getData().isEmpty());
        assertEquals("致我们：从认识那天起，每一天都值得纪念。", letters.getData().get(0).content);
        assertTrue(texts(home.getWindow().getDecorView()).contains("寄往我们在一起第365天的日子"));
        tap(home.findViewById(R.id.post2));
        Intent poster = started();
        assertEquals(PreviewActivity.class.getName(), poster.getComponent().getClassName());
        // The second poster opens the preview at position 1.
        assertEquals(1, poster.getIntExtra("params_position", 0));
    }

    @Test
    public void myOwnBirthdayGetsTheLetterToOneselfWithBirthdaySamples() {
        WriteHomeActivity home = letterHome("我的生日");
        LetterAdapter letters = (LetterAdapter) ((RecyclerView) home.findViewById(R.id.rv_letter)).getAdapter();
        BackendRule.await(() -> !letters.getData().isEmpty());
        assertEquals("生日快乐！愿新的一岁平安喜乐。", letters.getData().get(0).content);
        List<String> shown = texts(home.getWindow().getDecorView());
        assertTrue(shown.contains("给未来的自己"));
        // Checked over the whole joined list, so no text anywhere on the screen may contain
        // "寄给TA".
        assertFalse(shown.toString().contains("寄给TA"));
    }

    @Test
    public void samplePagesContinueWhereTheLastVisitStoppedAndStartOverAfterTheLast() {
        WriteHomeActivity home = letterHome("考研");
        LetterAdapter letters = (LetterAdapter) ((RecyclerView) home.findViewById(R.id.rv_letter)).getAdapter();
        BackendRule.await(() -> letters.getData().size() == 2);
        // After the first visit the stored page for this title is 2.
        assertEquals(2, PreferenceHelper.getInt("letter_2_page", 1));
        home.finish();
        WriteHomeActivity again = letterHome("考研");
        LetterAdapter next = (LetterAdapter) ((RecyclerView) again.findViewById(R.id.rv_letter)).getAdapter();
        BackendRule.await(() -> !next.getData().isEmpty());
        List<String> contents = new ArrayList<>();
        for (LetterEntity letter : next.getData()) {
            contents.add(letter.content);
        }
        assertEquals(Collections.singletonList("未来的我：记得常回家看看。"), contents);
        // The second visit shows the one remaining sample and resets the stored page to 1, so the
        // next visit starts over.
        assertEquals(1, PreferenceHelper.getInt("letter_2_page", 1));
    }

    @Test
    public void aWrittenLetterIndentsNewParagraphsAndNeedsText() {
        WriteLetterActivity.start(host, 0, -1);
        WriteLetterActivity write = show(WriteLetterActivity.class, started());
        TextView body = write.findViewById(R.id.edit_text);
        tap(write.findViewById(R.id.iv_confirm));
        assertEquals("请输入信件内容", ShadowToast.getTextOfLatestToast());
        // An empty body gives a toast and launches no screen.
        assertNull(started());
        body.setText("你好");
        body.getEditableText().append("\n");
        // Appending a newline makes the editor add two full-width spaces, indenting the new
        // paragraph.
        assertEquals("你好\n　　", body.getText().toString());
        tap(write.findViewById(R.id.btn_named));
        TextView named = write.findViewById(R.id.edit_named);
        assertEquals(View.VISIBLE, named.getVisibility());
        assertTrue(named.getText().toString().startsWith("署名\n" + WriteLetterActivity.getTodayDateText()));
    }

    @Test
    public void theAddressFormShowsItsSamplesAndWantsElevenDigitPhonesBeforeSignIn() {
        SendLetterActivity form = writeAndAddress("给一年后的我");
        tap(form.findViewById(R.id.iv_img3));
        ArrayList<MediaEntity> samples = started().getParcelableArrayListExtra("params_medias");
        // The sample's localPath holds a resource id as a decimal string, so it is parsed and
        // resolved to its entry name.
        assertEquals("letter_preview6", app.getResources().getResourceEntryName(Integer.parseInt(samples.get(2).localPath)));
        tap(form.findViewById(R.id.tv_view_standard));
        assertEquals(WebViewActivity.class.getName(), started().getComponent().getClassName());
        // Ten digits, one short of eleven. Phone validation fails before the sign-in gate, so the
        // user stays signed out.
        type(form, R.id.et_receive_phone, "1390000000");
        tap(form.findViewById(R.id.iv_finish));
        assertEquals("请填写正确的收信人电话", ShadowToast.getTextOfLatestToast());
        assertFalse(UserHelper.isLoggedIn());
    }

    @Test
    public void anAddressedLetterStopsUnpaidAtThePayStep() {
        SendLetterActivity form = writeAndAddress("给一年后的我：别忘了今天的约定。");
        SendLetterPayDialog pay = payStep(form);
        assertEquals("寄信", ((TextView) pay.findViewById(R.id.tv_name)).getText().toString());
        // The channel left by init does not report success. The dialog stays open, nothing is
        // launched and the server holds no letter.
        tap(pay.findViewById(R.id.tv_pay_and_send));
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isShowing());
        assertNull(started());
        assertTrue(myLetters().isEmpty());
    }

    @Test
    public void aPaidLetterIsOnTheServerAndInMyMailbox() {
        // This channel reports success at once for any order, so sending goes straight through.
        PayManager.channel = (order, callback) -> callback.onPaySuccess();
        SendLetterActivity form = writeAndAddress("十年后的我，你好。");
        tap(payStep(form).findViewById(R.id.tv_pay_and_send));
        BackendRule.await(form::isFinishing);
        Intent sent = started();
        SendSucActivity done = show(SendSucActivity.class, sent);
        assertTrue(((TextView) done.findViewById(R.id.tv_receive_time)).getText().toString().startsWith("将于"));
        // Going back from the success screen finishes the writing screen too, not just the success
        // screen.
        tap(done.findViewById(R.id.iv_back_letter));
        assertTrue(writing.isFinishing());
        List<MyLetterEntity> mine = myLetters();
        assertEquals(1, mine.size());
        assertEquals("十年后的我，你好。", mine.get(0).content);
        // The address form is stored as JSON in addressContent and read back into
        // SendLetterInfoEntity.
        SendLetterInfoEntity info = JsonUtils.fromJson(mine.get(0).addressContent, SendLetterInfoEntity.class);
        assertEquals("未来的小明", info.receivePeople);
        assertEquals(2, info.stampId);

        RecyclerView box = openMailbox(letterHome("考研"));
        BackendRule.await(() -> box.getAdapter().getItemCount() == 1);
        assertTrue(texts(box).contains("寄给 未来的小明"));
    }

    @Test
    public void aLetterUpdatedFromTheMailboxChangesOnTheServerUnlessItIsDueSoon() {
        WriteHomeActivity home = letterHome("考研");
        openMailbox(home);
        SendLetterInfoEntity info = new SendLetterInfoEntity();
        info.receivePeople = "小红";
        info.receivePhone = "13900000000";
        info.sendPeople = "小明";
        info.sendPhone = "13800000000";
        info.addressSummary = "上海市上海市黄浦区";
        info.addressDetail = "南京东路1号";
        // L1 is due 400 days out and L2 one day out. Each call serialises info when it is made, so
        // changing send_time between the two calls gives them different dates.
        info.send_time = System.currentTimeMillis() + 400L * 24 * 3600 * 1000;
        info.send_date_str = "一年后";
        AtomicReference<Object> added = new AtomicReference<>();
        LetterApi.INSTANCE.letterOpreate2("add", "L1", "你好，小红", JsonUtils.toJson(info), "小明").subscribe(added::set);
        info.send_time = System.currentTimeMillis() + 24 * 3600 * 1000;
        LetterApi.INSTANCE.letterOpreate2("add", "L2", "明天见", JsonUtils.toJson(info), null).subscribe(added::set);
        // myLetters is called again on each poll until both added letters are listed.
        BackendRule.await(() -> added.get() != null && myLetters().size() == 2);
        home.finish();
        RecyclerView list = openMailbox(letterHome("考研"));
        BackendRule.await(() -> list.getAdapter().getItemCount() == 2);

        // soon is the position of L2, whichever order the server lists the letters in. The other
        // position, 1 - soon, is L1.
        int soon = myLetters().get(0).letterId.equals("L2") ? 0 : 1;
        tap(row(list, soon));
        // A letter due soon gives a toast and opens no form.
        assertEquals("临近收信日期，信件不能再修改", ShadowToast.getTextOfLatestToast());
        assertNull(started());

        tap(row(list, 1 - soon));
        SendLetterActivity form = show(SendLetterActivity.class, started());
        assertEquals("小红", ((TextView) form.findViewById(R.id.et_receive_people)).getText().toString());
        type(form, R.id.et_receive_people, "小红同学");
        tap(form.findViewById(R.id.iv_finish));
        BackendRule.await(form::isFinishing);
        for (MyLetterEntity letter : myLetters()) {
            if (letter.letterId.equals("L1")) {
                // Updating L1 leaves its content as written and changes only the recipient in its
                // stored address.
                assertEquals("你好，小红", letter.content);
                assertEquals("小红同学", JsonUtils.fromJson(letter.addressContent, SendLetterInfoEntity.class).receivePeople);
            }
        }
    }
}
