/*
 * Runs the app's main screen. onCreate registers it on the EventBus and onDestroy unregisters it.
 * onViewInitialized builds the tab bar, which feeds tab types into selectTab, and then handles a
 * widget tap carried by the launch intent. A push jump that arrives before the tab bar exists is
 * parked in pushHomePage until the home page reports that its views exist. onNewIntent handles a
 * widget tap that arrives while the screen is already running.
 */
package com.melvetro.cdday;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.melvetro.cdday.base.BaseMainActivity;
import com.melvetro.cdday.database.entity.ScheduleEntity;
import com.melvetro.cdday.edit.NewDetailActivity;
import com.melvetro.cdday.event.ChangeHomeTagEvent;
import com.melvetro.cdday.event.ChangeTabEvent;
import com.melvetro.cdday.main.HomeTabLayout;
import com.melvetro.cdday.main.fragment.MeFragment;
import com.melvetro.cdday.main.fragment.ThemeMeetFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import app.bootstrap.AppConstants;
import app.bootstrap.CalendarFragment;
import app.bootstrap.HomePageFragment;
import app.bootstrap.HomeTabs;

/**
 * The main screen: the bottom tab bar switches the four tab pages, each created once and then
 * shown or hidden.
 */
public class MainActivity extends BaseMainActivity {

    private HomeTabLayout tabLayout;
    /**
     * The page now shown. It is null until the first tab is selected, and it is passed as the page
     * to hide when another tab is chosen.
     */
    private Fragment currentFragment;
    private Fragment homePageFragment;
    private Fragment meetFragment;
    private Fragment calendarFragment;
    private Fragment meFragment;
    /** The home page a push opened before the tabs existed asks for; 0 when none. */
    private int pushHomePage;

    @Override
    public int provideContentView() {
        return R.layout.activity_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewInitialized() {
        // tabLayout stays null until this line runs, and the push jumps test that null to decide
        // whether to act at once or wait.
        tabLayout = findViewById(R.id.home_tab_layout);
        tabLayout.setTabSelectListener(this::selectTab);
        tabLayout.setData(HomeTabs.getTabs());
        // This runs after the tabs exist, so the detail screen opens on top of a built tab screen.
        openDetailFromWidget(getIntent());
    }

    @Override
    public void performDataRequest() {
    }

    /**
     * Each type's page is created on its first selection and reused after that. For example,
     * picking HOME twice builds one HomePageFragment and shows it both times. A type matching none
     * of the four branches leaves fragment null, so nothing is shown and currentFragment keeps its
     * value.
     */
    private void selectTab(int type) {
        Fragment fragment = null;
        if (type == HomeTabs.HOME) {
            if (homePageFragment == null) {
                homePageFragment = new HomePageFragment();
            }
            fragment = homePageFragment;
        } else if (type == HomeTabs.MEET) {
            if (meetFragment == null) {
                meetFragment = new ThemeMeetFragment();
            }
            fragment = meetFragment;
        } else if (type == HomeTabs.CALENDAR) {
            if (calendarFragment == null) {
                calendarFragment = new CalendarFragment();
            }
            fragment = calendarFragment;
        } else if (type == HomeTabs.ME) {
            if (meFragment == null) {
                meFragment = new MeFragment();
            }
            fragment = meFragment;
        }
        if (fragment != null) {
            // Shows the chosen page in the container and hides the previous one. On the first call
            // there is no previous page to hide.
            showHideFragment(R.id.home_tab_container, fragment, currentFragment);
            currentFragment = fragment;
        }
    }

    /**
     * Called by the home page once its views exist.
     */
    public void onHomePageCreated() {
        // Only jumpToFestival (1) and jumpToSolar (2) set this value. Resetting it to 0 makes the
        // stored page be posted once, even if the home page reports again.
        if (pushHomePage > 0) {
            EventBus.getDefault().post(new ChangeHomeTagEvent(pushHomePage));
            pushHomePage = 0;
        }
    }

    @Subscribe
    public void onEvent(ChangeTabEvent event) {
        // Relies on tabLayout having been set in onViewInitialized.
        tabLayout.selectTabByType(event.tab);
    }

    /**
     * A push on a cold start comes before the tabs exist; its page then waits for the home page.
     */
    @Override
    public void jumpToFestival() {
        // A null tab bar means onViewInitialized has not run yet. The page number 1 is stored
        // instead, and onHomePageCreated posts it later.
        if (tabLayout == null) {
            pushHomePage = 1;
            return;
        }
        // With the tabs ready, the home tab is selected first and then page 1 is requested right
        // away.
        tabLayout.selectTabByType(HomeTabs.HOME);
        EventBus.getDefault().post(new ChangeHomeTagEvent(1));
    }

    @Override
    public void jumpToSolar() {
        // Same deferral as jumpToFestival, but for page 2.
        if (tabLayout == null) {
            pushHomePage = 2;
            return;
        }
        tabLayout.selectTabByType(HomeTabs.HOME);
        EventBus.getDefault().post(new ChangeHomeTagEvent(2));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls see this newest one, not the
        // launch intent.
        setIntent(intent);
        openDetailFromWidget(intent);
    }

    /**
     * A widget row's tap arrives with the widget's events and the row's index: that event's detail
     * opens over the tabs, once.
     */
    private void openDetailFromWidget(Intent intent) {
        // An intent without the list, or with an empty list, is an ordinary launch and opens
        // nothing.
        ArrayList<ScheduleEntity> list = intent.getParcelableArrayListExtra(AppConstants.IntentExtras.SCHEDULE_LIST);
        if (list == null || list.isEmpty()) {
            return;
        }
        // Removing the list extra makes a second pass over the same intent find null and return,
        // which is what keeps the detail from opening twice.
        intent.removeExtra(AppConstants.IntentExtras.SCHEDULE_LIST);
        // The position and the "from" value both default to 0 when the intent does not carry them.
        NewDetailActivity.start(this, list, intent.getIntExtra(AppConstants.IntentExtras.POSITION, 0),
                intent.getIntExtra("from", 0), true);
    }
}
