/*
 * Fetches a payment order off the main thread and hands the updated pay parameters to a callback
 * the caller sets. onPreExecute shows a progress dialog. doInBackground either skips the order
 * request and calls the callback at once, when YDUtils.isNotRunRHPay holds for the app ID, or asks
 * YDOrderUtils for an order. onPostExecute hides the dialog and, when an order came back, fills in
 * the params and calls the callback on the main thread. setOnPays must be called before execute,
 * since both paths use that field.
 */
package com.valtevio.rhsdk.pay;

import android.os.AsyncTask;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDPayParams;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.bean.YDOrderBean;
import com.valtevio.rhsdk.ui.BaseFunction;
import com.valtevio.rhsdk.utils.ResourceHelper;
import com.valtevio.rhsdk.utils.YDOrderUtils;
import com.valtevio.rhsdk.utils.YDUtils;

public class OrderTask extends AsyncTask<YDPayParams, String, YDOrderBean> {

    private YDPayParams payParams;
    private OnPay onPays;
    private BaseFunction baseFunction = new BaseFunction();
    /**
     * Static, so every task instance shares one count; onGotOrder increments it and sets it back
     * to 1 once an order is applied.
     */
    private static int retryCount = 1;

    public interface OnPay {
        void onPay(YDPayParams payParams);
    }

    public OrderTask() {
    }

    public void setOnPays(OnPay onPays) {
        this.onPays = onPays;
    }

    @Override
    protected void onPreExecute() {
        baseFunction.showProgressDialog(YDSDK.getInstance().getContext()
                , decrypt_string.decrypt(new int[]{43084, 115503, 130916, 76795, 129946, 74734, 129817, 129979, 87872, 74683, 119361, 130114, 98, 98, 98}));
    }

    @Override
    protected YDOrderBean doInBackground(YDPayParams... params) {
        YDOrderBean ydOrderBean = null;
        // Only the first argument is used; any further params are ignored.
        payParams = params[0];
        boolean isNotRunRHPay = YDUtils.isNotRunRHPay(YDSDK.getInstance().getAppID());
        if (isNotRunRHPay) {
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{21967, 72642, 121023, 120213, 65991, 78048, 72471, 67540, 68405, 122477, 67226, 116212, 121438}));
            // Here the callback runs on the background thread, and the null return makes
            // onPostExecute only hide the dialog and log.
            onPays.onPay(payParams);
            return ydOrderBean;
        }
        try {
            ydOrderBean = YDOrderUtils.getOrder(payParams);
        } catch (Exception e) {
            // A failed request leaves the bean null, which onPostExecute handles the same way as a
            // missing order.
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{63358, 83, 83, 83, 83, 83}) + e.getMessage());
        }
        return ydOrderBean;
    }

    @Override
    protected void onPostExecute(YDOrderBean result) {
        baseFunction.hideProgressDialog(YDSDK.getInstance().getContext());
        if (result != null) {
            onGotOrder(payParams, result);
        } else {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{49294, 163, 163, 163, 163, 107937, 101974, 103244, 108030, 86467, 114656, 87447, 84833, 163, 163, 163, 163}));
        }
    }


    private void onGotOrder(final YDPayParams params, final YDOrderBean result) {
        // Example: starting from 1, this call makes it 2, and a successful order resets it to 1.
        retryCount = retryCount + 1;
        try {
            YDSDK.getInstance().runOnMainThread(new Runnable() {

                @Override
                public void run() {
                    if (result == null) {
                        if (retryCount < 3) {
                            OrderTask orderTask = new OrderTask();
                            orderTask.execute(params);
                        } else {
                            ResourceHelper.showTipStr(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{11714, 84002, 82199, 106945, 88298, 84205, 90906, 88206, 113312, 119502, 108085, 109974, 86329, 85826, 84717, 91000, 96666}));
                        }
                    } else {
                        // Writes into the same params object passed to execute, so the callback
                        // sees the order ID and the bean's content as the remark.
                        params.setOrderID(result.getOrder());
                        params.setRemark(result.getContent());
                        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{12263, 109648, 97329, 107589, 97458, 97296, 85495, 97656, 202, 202, 202, 202, 202, 202, 202, 217}) + result.getOrder());
                        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{13393, 108, 108, 108, 108, 108, 108, 108, 108, 108, 108, 108, 112614, 92039, 114675, 91908, 92070, 84610, 86798, 108, 108, 108, 108, 108, 108, 108, 108, 108, 108, 108}));
                        retryCount = 1;
                        onPays.onPay(params);
                    }
                }
            });
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{3071, 210, 210, 210, 210, 210}) + e.getMessage());
        }

    }
}
