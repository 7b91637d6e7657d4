/*
 * Binds widget style items to list rows and handles each row's select button. For a VIP item: if
 * UserHelper.isEnabled is true, the item is selected at once; a logged-in user is sent to
 * PayActivity; anyone else goes through UserHelper.loginWithWx, and the returned user's VIP flag
 * then decides between selecting and paying. What selecting does depends on the hosting activity:
 * a theme picker caches the item name for its widget, updates the widget and closes, while a desk
 * widget picker opens configuration or a guide page.
 */
package app.bootstrap;

import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.melvetro.cdday.CDDayApp;
import com.melvetro.cdday.PayActivity;
import com.melvetro.cdday.R;
import com.melvetro.cdday.base.BaseActivity;
import com.melvetro.cdday.browser.WebViewActivity;
import com.melvetro.cdday.browser.WebViewFragment;
import com.melvetro.cdday.desktop.activity.SelectDeskWidgetActivity;
import com.melvetro.cdday.desktop.entity.SelectDesktopEntity;
import com.melvetro.cdday.helper.UserHelper;
import com.melvetro.cdday.tools.SelectWidgetThemeActivity;
import com.melvetro.cdday.tools.SingleEventConfigure2Activity;
import com.melvetro.cdday.tools.TwoTwoWidget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.login.base.repository.bean.UserInfo;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class SelectDesktopAdapter extends BaseQuickAdapter<SelectDesktopEntity.SelectDesktopItem, BaseViewHolder> {
    /**
     * The runtime type of this activity decides what selectItem does.
     */
    private BaseActivity activity;

    public SelectDesktopAdapter(BaseActivity activity, List<SelectDesktopEntity.SelectDesktopItem> datas) {
        super(R.layout.layout_select_desktop_child_item, datas);
        this.activity = activity;
    }

    public void updateItems(List<SelectDesktopEntity.SelectDesktopItem> items) {
        setList(items);
    }

    /**
     * For any other activity type, selecting does nothing.
     */
    private void selectItem(SelectDesktopEntity.SelectDesktopItem item) {
        if (activity instanceof SelectWidgetThemeActivity) {
            ToastUtils2.show("添加成功");
            int widgetId = ((SelectWidgetThemeActivity) activity).getWidgetId();
            // The item name is cached under the widget id before the widget is updated and the
            // activity finished.
            WidgetCache.put(widgetId, item.name);
            TwoTwoWidget.updateAppWidget(activity, AppWidgetManager.getInstance(CDDayApp.appContext), widgetId);
            activity.finish();
            return;
        }
        if (activity instanceof SelectDeskWidgetActivity) {
            // When canAddWidget is false, the ADD_WIDGET_GUIDE page opens instead, titled as a
            // how-to for adding a widget.
            if (WidgetHelper.canAddWidget()) {
                SingleEventConfigure2Activity.launch(activity, item);
            } else {
                MapBuilder builder = MapBuilder.create().put("URL", AppConstants.Urls.ADD_WIDGET_GUIDE).put("Title", "如何添加小组件");
                WebViewActivity.start(activity, WebViewFragment.class, builder.build());
            }
        }
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, SelectDesktopEntity.SelectDesktopItem item) {
        helper.setImageResource(R.id.iv_child_theme, ResourceUtils.getDrawableId(item.imgResName));
        helper.setText(R.id.tv_child_name, item.name);
        helper.setText(R.id.tv_child_style, item.style);
        // The VIP icon stays hidden even for VIP items.
        helper.setVisible(R.id.iv_child_vip_icon, false);
        // Each bind sets a new listener, replacing the previous one, so a recycled row acts on its
        // current item.
        helper.getView(R.id.tv_child_select_me).setOnClickListener(v -> {
            if (item.isVip) {
                if (UserHelper.isEnabled()) {
                    selectItem(item);
                } else {
                    if (UserHelper.isLoggedIn()) {
                        activity.startActivity(new Intent(activity, PayActivity.class));
                    } else {
                        UserHelper.loginWithWx(new UserHelper.ILoginCallback() {
                            @Override
                            public void loginSuccess(UserInfo info) {
                                // The decision runs through runOnUiThread before it selects the
                                // item or opens PayActivity.
                                activity.runOnUiThread(() -> {
                                    // Only getIsVip equal to 1 counts as VIP; missing VIP info
                                    // leads to PayActivity.
                                    if (info.getVipInfo() != null && info.getVipInfo().getIsVip() == 1) {
                                        selectItem(item);
                                    } else {
                                        activity.startActivity(new Intent(activity, PayActivity.class));
                                    }
                                });
                            }

                            // A failed login and the sync callbacks do nothing, so the screen is
                            // left as it was.
                            @Override
                            public void loginFail() {
                            }

                            @Override
                            public void syncProgress(int i) {
                            }

                            @Override
                            public void syncStart() {
                            }
                        }, activity);
                    }
                }
            } else {
                selectItem(item);
            }
        });
    }
}
