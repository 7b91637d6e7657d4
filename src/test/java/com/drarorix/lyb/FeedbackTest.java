/*
 * Drives the feedback screens under Robolectric against a local server that BackendRule starts for
 * each test and points the app's hosts at. Each test opens the chat or the form page through its
 * start method and launch(), then types and taps through the views and waits on the main looper
 * with BackendRule.await. It checks both the laid-out rows, read by rows(), and what the server
 * stored, read by listed() through the app's own list request. Stopping the server partway through
 * a test makes the following send or upload fail.
 */
package com.drarorix.lyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarorix.feedback.R;
import com.drarorix.lyb.base.LybActivity;
import com.drarorix.lyb.base.recyclerview.LybMultiViewBean;
import com.drarorix.lyb.callback.RequestCallback;
import com.drarorix.lyb.chat.LybChatMessage;
import com.drarorix.lyb.config.LybConfig;
import com.drarorix.lyb.entity.LeaveMessageListEntity;
import com.drarorix.lyb.phote.LybPreviewActivity;
import com.drarorix.lyb.widget.indicator.LybPreviewIndicator;
import com.drarorix.lyb.widget.message.LybImageView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import app.bootstrap.ChatFragment;
import app.bootstrap.ChatMessageManager;
import app.bootstrap.ContextProvider;
import app.bootstrap.LeaveMessageFragment;
import app.bootstrap.LeaveMessageRequests;
import app.bootstrap.PreferenceHelper;
import backend.stub.BackendRule;
import lyb.chat.message.callback.SendCallback;

/**
 * The feedback screens (LybActivity with the chat and the form page) on the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * Besides the server, the rule clears the fast-tap guard, so taps in one test are not dropped
     * because of taps in an earlier one.
     */
    @Rule
    public BackendRule backend = new BackendRule();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both helpers are given the test application before any page is opened.
        ContextProvider.init(app);
        PreferenceHelper.init(app);
    }

    private Activity launch() {
        // start() only records the intent on the application; this takes it, checks that it
        // targets LybActivity, and builds the activity through its full setup with that intent.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LybActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(LybActivity.class, started).setup().get();
    }

    /** The texts of the list's rows as they are laid out. */
    private static List<String> rows(RecyclerView list, int textId) {
        // The list is measured and laid out at 1080 by 4000 pixels so that the adapter binds its
        // rows; only rows that fit are read, one text per child view, in layout order.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** What the feedback server lists for this install, through the app's request. */
    private JsonObject listed(Activity activity) {
        String[] answer = new String[1];
        // Only onSuccess is handled, so a failed request leaves answer[0] null and the wait below
        // ends in BackendRule.await's thirty-second timeout.
        LeaveMessageRequests.fetchMessages(activity, 0, 30, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                answer[0] = result;
            }
        });
        BackendRule.await(() -> answer[0] != null);
        return JsonParser.parseString(answer[0]).getAsJsonObject();
    }

    @Test
    public void chatMessageReachesTheServerAndShowsWithItsReply() {
        ChatFragment.start(app);
        Activity chat = launch();
        ((EditText) chat.findViewById(R.id.chat_edt_input)).setText("小组件不刷新了");
        chat.findViewById(R.id.btn_chat_send).performClick();

        RecyclerView list = chat.findViewById(R.id.rcv_chat_content);
        String reply = app.getString(R.string.lyb_chat_default_reply);
        // Waits until the default reply appears, then requires it to be the last row, with the
        // sent text just before it.
        BackendRule.await(() -> rows(list, R.id.tv_chat_content).contains(reply));
        List<String> shown = rows(list, R.id.tv_chat_content);
        assertEquals("小组件不刷新了", shown.get(shown.size() - 2));
        assertEquals(reply, shown.get(shown.size() - 1));
        // A successful send clears the input.
        assertEquals("", ((EditText) chat.findViewById(R.id.chat_edt_input)).getText().toString());
        assertEquals("小组件不刷新了", listed(chat).getAsJsonArray("data").get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void formSubmitsItsTextTypeAndPicture() throws Exception {
        LeaveMessageFragment.start(app);
        Activity page = launch();
        // Type buttons are found by their tag, which is the type's own text.
        page.findViewById(R.id.lyb_type_radio).findViewWithTag("产品建议").performClick();
        ((EditText) page.findViewById(R.id.et_content)).setText("希望能加农历生日提醒");
        page.findViewById(R.id.lyb_show_image_item_1).findViewById(R.id.upload_view).performClick();
        // The upload tap starts a GET_CONTENT picker for a result, which the code below answers
        // with a file URI.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = new File(app.getCacheDir(), "picked.jpg");
        // An 8 by 8 JPEG written with the JVM's ImageIO serves as the picked picture.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        LybImageView images = page.findViewById(R.id.lyb_image_view);
        // Waits for the upload to finish before checking the commit button.
        BackendRule.await(() -> !images.hasPendingImages());
        TextView commit = page.findViewById(R.id.tv_commit);
        assertTrue(commit.isEnabled());
        commit.performClick();

        RecyclerView mine = page.findViewById(R.id.rcv_my_message);
        // The submitted message appears in the page's own list, and the form's text is cleared.
        BackendRule.await(() -> rows(mine, R.id.tv_message_text).contains("希望能加农历生日提醒"));
        assertEquals("", ((EditText) page.findViewById(R.id.et_content)).getText().toString());
        JsonObject sent = listed(page).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("产品建议", sent.get("type").getAsString());
        String image = sent.get("images").getAsString();
        // The stored image is a URL under /files/ on the server the rule started, so the picture
        // was uploaded there and not sent as a local path.
        assertTrue(image, image.startsWith("http://localhost:" + backend.server().getPort() + "/files/"));
        View thumbnails = mine.getChildAt(0).findViewById(R.id.upload_image1);
        assertEquals(View.VISIBLE, thumbnails.getVisibility());
        thumbnails.findViewById(R.id.upload_image1_first).performClick();
        // Tapping the first thumbnail starts the preview activity, which is built from that intent
        // and shows one page for the one picture.
        Intent preview = shadowOf(page).getNextStartedActivity();
        Activity pictures = Robolectric.buildActivity(LybPreviewActivity.class, preview).setup().get();
        assertEquals(1, ((LybPreviewIndicator) pictures.findViewById(R.id.lyb_preview_indicator)).getPageCount());
    }

    @Test
    public void chatAnswersAKeywordWithItsReplyAndMarksAFailedSend() {
        // The keyword reply is registered on the shared config and removed in finally, so later
        // tests do not see it.
        LybConfig.getConfig().addMsgKeyword("会员", new String[]{"会员问题请在“我的”页查看"});
        try {
            ChatFragment.start(app);
            Activity chat = launch();
            EditText input = chat.findViewById(R.id.chat_edt_input);
            RecyclerView list = chat.findViewById(R.id.rcv_chat_content);
            input.setText("会员怎么开通");
            chat.findViewById(R.id.btn_chat_send).performClick();
            BackendRule.await(() -> rows(list, R.id.tv_chat_content).contains("会员问题请在“我的”页查看"));

            // With the server stopped, the next send has to fail.
            backend.server().stop();
            input.setText("还是打不开");
            chat.findViewById(R.id.btn_chat_send).performClick();
            // rows() is called first only to lay out the list; the last child's failed marker is
            // then checked, and the null check covers a last row without that view.
            BackendRule.await(() -> {
                rows(list, R.id.tv_chat_content);
                View last = list.getChildAt(list.getChildCount() - 1);
                return last.findViewById(R.id.tv_chat_failed) != null && last.findViewById(R.id.tv_chat_failed).getVisibility() == View.VISIBLE;
            });
            List<String> shown = rows(list, R.id.tv_chat_content);
            assertEquals("还是打不开", shown.get(shown.size() - 1));
            // A failed send keeps its text in the input, where a successful send clears it.
            assertEquals("还是打不开", input.getText().toString());
        } finally {
            LybConfig.getConfig().cleanMsgKey("会员");
        }
    }

    @Test
    public void aSentMessageThatTheServerListsShowsOnceWithItsReply() {
        // The activity is built directly, with the fragment class passed as an extra, instead of
        // through start().
        Activity activity = Robolectric.buildActivity(LybActivity.class, new Intent(app, LybActivity.class)
                .putExtra("lyb_fragment_class", ChatFragment.class.getName())).setup().get();
        ChatMessageManager manager = ChatMessageManager.getInstance();
        // Success and failure both add the message list, so the wait ends either way.
        List<List<LybMultiViewBean>> answers = new ArrayList<>();
        manager.sendMessage(activity, "提醒没有声音", new SendCallback() {
            @Override
            public void onSendStart(List<LybMultiViewBean> messages) {
            }

            @Override
            public void onSendSuccess(List<LybMultiViewBean> messages) {
                answers.add(messages);
            }

            @Override
            public void onSendFailed(List<LybMultiViewBean> messages) {
                answers.add(messages);
            }
        });
        BackendRule.await(() -> !answers.isEmpty());
        // The server's list is merged into the manager's messages, and the loop then requires the
        // sent text to appear in exactly one row.
        manager.saveMessages(LeaveMessageListEntity.parseResult(listed(activity).toString()));
        List<LybMultiViewBean> rows = manager.getMessages();
        int found = -1;
        for (int i = 0; i < rows.size(); i++) {
            Object data = rows.get(i).getData();
            if (data instanceof LybChatMessage && "提醒没有声音".equals(((LybChatMessage) data).getMsg())) {
                // A second match fails here, because found no longer holds -1.
                assertEquals(-1, found);
                found = i;
            }
        }
        // The row right after the message must be the default reply.
        assertEquals(app.getString(R.string.lyb_chat_default_reply), rows.get(found + 1).getData());
    }

    @Test
    public void commitWaitsForATypeContentAndForAdProblemsAContact() {
        LeaveMessageFragment.start(app);
        Activity page = launch();
        TextView commit = page.findViewById(R.id.tv_commit);
        View types = page.findViewById(R.id.lyb_type_radio);
        View contact = page.findViewById(R.id.user_contact_view);
        EditText text = page.findViewById(R.id.et_content);
        text.setText("闪退");
        // Text without a chosen type keeps commit disabled.
        assertFalse(commit.isEnabled());
        types.findViewWithTag("广告问题").performClick();
        // The ad-problem type shows the contact field and holds commit back until a contact is
        // entered.
        assertEquals(View.VISIBLE, contact.getVisibility());
        assertFalse(commit.isEnabled());
        ((EditText) page.findViewById(R.id.edt_contact)).setText("qq 10001");
        assertTrue(commit.isEnabled());
        // Another type hides the contact field again, commit is enabled by the text alone, and
        // clearing the text disables it.
        types.findViewWithTag("功能问题").performClick();
        assertEquals(View.GONE, contact.getVisibility());
        assertTrue(commit.isEnabled());
        text.setText("");
        assertFalse(commit.isEnabled());
    }

    @Test
    public void aPictureThatFailsToUploadIsNeitherContentNorSent() throws Exception {
        LeaveMessageFragment.start(app);
        Activity page = launch();
        page.findViewById(R.id.lyb_type_radio).findViewWithTag("功能问题").performClick();
        page.findViewById(R.id.lyb_show_image_item_1).findViewById(R.id.upload_view).performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        File picture = new File(app.getCacheDir(), "failed.jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        // The server is stopped before the picked file is delivered, so its upload fails.
        backend.server().stop();
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        LybImageView images = page.findViewById(R.id.lyb_image_view);
        BackendRule.await(() -> !images.hasPendingImages());
        // The failed picture leaves an empty upload list, and with no text entered, commit stays
        // disabled.
        assertEquals("", images.getUploadImageList());
        assertFalse(((TextView) page.findViewById(R.id.tv_commit)).isEnabled());
    }
}
