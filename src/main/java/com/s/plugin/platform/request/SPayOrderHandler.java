/*
 * Sends an "order" request through YGHttpClient as soon as the handler is constructed and turns
 * the reply into UI on the main thread. The constructor holds the whole flow: its YGCallback
 * either parses the body into SPayOrder and hands it to the SCreatePayOrderListener or a dialog,
 * or reports an SError on failure. Both branches reach the UI through runOnUiThread on the
 * Activity from YGActivityManager.c().b(), because dialogs and toasts need the UI thread. The
 * listener field is the only state the callbacks and dialogs share.
 */
package com.s.plugin.platform.request;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.s.core.common.SLog;
import com.s.core.common.SProgressDialogHandler;
import com.s.core.common.SUtils;
import com.s.core.common.YGActivityManager;
import com.s.core.entity.SError;
import com.s.core.language.SLanguage;
import com.s.core.network.YGCallback;
import com.s.core.network.YGHttpClient;
import com.s.plugin.platform.entity.SPayOrder;

import java.util.Map;

public final class SPayOrderHandler extends SProgressDialogHandler {

    /**
     * Callers expecting a successful order must pass a non-null listener, because the plain
     * success branch calls it without a check, while the error paths test for null.
     */
    private SCreatePayOrderListener listener;

    public SPayOrderHandler(Context context, Map<String, String> params, SCreatePayOrderListener listener) {
        super(context);
        this.listener = listener;

        this.a(SLanguage.a().a("loading"));
        YGHttpClient.a(this.b(), 2, "order", params, new YGCallback() {
            @Override
            public void a(final String pResult) {
                final SPayOrder order = new SPayOrder(pResult);
                Activity context = YGActivityManager.c().b();
                // With no current Activity the result is dropped: the listener is not told and
                // nothing is shown.
                if (context == null) {
                    Log.w("SPayOrderHandler", "Activity为null，无法执行UI回调");
                    return ;
                }
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SPayOrderHandler.this.a();
                        if (order.g) {
                            if (order.m) {
                                // The string "-1" suppresses the notice, and on this branch
                                // nothing reaches the listener.
                                if (!order.n.equals("-1")) {
                                    showFreeRechargeDialog(order.n);
                                }
                            }
                            else {
                                listener.a(order);
                            }
                        }
                        else {
                            // When order.g is false, the listener hears about it only after the
                            // user presses the dialog's button.
                            showPayOrderDialog(order);
                        }
                    }
                });
            }

            @Override
            public void a(final int code, final String message) {
                Activity context = YGActivityManager.c().b();
                if (context == null) {
                    Log.w("SPayOrderHandler", "Activity为null，无法执行UI回调");
                    return ;
                }
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SPayOrderHandler.this.a();
                        if (listener != null) {
                            // Whatever code and message the client reports, the listener receives
                            // code 30010 with a fixed message; the client's own message only goes
                            // to the toast.
                            listener.b(new SError(30010, "下单请求超时"));
                        }
                        SUtils.showToast(SPayOrderHandler.this.b(), message);
                    }
                });
            }
        });
    }

    private void showFreeRechargeDialog(String freeTimes) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(b(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        alertDialog.setTitle("提示");
        alertDialog.setMessage("您的免费充值剩余" + freeTimes + "次");
        alertDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
					}
				});
        // The notice is posted to the main looper and shown 1500 ms later rather than at once.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            public void run() {
                alertDialog.show();
            }
        }, 1500);

    }

    private void showPayOrderDialog(final SPayOrder payOrder) {
        String buttonText = SLanguage.a().a("confirm");
        // Code 30010 on the order only swaps the button text for the continue_the_game string; the
        // dialog is built the same way either way.
        if (30010 == payOrder.h) {
            SLog.e("充值关闭");
            buttonText = SLanguage.a().a("continue_the_game");
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(b(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        alertDialog.setTitle(payOrder.o);
        alertDialog.setMessage(payOrder.i);
        // Not cancelable, so the button is the only way out, and pressing it is what tells the
        // listener, when set, about the error.
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (listener != null) {
                    // Keeps payOrder.h as the error code and falls back to a fixed message when
                    // payOrder.i is null.
                    listener.b(new SError(payOrder.h, payOrder.i == null ? "充值关闭" : payOrder.i));
                }
			}
		});
        alertDialog.show();
    }
}
