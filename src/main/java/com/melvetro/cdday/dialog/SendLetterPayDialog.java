/*
 * Shows a bottom sheet that charges for sending a future letter and then uploads it. onCreate
 * fills in the item text, wires the two pay-method rows and the pay button, and loads pay methods
 * from the server; that load selects the first method, which sets payType. The pay button runs
 * PayManager with that method. A successful payment sets paid and calls addLetter, which posts the
 * letter and, on success, closes the dialog and its activity and opens the success screen. Because
 * paid stays true after a failed upload, later clicks only retry addLetter.
 */
package com.melvetro.cdday.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvetro.cdday.R;
import com.melvetro.cdday.base.BaseActivity;
import com.melvetro.cdday.base.BaseEntity;
import com.melvetro.cdday.base.BaseEntityNoData;
import com.melvetro.cdday.future.activity.SendSucActivity;
import com.melvetro.cdday.future.entity.SendLetterInfoEntity;
import com.melvetro.cdday.helper.UserHelper;
import com.melvetro.cdday.pay.entity.PayRespEntity;
import com.melvetro.cdday.pay.entity.PayTypeRespEntity;
import com.melvetro.pay.base.IPayCallback;
import com.melvetro.pay.base.PayType;

import androidx.annotation.NonNull;
import app.bootstrap.FastClickUtils;
import app.bootstrap.JsonUtils;
import app.bootstrap.SessionHelper;
import app.bootstrap.LetterApi;
import app.bootstrap.PayApiManager;
import app.bootstrap.PayManager;
import app.bootstrap.ToastUtils2;
import app.bootstrap.Consts;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 发送未来信付款
 */
public class SendLetterPayDialog extends BaseDialog {

    /**
     * Host activity: it supplies the pay flow's context, the loading dialog and the lifecycle
     * binding for both requests, and it is finished once the letter is added.
     */
    private BaseActivity activity;
    private PayRespEntity.PayItemEntity payItem;
    /**
     * Server id of the chosen pay method; it stays null until the pay-type request succeeds, and
     * the pay button checks for that before paying.
     */
    private Integer payType = null;
    /**
     * Set only by onPaySuccess and never reset, so a user who has been charged is not asked to pay
     * again if the upload then fails.
     */
    private boolean paid;
    /**
     * sendTime, letterType and letterStartDate are read from letterInfo at construction and are
     * only passed on to SendSucActivity.
     */
    private long sendTime;
    private int letterType;
    private long letterStartDate;
    /**
     * Pay methods in server order; index 0 backs the first row (wxGroup) and index 1 the second
     * (alipayGroup), and entries past index 1 get no row.
     */
    private List<PayTypeRespEntity.PayTypeEntity> payTypes;
    private SendLetterInfoEntity letterInfo;
    private String letterContent;
    private String letterTitle;

    /**
     * letterInfo must be non-null because its fields are read here; the whole object is also kept
     * so addLetter can send it as JSON.
     */
    public SendLetterPayDialog(@NonNull BaseActivity activity, PayRespEntity.PayItemEntity payItem, SendLetterInfoEntity letterInfo, String letterContent, String letterTitle) {
        super(activity, 0);
        this.activity = activity;
        this.payItem = payItem;
        this.sendTime = letterInfo.send_time;
        this.letterType = letterInfo.letterType;
        this.letterStartDate = letterInfo.letterStartDate;
        this.letterInfo = letterInfo;
        this.letterContent = letterContent;
        this.letterTitle = letterTitle;
    }

    @Override
    public int getLayoutId() {
        // Returns 0; the layout is handed to setContentView in onCreate instead.
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_send_letter_pay);
        // Full width, content height, anchored to the bottom centre of the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (params != null) {
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            getWindow().setAttributes(params);
        }
        TextView tvName = findViewById(com.melvetro.login.R.id.tv_name);
        tvName.setText(payItem.name);
        TextView tvContent = findViewById(com.melvetro.login.R.id.tv_content);
        tvContent.setText(payItem.description);
        final ViewGroup wxGroup = findViewById(R.id.group_wx);
        final ViewGroup alipayGroup = findViewById(R.id.group_alipay);
        final TextView wxName = findViewById(R.id.tv_wx_pay);
        final TextView alipayName = findViewById(R.id.tv_alipay);
        final ImageView wxIcon = findViewById(R.id.check_wx);
        final ImageView alipayIcon = findViewById(R.id.check_alipay);
        TextView బటన్ = findViewById(R.id.tv_pay_and_send);
        wxGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows map only to list positions, so this row takes whatever id the server sent
                // first.
                payType = payTypes.get(0).id;
                wxIcon.setSelected(true);
                alipayIcon.setSelected(false);
            }
        });
        alipayGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = payTypes.get(1).id;
                alipayIcon.setSelected(true);
                wxIcon.setSelected(false);
            }
        });
        బటన్.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops clicks that FastClickUtils reports as too close together, so one tap
                // cannot start two payments or two uploads.
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                if (paid) {
                    // already paid, only the sending is retried
                    addLetter();
                } else {
                    if (payType == null) {
                        ToastUtils2.show("支付方式还未加载成功");
                    } else {
                        // Any id other than 1 falls to AliPay: with config ids 1 and 2, the first
                        // row pays by Wx and the second by AliPay. Either pre-pay result closes
                        // the loading dialog shown in onPrePayStart, and a cancel changes nothing,
                        // so the user can tap again.
                        PayManager.create(UserHelper.getUserId())
                                .setProduct(payItem.id, payItem.price)
                                .setPayType(payType == 1 ? PayType.Wx : PayType.AliPay)
                                .setActivity(activity)
                                .setCallback(new IPayCallback() {
                                    @Override
                                    public void onPayCancel() {

                                    }

                                    @Override
                                    public void onPayFailure(int code, String msg) {
                                        ToastUtils2.show(msg);
                                    }

                                    @Override
                                    public void onPaySuccess() {
                                        // Set before addLetter, so a failed upload leaves the
                                        // dialog in retry-only mode.
                                        paid = true;
                                        addLetter();
                                    }

                                    @Override
                                    public void onPrePayFailure(int code, String msg) {
                                        activity.dismissLoadingDialog();
                                        ToastUtils2.show(msg);
                                    }

                                    @Override
                                    public void onPrePayStart() {
                                        activity.showLoadingDialog("");
                                    }

                                    @Override
                                    public void onPrePaySuccess() {
                                        activity.dismissLoadingDialog();
                                    }
                                })
                                .pay();
                    }
                }

            }
        });
        PayApiManager.INSTANCE.getPayType()
                .compose(activity.bindToLifecycle())
                .subscribe(new Consumer<BaseEntity<PayTypeRespEntity>>() {
                    @Override
                    public void accept(BaseEntity<PayTypeRespEntity> entity) throws Exception {
                        // Requires a success code and a non-empty list; otherwise no row is shown,
                        // payType stays null and the pay button only toasts.
                        if (entity.code == Consts.ResponseCode.SUCCESS && entity.data.payTypeConfig != null && entity.data.payTypeConfig.size() > 0) {
                            payTypes = entity.data.payTypeConfig;
                            // Example: two entries make both rows visible with their server names;
                            // one entry shows only the first row.
                            for (int i = 0; i < payTypes.size(); i++) {
                                String name = payTypes.get(i).name;
                                if (i == 0) {
                                    wxGroup.setVisibility(View.VISIBLE);
                                    wxName.setText(name);
                                }
                                if (i == 1) {
                                    alipayGroup.setVisibility(View.VISIBLE);
                                    alipayName.setText(name);
                                }
                                // Runs on every pass but always clicks the first row, so the first
                                // entry ends up selected and payType holds its id.
                                wxGroup.performClick();
                            }
                        } else {
                            ToastUtils2.show("支付方式请求失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils2.show("支付方式请求失败");
                    }
                });

    }

    /**
     * Posts the letter with the "add" operation, the session id, the content, letterInfo
     * serialized to JSON, and the title. On success it dismisses the dialog, finishes the activity
     * and then opens SendSucActivity with the values captured in the constructor; on a non-success
     * code or an error it only toasts and leaves the dialog open for another try.
     */
    private void addLetter() {
        activity.showLoadingDialog("");
        LetterApi.INSTANCE.letterOpreate2("add", SessionHelper.getSessionId(), letterContent, JsonUtils.toJson(letterInfo), letterTitle)
                .compose(activity.bindToLifecycle())
                .subscribe(new Consumer<BaseEntityNoData>() {
                    @Override
                    public void accept(BaseEntityNoData baseEntity) throws Exception {
                        activity.dismissLoadingDialog();
                        if (baseEntity.code == Consts.ResponseCode.SUCCESS) {
                            dismiss();
                            activity.finish();
                            SendSucActivity.start(activity, sendTime, letterType, letterStartDate);
                        } else {
                            ToastUtils2.show("发生错误，请重试");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        activity.dismissLoadingDialog();
                        ToastUtils2.show("发生错误，请重试");
                    }
                });
    }
}
