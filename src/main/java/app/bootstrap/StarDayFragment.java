/*
 * Finds the three fortune views, registers on the default EventBus and loads the saved star; each
 * StarChangeEvent loads again. A load sends the fortune type and the star's index, each in a
 * one-element array as JSON, with today's date, bound to the lifecycle. Subclasses change only
 * fortuneType.
 */
package app.bootstrap;

import android.view.View;
import android.widget.TextView;

import com.melvetro.cdday.R;
import com.melvetro.cdday.event.StarChangeEvent;
import com.melvetro.cdday.main.entity.StarEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * StarDetailActivity's day page: the backend's fortune of today for the shown star, reloaded for
 * the star the title picker posts (StarChangeEvent). The month and year pages ask for their own
 * fortune type the same way.
 */
public class StarDayFragment extends BaseFragment2 {
    private TextView tvScore;
    private TextView tvDesc;
    private TextView tvContent;

    /** The fortune type asked for: 1 the day (2 is the week, which the calendar card shows). */
    protected int fortuneType() {
        return 1;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_star_fortune;
    }

    @Override
    public void onInitializeView(View view) {
        tvScore = view.findViewById(R.id.tv_fortune_score);
        tvDesc = view.findViewById(R.id.tv_fortune_desc);
        tvContent = view.findViewById(R.id.tv_fortune_content);
        // Registered only after the views are found, so an event never reaches unset views;
        // onDestroyView unregisters, pairing with each new view.
        EventBus.getDefault().register(this);
        // Uses the default star name when none has been saved.
        load(PreferenceHelper.getString(Consts.Star.CURRENT_SHOW_STAR, "处女座"));
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStarChange(StarChangeEvent event) {
        load(event.name);
    }

    private void load(String star) {
        StarApiManager.INSTANCE.getStarInfo(JsonUtil.toJson(new int[]{fortuneType()}),
                JsonUtil.toJson(new int[]{StarUtil.getStarIndex(star)}), DateUtils3.today())
                .compose(bindToLifecycle())
                .subscribe(response -> {
                    // Only a success code with a non-empty fortune list is shown; any other reply
                    // or an error replaces just the description with a retry message, leaving the
                    // old score and content.
                    if (response.code == Consts.Result.SUCCESS && response.data != null
                            && CollectionUtil.isNotEmpty(response.data.dataFortuneCommonList)) {
                        show(response.data.dataFortuneCommonList.get(0));
                    } else {
                        tvDesc.setText("请求失败，请重试");
                    }
                }, error -> tvDesc.setText("请求失败，请重试"));
    }

    private void show(StarEntity.Fortune fortune) {
        // Without scores the previous score text stays.
        if (fortune.score != null) {
            tvScore.setText("爱情 " + fortune.score.love + "   社交 " + fortune.score.social
                    + "   财运 " + fortune.score.money);
        }
        // Prefers the long description, else the short one.
        tvDesc.setText(fortune.fortune_description_big != null ? fortune.fortune_description_big
                : fortune.fortune_description);
        StringBuilder content = new StringBuilder();
        StarEntity.FortuneContent c = fortune.fortune_content;
        if (c != null) {
            // The five parts are formatted in order and empty results dropped, so no blank lines
            // appear; trim removes the final newline.
            for (String line : new String[]{c.firstText, c.secondText, c.thirdText, c.fourthText, c.fifthText}) {
                String text = StarUtil.formatFortune(line);
                if (!text.isEmpty()) {
                    content.append(text).append('\n');
                }
            }
        }
        tvContent.setText(content.toString().trim());
    }
}
