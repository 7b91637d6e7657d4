/*
 * Checks the horoscope screens against the backend started by BackendRule. fortune asks the
 * backend directly, with the same API and key the app uses, for the text that a given star and
 * fortune type should show today. The detail test waits until the screen shows exactly that text,
 * first for the stored star and then for one picked from the title popup. The push test picks a
 * star and checks the push tag, the stored star name and that the screen closes.
 */
package com.melvetro.cdday.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarorix.push.PushSDK;
import com.melvetro.cdday.R;
import com.melvetro.cdday.base.BaseEntity;
import com.melvetro.cdday.http.IAppService;
import com.melvetro.cdday.main.entity.StarEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowApplication;

import java.util.Collections;

import app.bootstrap.AppEncryptTools;
import app.bootstrap.Consts;
import app.bootstrap.DateUtils3;
import app.bootstrap.PreferenceHelper;
import app.bootstrap.ServiceProvider;
import backend.stub.BackendRule;

/**
 * The horoscope screens: StarDetailActivity shows the backend's fortune of the shown star and of
 * the star picked in its title; StarPushActivity subscribes the picked star's tag and stores it.
 */
@RunWith(RobolectricTestRunner.class)
public class StarScreensTest {
    @Rule
    public BackendRule backend = new BackendRule();


    /** What the backend answers for the star (1-12) and fortune type today. */
    private static String fortune(int star, int type) {
        // typeId and starType are JSON arrays written as strings: for star 5 and type 1, typeId
        // holds the string [1] and starType the string [5], next to today's day value.
        String params = "{\"typeId\":\"[" + type + "]\",\"starType\":\"[" + star + "]\",\"day_value\":" + DateUtils3.today() + "}";
        BaseEntity<StarEntity> answer = ServiceProvider.getInstance().getApi(IAppService.class)
                .getStarInfo(AppEncryptTools.encrypt(Consts.Http.HTTP_KEY, params)).blockingFirst();
        // Only the big description of the first common fortune is compared.
        return answer.data.dataFortuneCommonList.get(0).fortune_description_big;
    }

    @Test
    public void detailShowsTheShownStarsFortuneAndThePickedOnes() {
        PreferenceHelper.putString(Consts.Star.CURRENT_SHOW_STAR, "狮子座");
        StarDetailActivity activity = Robolectric.buildActivity(StarDetailActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.tv_title);
        assertEquals("狮子座", title.getText().toString());
        // The stored star name is matched here with star 5, and the first star in the popup below
        // with star 1.
        String leo = fortune(5, 1);
        BackendRule.await(() -> leo.equals(dayPageText(activity)));

        activity.findViewById(R.id.vg_title).performClick();
        PopupWindow picker = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView stars = picker.getContentView().findViewById(R.id.rv_stars);
        // The popup's list is not laid out by itself here, so it is measured and laid out by hand
        // to create the rows clicked below.
        stars.measure(0, 0);
        stars.layout(0, 0, 1000, 2000);
        stars.getChildAt(0).performClick();
        assertEquals("白羊座", title.getText().toString());
        String aries = fortune(1, 1);
        BackendRule.await(() -> aries.equals(dayPageText(activity)));
    }

    private static String dayPageText(StarDetailActivity activity) {
        // Idles the main looper on every poll so posted UI updates land; while the description
        // view is absent it returns null, which never equals the expected text.
        ShadowLooper.idleMainLooper();
        TextView desc = activity.findViewById(R.id.tv_fortune_desc);
        return desc == null ? null : desc.getText().toString();
    }

    @Test
    public void pushScreenSubscribesAndStoresThePickedStar() {
        StarPushActivity activity = Robolectric.buildActivity(StarPushActivity.class).setup().get();
        RecyclerView stars = activity.findViewById(R.id.rv_stars);
        // The fifth row, index 4, must leave exactly one subscribed tag, starTypeTag_5, and store
        // the matching star name.
        stars.getChildAt(4).performClick();
        assertEquals(Collections.singleton("starTypeTag_5"), PushSDK.getTags());
        assertEquals("狮子座", PreferenceHelper.getString(Consts.Star.CURRENT_SHOW_STAR, ""));
        BackendRule.await(activity::isFinishing);
    }
}
