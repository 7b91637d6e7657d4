/*
 * Stand-in for the maker's pay library's entry (PayManager with WeChat Pay and Alipay), a billing
 * service that cannot be had here. Every payment ends unpaid: the order is placed, then the pay
 * step reports that it did not complete. Only test code may hand in a channel that pays.
 */
package app.bootstrap;

import android.app.Activity;

import com.melvetro.pay.base.IPayCallback;
import com.melvetro.pay.base.PayType;

public final class PayManager {

    /**
     * Carries out one order. The stand-in's own channel never pays.
     */
    public interface Channel {
        void pay(Order order, IPayCallback callback);
    }

    /**
     * What the app asked to buy.
     */
    public static final class Order {
        public final String userId;
        public int goodsId;
        public String price;
        public PayType payType;
        public Activity activity;

        Order(String userId) {
            this.userId = userId;
        }
    }

    public static final int CODE_UNPAID = -2;

    static Channel channel = (order, callback) -> callback.onPayFailure(CODE_UNPAID, "支付未完成");

    private static Object config;

    private final Order order;
    private IPayCallback callback;

    private PayManager(String userId) {
        order = new Order(userId);
    }

    public static void init(Object wxConfig) {
        config = wxConfig;
    }

    public static PayManager with(String userId) {
        return new PayManager(userId);
    }

    public static PayManager builder(String userId) {
        return with(userId);
    }

    public static PayManager create(String userId) {
        return with(userId);
    }

    public PayManager setGoods(int goodsId, String price) {
        order.goodsId = goodsId;
        order.price = price;
        return this;
    }

    public PayManager setProduct(int goodsId, String price) {
        return setGoods(goodsId, price);
    }

    public PayManager setPayType(PayType payType) {
        order.payType = payType;
        return this;
    }

    public PayManager setActivity(Activity activity) {
        order.activity = activity;
        return this;
    }

    public PayManager setCallback(IPayCallback callback) {
        this.callback = callback;
        return this;
    }

    public void pay() {
        if (callback == null) {
            return;
        }
        callback.onPrePayStart();
        if (config == null) {
            callback.onPrePayFailure(-1, "支付未初始化");
            return;
        }
        callback.onPrePaySuccess();
        channel.pay(order, callback);
    }
}
