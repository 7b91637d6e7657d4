/*
 * Drives the VIP centre activity under Robolectric, with BackendRule supplying a server and the
 * static PayManager.channel swapped to decide what a purchase does. open() builds the activity and
 * waits until the goods list and the first pay label are filled. tap() waits out the fast-tap
 * guard before clicking the pay button, and signIn() relies on the first tap of a signed-out
 * session signing in. The channel in place when the test instance is made is put back after each
 * test, so a replaced channel never reaches the next test.
 */
package app.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvetro.cdday.PayActivity;
import com.melvetro.cdday.R;
import com.melvetro.cdday.dialog.SeriesPaySecondTipDialog;
import com.melvetro.cdday.dialog.SeriesPayTipDialog;
import com.melvetro.cdday.dialog.ThemeVipDialog;
import com.melvetro.cdday.helper.UserHelper;
import com.melvetro.cdday.main.adapter.PayAdapter;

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

import java.util.concurrent.TimeUnit;

import backend.stub.BackendRule;

/**
 * Buying VIP in the VIP centre, on the pay stand-in and the backend stand-in: the stand-in's channel
 * never pays; a paying channel is set here, in test code only.
 */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private Application app;
    /**
     * PayManager.channel is static and shared across tests, so its value is kept here and restored
     * in tearDown.
     */
    private final PayManager.Channel unpaid = PayManager.channel;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // as the start does once the privacy terms are agreed (InitHelper)
        PayManager.init(new Object());
    }

    @After
    public void tearDown() {
        PayManager.channel = unpaid;
    }

    private PayActivity open() {
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        // Waits for both the goods list and the first pay label to be non-empty, since the tests
        // read goods and pay slots right after open() returns.
        BackendRule.await(() -> ((RecyclerView) pay.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0
                && ((TextView) pay.findViewById(R.id.tv_pay1)).length() > 0);
        return pay;
    }

    /** A tap, after the fast-tap guard's half second. */
    private static void tap(PayActivity pay) {
        // Advancing the main looper by one second clears the half-second guard, so back-to-back
        // taps in one test each count; the plain idle afterwards runs what the click posted.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        pay.findViewById(R.id.tv_to_pay).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void signIn(PayActivity pay) {
        tap(pay);
        BackendRule.await(UserHelper::isLoggedIn);
    }

    @Test
    public void aPurchaseEndsUnpaidAndOnlyAPayingChannelTurnsVipOn() {
        PayActivity pay = open();
        // A channel that throws shows that the first tap only signs in and places no order.
        PayManager.channel = (order, callback) -> {
            throw new AssertionError("no order before sign-in");
        };
        signIn(pay);
        // With the default channel the order ends unpaid: a toast reports it, and both the VIP
        // flag and the VIP label stay at their plain state.
        PayManager.channel = unpaid;
        tap(pay);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(UserHelper.isVip2());
        assertEquals("普通用户", ((TextView) pay.findViewById(R.id.tv_vip_type)).getText().toString());

        // The paying channel marks the user VIP on the server for 30 days (now in seconds plus 30
        // × 86400) before reporting success, so the VIP state the screen then shows comes from the
        // server.
        PayManager.channel = (order, callback) -> {
            backend.server().setVip(order.userId, System.currentTimeMillis() / 1000 + 30 * 86400);
            callback.onPaySuccess();
        };
        tap(pay);
        BackendRule.await(() -> "VIP会员用户".equals(((TextView) pay.findViewById(R.id.tv_vip_type)).getText().toString()));
        assertTrue(UserHelper.isPriceVip());
        assertTrue(UserHelper.isVip2());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ThemeVipDialog);
    }

    @Test
    public void autoRenewGoodsNeedAlipayAndPayThroughIt() {
        // The first open() counts goods with no alipay package installed; once one is installed, a
        // second activity must show exactly one more item.
        int plain = ((RecyclerView) open().findViewById(R.id.recycler_view)).getAdapter().getItemCount();
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        Shadows.shadowOf(app.getPackageManager()).installPackage(alipay);
        PayActivity pay = open();
        PayAdapter goods = (PayAdapter) ((RecyclerView) pay.findViewById(R.id.recycler_view)).getAdapter();
        assertEquals(plain + 1, goods.getItemCount());

        int series = 0;
        // Scans to the first goods item of type 5, the one the assertions below treat as
        // auto-renew.
        while (goods.getItem(series).type != 5) {
            series++;
        }
        goods.selectItem(series);
        // the WeChat slot goes and the other is chosen; the auto-renew terms join the tip
        assertEquals(View.GONE, pay.findViewById(R.id.vg_pay1).getVisibility());
        assertTrue(pay.findViewById(R.id.iv_pay2).isSelected());
        assertTrue(((TextView) pay.findViewById(R.id.tv_vip_tip)).getText().toString().endsWith("《自动续费服务协议》"));

        // Choosing any other index (1 when the type 5 item is at 0) brings the first pay slot
        // back, selects it, and drops the auto-renew terms from the tip.
        goods.selectItem(series == 0 ? 1 : 0);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.vg_pay1).getVisibility());
        assertTrue(pay.findViewById(R.id.iv_pay1).isSelected());
        assertFalse(((TextView) pay.findViewById(R.id.tv_vip_tip)).getText().toString().contains("自动续费"));
    }

    @Test
    public void anAdVipCannotBuy() {
        // An ad VIP time of now is set before the activity opens, so the pay button is disabled
        // from the start and says the user is already VIP.
        UserHelper.setAdVipTime(System.currentTimeMillis());
        PayActivity pay = open();
        assertFalse(pay.findViewById(R.id.tv_to_pay).isEnabled());
        assertEquals("您已经是VIP会员", ((TextView) pay.findViewById(R.id.tv_to_pay)).getText().toString());
    }

    @Test
    public void aSeriesPayDialogWithoutAStoredOfferClosesItself() {
        PayActivity pay = open();
        // Both dialogs are built with no stored offer, and each must have dismissed itself once
        // the looper runs what show() posted.
        Dialog[] dialogs = {new SeriesPayTipDialog(pay), new SeriesPaySecondTipDialog(pay)};
        for (Dialog dialog : dialogs) {
            dialog.show();
            ShadowLooper.idleMainLooper();
            assertFalse(dialog.isShowing());
        }
    }
}
