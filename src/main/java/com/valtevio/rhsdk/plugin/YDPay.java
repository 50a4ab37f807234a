/*
 * Adapts the pay plugin built from id 2 and puts an order step before each payment. pay stores the
 * params, copies the order id into the cp order id and logs every field. If YDSDK reports the
 * checked method unsupported, it shows a dialog whose buttons send result code 10 or 11 to
 * YDSDK.onResult and pays nothing. Otherwise, with a plugin present, it runs an OrderTask on the
 * network thread pool with this object as the OnPay callback, and onPay hands the params to the
 * plugin's pay. init must run first because onPay and getPrepareOrder use payPlugin without a null
 * check.
 */
package com.valtevio.rhsdk.plugin;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.common.decrypt_string;
import com.valtevio.rhsdk.IPay;
import com.valtevio.rhsdk.PluginFactory;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDPayParams;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.pay.OrderTask;
import com.valtevio.rhsdk.utils.ResourceHelper;
import com.valtevio.rhsdk.utils.YDUtils;
import com.valtevio.ydtxcore.thread.ThreadServiceUtil;

/***
 * 支付插件接口适配
 * 
 *
 */
public class YDPay implements OrderTask.OnPay {
	private static YDPay instance;
	/***
	 * 下订单异步任务
	 */
	private static OrderTask orderTasks;
	/***
	 * 插件对象
	 */
	private IPay payPlugin;

	private YDPay() {

	}

	/***
	 * 获取支付单例
	 */
	public static YDPay getInstance() {
		// The first call creates the singleton and its initial OrderTask together.
		if (instance == null) {
			instance = new YDPay();
			orderTasks = new OrderTask();
		}
		return instance;
	}

	/***
	 * 执行下单任务
	 * 
	 * @param param
	 */
	public void executePayTast(YDPayParams param) {
		// A new task is built for every payment, so each run gets its own OrderTask object.
		orderTasks = new OrderTask();
		try {
			orderTasks.setOnPays(this);
			// The params go to the task as a one-element array and run on the network executor
			// instead of the caller's thread.
			orderTasks.executeOnExecutor(
					ThreadServiceUtil.get().netThreads(), new YDPayParams[] { param });
		} catch (Exception e) {
			// A failure to start the task is only logged, and no result reaches YDSDK.onResult.
			YDLogger.getInstance().e(
					decrypt_string.decrypt(new int[]{48868, 199, 196})
							+ e.getMessage());
		}
	}

	/***
	 * 初始化支付
	 */
	public void init() {
		payPlugin = (IPay) PluginFactory.getInstance().initPlugin(2);
	}

	/***
	 * 是否支持支付
	 * 
	 * @param method
	 */
	public boolean isSupport(String method) {
		// Unlike the download adapter, a missing plugin here gives false without logging.
		if (payPlugin == null) {
			return false;
		} else {
			return payPlugin.isSupportMethod(method);
		}
	}

	/***
	 * 发起支付
	 * 
	 * @param params
	 */
	public void pay(YDPayParams params) {
		// The params are saved globally before any check, so they are stored even when the payment
		// stops at the dialog or for lack of a plugin.
		YDUtils.setPayParams(params);
		// Whatever cp order id the caller set is overwritten with the order id.
		params.setCpOrderId(params.getOrderID());
		// This block logs every payment field at level t, between two framing lines.
		YDLogger.getInstance().t(
				decrypt_string.decrypt(new int[]{48545, 209, 192, 216, 120856, 119156, 79114, 226, 241, 78242, 116873, 141, 79446, 120161, 121412, 127617, 126148, 126563, 121041, 121742, 125319, 121512, 79438}));
		YDLogger.getInstance().t(
				decrypt_string.decrypt(new int[]{60447, 53, 53, 53, 53, 70, 91, 79, 126, 102, 79, 126, 109, 126, 114, 108, 63, 79, 109, 118, 113, 107, 63, 93, 122, 120, 118, 113, 53, 53, 53, 53}));
		YDLogger.getInstance().t(
				decrypt_string.decrypt(new int[]{17903, 159, 157, 128, 139, 154, 140, 155, 166, 139, 210}) + params.getProductId());
		YDLogger.getInstance().t(
				decrypt_string.decrypt(new int[]{38653, 141, 143, 146, 153, 136, 158, 137, 179, 156, 144, 152, 192}) + params.getProductName());
		YDLogger.getInstance().t(
				decrypt_string.decrypt(new int[]{45683, 3, 1, 28, 23, 6, 16, 7, 55, 22, 0, 16, 78}) + params.getProductDesc());
		YDLogger.getInstance().t(
				decrypt_string.decrypt(new int[]{29542, 22, 20, 15, 5, 3, 91}) + params.getPrice());
		YDLogger.getInstance().t(
				decrypt_string.decrypt(new int[]{53907, 225, 242, 231, 250, 252, 174}) + params.getRatio());
		YDLogger.getInstance().t(
				decrypt_string.decrypt(new int[]{25413, 39, 48, 60, 11, 48, 40, 120}) + params.getBuyNum());
		YDLogger.getInstance().t(
				decrypt_string.decrypt(new int[]{31413, 214, 218, 220, 219, 251, 192, 216, 136}) + params.getCoinNum());
		YDLogger.getInstance().t(
				decrypt_string.decrypt(new int[]{10289, 66, 84, 67, 71, 84, 67, 120, 85, 12}) + params.getServerId());
		YDLogger.getInstance().t(
				decrypt_string.decrypt(new int[]{63033, 74, 92, 75, 79, 92, 75, 119, 88, 84, 92, 4})+ params.getServerName());
		YDLogger.getInstance().t(
				decrypt_string.decrypt(new int[]{40369, 195, 222, 221, 212, 248, 213, 140}) + params.getRoleId());
		YDLogger.getInstance().t(
				decrypt_string.decrypt(new int[]{27319, 197, 216, 219, 210, 249, 214, 218, 210, 138}) + params.getRoleName());
		YDLogger.getInstance().t(
				decrypt_string.decrypt(new int[]{2379, 57, 36, 39, 46, 7, 46, 61, 46, 39, 118}) + params.getRoleLevel());
		YDLogger.getInstance().t(
				decrypt_string.decrypt(new int[]{36193, 14, 19, 5, 4, 19, 40, 37, 92}) + params.getOrderID());
		YDLogger.getInstance().t(
				decrypt_string.decrypt(new int[]{57006, 216, 199, 222, 147})
						+ params.getVip());
		YDLogger.getInstance().t(
				decrypt_string.decrypt(new int[]{62698, 143, 146, 158, 143, 132, 153, 131, 133, 132, 215}) + params.getExtension());
		YDLogger.getInstance().t(
				decrypt_string.decrypt(new int[]{7889, 161, 176, 168, 133, 168, 161, 180, 236})
						+ params.getPayType());
		YDLogger.getInstance().t(
				decrypt_string.decrypt(new int[]{51854, 164, 164, 164, 164, 215, 202, 222, 239, 247, 222, 239, 252, 239, 227, 253, 174, 222, 252, 231, 224, 250, 174, 203, 224, 234, 164, 164, 164, 164}));


		// When the check fails, no plugin call or order task happens; the dialog shows
		// params.info() and the method returns.
		if (!YDSDK.getInstance().isPaySupport(
				decrypt_string.decrypt(new int[]{55089, 65, 80, 72}))) {
			try {
				YDLogger.getInstance().t(
						decrypt_string.decrypt(new int[]{8713, 36, 36, 36, 36, 36, 36, 36, 36, 36, 36, 36, 84008, 82134, 124, 122, 108, 123, 41, 121, 104, 112, 33, 32, 36, 36, 36, 36, 36, 36, 36, 36, 36, 36, 36}));
				// The dialog uses the YDSDK context, and any exception while building or showing
				// it is printed and dropped.
				AlertDialog.Builder builder = new AlertDialog.Builder(YDSDK.getInstance().getContext());
				builder.setTitle(decrypt_string.decrypt(new int[]{34092, 125031, 69369, 122883, 117748}));
				builder.setMessage(params.info());
				builder.setCancelable(true);
				builder.setPositiveButton(decrypt_string.decrypt(new int[]{54160, 109566, 100362, 112319, 105800}), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The positive button reports result code 10 to YDSDK, shows a tip toast
						// and closes the dialog.
						YDSDK.getInstance().onResult(10, decrypt_string.decrypt(new int[]{7896, 97271, 86016, 97480, 85063}));
						ResourceHelper.showTipStr(YDSDK.getInstance().getContext(),
								decrypt_string.decrypt(new int[]{62612, 91028, 97557, 113176, 106421, 104135, 108433, 109968, 98450, 106650, 104153, 95337, 104927, 98113, 102843, 113228, 103099, 106674, 106487, 109228, 108196, 96690, 108043, 95337}));
						dialog.dismiss();
					}
				});
				builder.setNeutralButton(decrypt_string.decrypt(new int[]{37151, 115401, 130199, 128048, 122823}), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The neutral button reports result code 11 and closes the dialog without
						// a tip.
						YDSDK.getInstance().onResult(11, decrypt_string.decrypt(new int[]{38929, 130366, 120521, 114976, 70964, 61, 117703, 128409, 130366, 120521}));
						dialog.dismiss();
					}
				});
				builder.show();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			return;
		}

		// Without a plugin the payment stops with only a log line and no result callback.
		if (payPlugin == null) {
			YDLogger.getInstance().i(
					decrypt_string.decrypt(new int[]{36236, 161, 161, 161, 161, 161, 161, 161, 161, 161, 161, 161, 248, 228, 229, 255, 162, 252, 237, 245, 220, 224, 249, 235, 229, 226, 172, 177, 177, 172, 226, 249, 224, 224, 172, 161, 161, 161, 161, 161, 161, 161, 161, 161, 161, 161}));
		} else {
			YDLogger.getInstance().i(
					decrypt_string.decrypt(new int[]{1555, 46, 46, 46, 46, 46, 46, 46, 46, 46, 46, 46, 88339, 90072, 99748, 87493, 101809, 87366, 46, 46, 46, 46, 46, 46, 46, 46, 46, 46, 46}));
			try {
				// executePayTast already catches its own exceptions, so this catch only sees
				// errors raised outside that try.
				getOrderID(params);
			} catch (Exception e) {
				YDLogger.getInstance().e(
						decrypt_string.decrypt(new int[]{26427, 94, 73, 73, 84, 73, 1, 27}) + e.getMessage());
			}
		}
	}

	/***
	 * 获取订单ID
	 * 
	 * @param params
	 */
	private void getOrderID(YDPayParams params) {
		executePayTast(params);
	}

	@Override
	public void onPay(YDPayParams params) {
		// pay starts the order task only when payPlugin was non-null, which is the path that leads
		// here.
		payPlugin.pay(params);
	}

	/***
	 * 获取预下单
	 */
	public String getPrepareOrder(YDPayParams ydPayParams) {
		// payPlugin is read without a null check, so init must have set it before this is called.
		return payPlugin.prepareOrder(ydPayParams);
	}

}
