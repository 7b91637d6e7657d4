/*
 * Builds the home screen: a themed title bar, a ViewPager2 of eight schedule pages tied to a
 * MagicIndicator tab strip, an add button, a list-style toggle, a theme-picker entry and a
 * life-death entry. Once the layout is inflated, bindViews wires every view and then sets the look
 * through applyTheme, the status-bar color and updateLifeDeathView, using the saved theme and
 * preferences. mCurrentPage and mCurrentFragment follow the selected page, and the add button uses
 * them to choose its schedule tag. EventBus events can switch pages, trigger the add action or
 * resync the style icon; the subscription lasts from onCreate to onDestroy. Preference flags
 * decide whether the one-time cat Lottie guide and the animated life-death GIF appear.
 */
package app.bootstrap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.bootstrap.Consts.AnalyticsEvent;
import app.bootstrap.Consts.PrefKeys;
import app.bootstrap.Consts.ScheduleTag;

import com.airbnb.lottie.LottieAnimationView;
import com.melvetro.cdday.MainActivity;
import com.melvetro.cdday.R;
import com.melvetro.cdday.edit.NewEditActivity;
import com.melvetro.cdday.event.AddScheduleEvent;
import com.melvetro.cdday.event.ChangeHomeTagEvent;
import com.melvetro.cdday.event.StyleChangeEvent;
import com.melvetro.cdday.ld.activity.DLActivity;
import com.melvetro.cdday.ld.activity.DLSettingActivity;
import com.melvetro.cdday.theme.SelectThemeActivity;
import com.melvetro.cdday.widget.magic.HomeLinePagerIndicator;
import com.melvetro.cdday.widget.magic.HomePagerTitleView;
import com.bumptech.glide.Glide;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomePageFragment extends BaseThemeFragment {
    /**
     * Index of the selected pager page, from 0 to 7. It is written only by onPageSelected and read
     * by the add button to pick a tag.
     */
    private int mCurrentPage = 0;
    private MagicIndicator mMagicIndicator;
    private ViewPager2 mViewPager;
    private ImageView mAddButton;
    private ViewGroup mTitleBackground;
    private TextView mTitleView;
    private ViewGroup mRootView;
    private ImageView mStyleToggle;
    /**
     * Page fragment that receives onHiddenChanged from this fragment. It is set to page 0 during
     * binding and replaced on each page selection.
     */
    private BaseFragment2 mCurrentFragment;
    private ImageView mThemeStaticView;
    private LottieAnimationView mThemeLottieView;
    private ViewGroup mLottieContainer;
    private ImageView mLifeDeathView;
    /**
     * Set when the theme guide is tapped. onResume then consumes it once to replay the life-death
     * animation after the theme picker returns.
     */
    private boolean mNeedsRefresh;
    private CommonNavigator mNavigator;
    private TextView mLifeDeathGuide;

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    private void updateLifeDeathView() {
        // The cat Lottie guide is shown only in light mode and only until the guide has been
        // tapped once, because the tap handler increments THEME_GUIDE_CLICK_COUNT. Example: a
        // count of 0 in light mode shows the cat; a count of 1 shows the static icon instead.
        if (PreferenceHelper.getInt(PrefKeys.THEME_GUIDE_CLICK_COUNT, 0) < 1 && !ThemeUtil.isDarkMode()) {
            mLottieContainer.setVisibility(View.VISIBLE);
            mThemeStaticView.setVisibility(View.GONE);
            mThemeLottieView.setImageAssetsFolder("cat/images");
            mThemeLottieView.setAnimation("cat/cat.json");
            mThemeLottieView.playAnimation();
            // While the cat plays, the life-death icon gets the static drawable, so its GIF is
            // held back until the guide is dismissed and onResume runs.
            Glide.with(activity)
                    .load(R.drawable.icon_life_death_gb)
                    .into(mLifeDeathView);
        } else {
            mLottieContainer.setVisibility(View.GONE);
            mThemeStaticView.setVisibility(View.VISIBLE);

            // Plays the one-time GIF if it has not been shown yet; otherwise it loads the static
            // icon.
            showLifeDeathAnimation();

        }
    }

    /**
     * Theme indexes below 10 get white icons and text over a colored bar. Indexes of 10 or more
     * get black tints and a transparent root. The bar and the tab strip share the same theme
     * color.
     */
    private void applyTheme(int index) {
        mTitleBackground.setBackgroundColor(ThemeUtil.getThemeColor(index));
        mMagicIndicator.setBackgroundColor(ThemeUtil.getThemeColor(index));

        if (index < 10) {
            // The add icon is looked up by name per theme. Example: index 3 resolves the drawable
            // "icon_add3".
            int resId = ResourceUtils.getDrawableId("icon_add" + index);
            mAddButton.setImageResource(resId);
            mThemeStaticView.setImageTintList(ColorStateList.valueOf(Color.WHITE));
            mStyleToggle.setImageTintList(ColorStateList.valueOf(Color.WHITE));
            mLifeDeathView.setImageTintList(ColorStateList.valueOf(Color.WHITE));
            mTitleView.setTextColor(ResourceUtils.getColor(R.color.white));
            ThemeUtil.applyRootStyle(mRootView);
        } else {
            mAddButton.setImageResource(R.drawable.icon_add_schedule_drag_theme);
            mTitleView.setTextColor(Color.BLACK);
            mStyleToggle.setImageTintList(ColorStateList.valueOf(Color.BLACK));
            mThemeStaticView.setImageTintList(ColorStateList.valueOf(Color.BLACK));
            mLifeDeathView.setImageTintList(ColorStateList.valueOf(Color.BLACK));
            mRootView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private void bindViews(View view) {
        mMagicIndicator = view.findViewById(R.id.magic_indicator);
        mViewPager = view.findViewById(R.id.view_pager);
        mAddButton = view.findViewById(R.id.iv_add_schedule);
        mTitleBackground = view.findViewById(R.id.home_page_title_bg);
        mTitleView = view.findViewById(R.id.tv_home_title);
        mRootView = view.findViewById(R.id.home_page_root);
        mThemeLottieView = view.findViewById(R.id.iv_change_theme_lottie);
        mLottieContainer = view.findViewById(R.id.vg_lottie);
        mThemeStaticView = view.findViewById(R.id.iv_change_theme_static);
        mLifeDeathView = view.findViewById(R.id.iv_life_death);
        mLifeDeathGuide = view.findViewById(R.id.tv_life_death_guide);

        // Opens the editor with a tag matching the visible page. Pages 0 to 2 fall through to
        // MINE, and pages 3 to 7 map to their own tags. Example: with mCurrentPage 5 the editor
        // opens with COUNTDOWN.
        mAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = ScheduleTag.MINE;
                if (mCurrentPage == 3) {
                    tag = ScheduleTag.ANNIVERSARY;
                } else if (mCurrentPage == 4) {
                    tag = ScheduleTag.BIRTHDAY;
                } else if (mCurrentPage == 5) {
                    tag = ScheduleTag.COUNTDOWN;
                } else if (mCurrentPage == 6) {
                    tag = ScheduleTag.EXAM;
                } else if (mCurrentPage == 7) {
                    tag = ScheduleTag.DAILY;
                }
                NewEditActivity.start(getActivityForEdit(HomePageFragment.this), null, null, tag);
            }
        });

        mLifeDeathView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLifeDeathGuide.setVisibility(View.GONE);
                // A stored setting above 0 goes straight to the life-death screen. The default -1,
                // or 0, opens its setup screen first. Either way the guide bubble is hidden first.
                if (PreferenceHelper.getInt(PrefKeys.LIFE_DEATH_SETTING, -1) > 0) {
                    startActivity(new Intent(getActivityForDL(HomePageFragment.this), DLActivity.class));
                } else {
                    startActivity(new Intent(getActivityForSetting(HomePageFragment.this), DLSettingActivity.class));
                }
            }
        });

        mLifeDeathGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guide bubble reuses the icon's click logic, so both take the same route.
                mLifeDeathView.performClick();
            }
        });


        // Raise the pager's touch slop so a page swipe needs a longer drag
        try {
            // The field is named touchSlopField, but this first lookup reads the pager's internal
            // RecyclerView, whose own slop is then scaled. If any reflective step throws, the
            // exception is swallowed and the default slop stays.
            Field touchSlopField = ViewPager2.class.getDeclaredField("mRecyclerView");
            touchSlopField.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) touchSlopField.get(mViewPager);
            Field touchSlopField1 = RecyclerView.class.getDeclaredField("mTouchSlop");
            touchSlopField1.setAccessible(true);
            // Example: a slop of n pixels becomes 4n, so short horizontal drags no longer start a
            // page change.
            touchSlopField1.set(recyclerView, ((int) touchSlopField1.get(recyclerView)) * 4);
        } catch (Exception e) {
        }

        mStyleToggle = view.findViewById(R.id.iv_change_style);
        mStyleToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored style between 0 and 1. refreshStyle then swaps the icon and,
                // because it passes true, posts StyleChangeEvent so listeners can re-lay out.
                int style = PreferenceHelper.getInt(PrefKeys.HOME_LIST_STYLE, 0);
                PreferenceHelper.putInt(PrefKeys.HOME_LIST_STYLE, 1 - style);
                refreshStyle(HomePageFragment.this, true);
                AnalyticsUtil.trackEvent(AnalyticsEvent.CHANGE_STYLE_CLICK);
            }
        });
        // Sets the initial icon without posting an event, because nothing has changed yet.
        updateStyleIcon(false);

        // 指示器的数据
        final List<String> titles = new ArrayList<>();
        titles.add("我的");
        titles.add("节日");
        titles.add("节气");
        titles.add("纪念日");
        titles.add("生日");
        titles.add("倒数");
        titles.add("考试");
        titles.add("日常");
        // Page order must line up with titles by index. The indicator reads titles by position,
        // while the pager and onPageSelected read pages by the same position.
        final List<BaseFragment2> pages = new ArrayList<>();
        pages.add(new MainScheduleFragment());
        pages.add(new FestivalFragment());
        pages.add(new MemorialPageFragment());
        pages.add(new AnniversaryFragment());
        pages.add(new BirthdayFragment());
        pages.add(new CdDayFragment());
        pages.add(new DailyPageFragment());
        pages.add(new FestivalPageFragment());
        mNavigator = new CommonNavigator(getActivity());
        // The adapter reads dark mode each time it builds views, so notifyDataSetChanged in
        // onThemeStyleChange is enough to recolor the tabs.
        mNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                HomeLinePagerIndicator indicator = new HomeLinePagerIndicator(context);
                indicator.setMode(2);
                if (ThemeUtil.isDarkMode()) {
                    // In dark mode the underline is solid black; otherwise it is solid white. Both
                    // solid and gradient colors are set to the same value.
                    indicator.setColors(Color.parseColor("#000000"), Color.parseColor("#000000"));
                    indicator.setGradientColors(Color.parseColor("#000000"), Color.parseColor("#000000"));
                } else {
                    indicator.setColors(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"));
                    indicator.setGradientColors(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"));
                }
                indicator.setLineHeight(DensityUtil.dpToPx(4.0f));
                indicator.setLineWidth(DensityUtil.dpToPx(20.0f));
                indicator.setRoundRadius(DensityUtil.dpToPx(2.0f));

                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                HomePagerTitleView titleView = new HomePagerTitleView(context);
                titleView.setText(titles.get(position));

                if (ThemeUtil.isDarkMode()) {
                    // Unselected titles use the selected color at an alpha of 0x80, about half
                    // opacity, so only the current tab is fully opaque.
                    titleView.setNormalColor(Color.parseColor("#80000000"));
                    titleView.setSelectedColor(Color.parseColor("#000000"));
                } else {
                    titleView.setNormalColor(Color.parseColor("#80ffffff"));
                    titleView.setSelectedColor(Color.parseColor("#ffffff"));
                }
                titleView.setGravity(Gravity.TOP);
                titleView.setPadding(DensityUtil.dpToPx(12.0f), 0, DensityUtil.dpToPx(12.0f), 0);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab pages with animation; onPageSelected then updates the
                        // current page and fragment.
                        getViewPager(HomePageFragment.this).setCurrentItem(position);
                    }
                });
                return titleView;
            }
        });

        mMagicIndicator.setNavigator(mNavigator);

        // 绑定到ViewPager
        PagerFragmentAdapter pagerAdapter = new PagerFragmentAdapter(getActivity(), pages);
        // Keeps mCurrentFragment and mCurrentPage in step with the pager and logs a per-page
        // analytics key. Position 0, and any position outside 1 to 7, keeps the default key.
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mCurrentFragment = (BaseFragment2) pages.get(position);
                mCurrentPage = position;

                String key = "richeng";
                if (position == 1) {
                    key = "jieri";
                } else if (position == 2) {
                    key = "jieqi";
                } else if (position == 3) {
                    key = "jinianri";
                } else if (position == 4) {
                    key = "shengri";
                } else if (position == 5) {
                    key = "daoshuri";
                } else if (position == 6) {
                    key = "kaoshi";
                } else if (position == 7) {
                    key = "richang";
                }
                AnalyticsUtil.trackEvent(key);
            }
        });
        mViewPager.setUserInputEnabled(true);
        // Keeps one page on each side of the current page alive while swiping.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(pagerAdapter);
        // Set here so the first page is current without relying on a page callback.
        mCurrentFragment = (BaseFragment2) pages.get(0);
        // Links the tab strip's scroll and selection to the pager. This must run after the
        // navigator and adapter are both set.
        IndicatorPagerBinder.bind(mMagicIndicator, mViewPager);

        applyTheme(ThemeUtil.getCurrentThemeIndex());
        setStatusBarColor();
        // Dismisses the cat guide. Bumping the count stops it from showing again, the static theme
        // icon replaces it, and the theme picker opens. mNeedsRefresh copies SHOW_LIFE_DEATH_GIF,
        // so onResume plays the GIF only if it has not been shown yet.
        mLottieContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = PreferenceHelper.getInt(PrefKeys.THEME_GUIDE_CLICK_COUNT, 0);
                PreferenceHelper.putInt(PrefKeys.THEME_GUIDE_CLICK_COUNT, count + 1);
                getThemeLottieView(HomePageFragment.this).cancelAnimation();
                getLottieContainer(HomePageFragment.this).setVisibility(View.GONE);
                getThemeStaticView(HomePageFragment.this).setVisibility(View.VISIBLE);
                SelectThemeActivity.start(getActivityForSelect(HomePageFragment.this), 6);
                setNeedsRefresh(HomePageFragment.this, PreferenceHelper.getBoolean(PrefKeys.SHOW_LIFE_DEATH_GIF, true));
            }
        });
        mThemeStaticView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectThemeActivity.start(getActivityForTheme(HomePageFragment.this),
                        ThemeUtil.getSelectedThemeIndex());
            }
        });
        // Runs after applyTheme so the icon tints are already set when the guide or GIF is chosen.
        updateLifeDeathView();

        // The host activity is told only after every view and listener is wired.
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.onHomePageCreated();
        }
    }

    /**
     * Picks the toggle icon from the stored style, 0 for the grid icon and anything else for the
     * list icon, and logs which icon is shown. It posts StyleChangeEvent only when needsNotify is
     * true.
     */
    private void updateStyleIcon(boolean needsNotify) {
        if (PreferenceHelper.getInt(PrefKeys.HOME_LIST_STYLE, 0) == 0) {
            AnalyticsUtil.trackEvent(AnalyticsEvent.GRID_STYLE_ICON);
            mStyleToggle.setImageResource(R.drawable.icon_grid_style_gb);
        } else {
            AnalyticsUtil.trackEvent(AnalyticsEvent.LIST_STYLE_ICON);
            mStyleToggle.setImageResource(R.drawable.icon_list_style_gb);
        }
        if (needsNotify) {
            EventBus.getDefault().post(new StyleChangeEvent());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate rather than with the view, so events can arrive before bindViews.
        // For that reason the subscribers below check their views for null.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onStyleChangeEvent(StyleChangeEvent event) {
        if (mStyleToggle != null) {
            // Passes false so handling the event does not post another StyleChangeEvent.
            updateStyleIcon(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards visibility to the current page so it can react as well. The status bar is reset
        // on reappearing, because another screen may have changed it.
        mCurrentFragment.onHiddenChanged(hidden);
        if (!hidden) {
            setStatusBarColor();
        }
    }

    @Subscribe
    public void onEvent(ChangeHomeTagEvent event) {
        if (mViewPager != null) {
            // Jumps without animation. onPageSelected then updates the current page and fragment.
            mViewPager.setCurrentItem(event.index, false);
        }
    }

    private void showLifeDeathAnimation() {
        if (PreferenceHelper.getBoolean(PrefKeys.SHOW_LIFE_DEATH_GIF, true)) {
            // The flag is cleared before playing, so the GIF appears once. Every later call takes
            // the else branch and loads the static icon.
            PreferenceHelper.putBoolean(PrefKeys.SHOW_LIFE_DEATH_GIF, false);
            if (ThemeUtil.isDarkMode()) {
                Glide.with(activity).asGif().load(R.drawable.icon_life_death_gif_black).into(mLifeDeathView);
            } else {
                Glide.with(activity).asGif().load(R.drawable.icon_life_death_gif_white).into(mLifeDeathView);
            }

            mLifeDeathGuide.setVisibility(View.VISIBLE);

            // The guide text is hidden after 10 seconds, and the GIF is swapped for the static
            // icon after 5.5 seconds. Each delayed task first checks that the activity is still
            // alive before touching views.
            mLifeDeathGuide.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ActivityStateUtils.isAlive(getActivityForGuide(HomePageFragment.this))) {
                        getLifeDeathGuide(HomePageFragment.this).setVisibility(View.GONE);
                    }
                }
            }, 10_000);

            mLifeDeathView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ActivityStateUtils.isAlive(getActivityForLife(HomePageFragment.this))) {
                        Glide.with(getActivityForLottie(HomePageFragment.this))
                                .load(R.drawable.icon_life_death_gb)
                                .into(getLifeDeathView(HomePageFragment.this));
                    }
                }
            }, 5_500);
        } else {
            Glide.with(activity).load(R.drawable.icon_life_death_gb).into(mLifeDeathView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before use so the animation replays at most once per guide tap. In dark mode the
        // flag is dropped without playing.
        if (mNeedsRefresh) {
            mNeedsRefresh = false;
            if (!ThemeUtil.isDarkMode()) {
                showLifeDeathAnimation();
            }
        }
    }

    /**
     * Static accessors and setters give the anonymous listeners access to private state. Each
     * setter returns the value it was given.
     */
    public static int getCurrentPage(HomePageFragment fragment) {
        return fragment.mCurrentPage;
    }

    public static BaseFragment2 setCurrentFragment(HomePageFragment fragment, BaseFragment2 mCurrentFragment) {
        fragment.mCurrentFragment = mCurrentFragment;
        return mCurrentFragment;
    }

    public static int setCurrentPage(HomePageFragment fragment, int mCurrentPage) {
        fragment.mCurrentPage = mCurrentPage;
        return mCurrentPage;
    }

    public static Activity getActivityForEdit(HomePageFragment fragment) {
        return fragment.activity;
    }

    public static ViewGroup getLottieContainer(HomePageFragment fragment) {
        return fragment.mLottieContainer;
    }

    public static ImageView getThemeStaticView(HomePageFragment fragment) {
        return fragment.mThemeStaticView;
    }

    public static Activity getActivityForSelect(HomePageFragment fragment) {
        return fragment.activity;
    }

    public static boolean setNeedsRefresh(HomePageFragment fragment, boolean mNeedsRefresh) {
        fragment.mNeedsRefresh = mNeedsRefresh;
        return mNeedsRefresh;
    }

    public static Activity getActivityForTheme(HomePageFragment fragment) {
        return fragment.activity;
    }

    public static Activity getActivityForGuide(HomePageFragment fragment) {
        return fragment.activity;
    }

    public static Activity getActivityForLife(HomePageFragment fragment) {
        return fragment.activity;
    }

    public static Activity getActivityForLottie(HomePageFragment fragment) {
        return fragment.activity;
    }

    public static TextView getLifeDeathGuide(HomePageFragment fragment) {
        return fragment.mLifeDeathGuide;
    }

    public static Activity getActivityForDL(HomePageFragment fragment) {
        return fragment.activity;
    }

    public static Activity getActivityForSetting(HomePageFragment fragment) {
        return fragment.activity;
    }

    public static ImageView getLifeDeathView(HomePageFragment fragment) {
        return fragment.mLifeDeathView;
    }

    public static void refreshStyle(HomePageFragment fragment, boolean needsNotify) {
        fragment.updateStyleIcon(needsNotify);
    }

    public static ViewPager2 getViewPager(HomePageFragment fragment) {
        return fragment.mViewPager;
    }

    public static LottieAnimationView getThemeLottieView(HomePageFragment fragment) {
        return fragment.mThemeLottieView;
    }

    @Override
    public void onThemeStyleChange(int index) {
        applyTheme(index);
        updateStyleIcon(false);
        updateLifeDeathView();

        // Rebuilds the tab views and indicator so they re-read dark mode and pick up the new
        // colors.
        mNavigator.getAdapter().notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(AddScheduleEvent event) {
        if (mAddButton != null) {
            // Reuses the add button's handler, so the new schedule's tag follows the visible page.
            mAddButton.performClick();
        }
    }
}
