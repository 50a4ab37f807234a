/*
 * Shows a web page full screen in a ProgressWebView under a thin top bar with a right-aligned
 * button, loading the URL passed in the launching Intent. onCreate builds the layout before
 * configuring the WebView, because initWebView casts the WebView's layout params to
 * LinearLayout.LayoutParams, which exist only once setContentViews has added it to the vertical
 * LinearLayout. The WebViewClient sends each navigation one of three ways: to an outside activity,
 * through an intent URI, or back into the WebView with an extra header. Page start and finish show
 * and hide a progress dialog through the shared baseFunction, and page script can close the
 * activity or start a payment through the JavascriptInterface bridge.
 */
package com.valtevio.rhsdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.bean.UConfigs;
import com.valtevio.rhsdk.utils.ResourceHelper;
import com.valtevio.rhsdk.utils.phone.PhoneWindowManagerUtils;
import com.valtevio.rhsdk.verify.interfaces.IPayStateByGone;
import com.valtevio.rhsdk.view.ProgressWebView;
import com.valtevio.ydtxcore.thread.ThreadServiceUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends Activity implements View.OnClickListener {
	/**
	 * loadForURL compares the int extra against these codes: OPEN_TYPE_MSDK loads the URL extra,
	 * OPEN_TYPE_OTHERS loads nothing and shows nothing, and any other value shows a tip, including
	 * the default 0 used when the extra is absent.
	 */
	public static final int OPEN_TYPE_MSDK = 10001;
	public static final int OPEN_TYPE_OTHERS = 10002;
	/**
	 * Created in initWebView before the WebViewClient is installed, so the page callbacks that
	 * show and hide the dialog always find it non-null.
	 */
	BaseFunction baseFunction;
	ProgressWebView pWebView;
	/**
	 * Static, so one value is shared by every instance of this activity; in this file only
	 * getGoPay and setGoPay read or write it.
	 */
	static IPayStateByGone goPay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to come before
		// setContentViews.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The WebView must exist before setContentViews, which adds it to the layout and then
		// resizes it.
		pWebView = new ProgressWebView(this);
		setContentViews();
		initWebView();
		// 传入的loadUrl
		loadForURL();
	}

	private void setContentViews() {

		LinearLayout content = new LinearLayout(getApplicationContext());
		LinearLayout.LayoutParams content_p = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		content.setLayoutParams(content_p);
		content.setOrientation(LinearLayout.VERTICAL);
		// relativeLayout is the full-width top bar; relativeLayout2 only wraps the button so that
		// ALIGN_PARENT_RIGHT can pin it to the bar's right edge, with margins given in pixels.
		RelativeLayout relativeLayout = new RelativeLayout(getApplicationContext());
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout relativeLayout2 = new RelativeLayout(getApplicationContext());
		RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		Button button = new Button(getApplicationContext());
		button.setText(decrypt_string.decrypt(new int[]{48385, 8, 78549, 125919, 119609, 122638, 8}));
		button.setTextSize(16);
		button.setTextColor(Color.WHITE);
		button.setOnClickListener(this);
		button.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{6353, 242, 232, 232, 232, 232, 232, 232})));
		button.setId(38);
		p2.setMargins(5, 5, 5, 5);
		p2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relativeLayout2.setLayoutParams(p2);
		relativeLayout2.addView(button);
		relativeLayout.setLayoutParams(p);
		relativeLayout.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{64161, 130, 151, 151, 151, 151, 151, 151})));
		relativeLayout.addView(relativeLayout2);

		content.addView(relativeLayout);
		// Added without explicit params, so the vertical LinearLayout gives it default
		// LinearLayout.LayoutParams; the casts in editWebViewHeight and initWebView rely on that
		// type.
		content.addView(pWebView);

		content.setBackgroundColor(Color.WHITE);
		setContentView(content);
		// Must run after addView, since getLayoutParams returns null for a view that has no parent
		// yet.
		editWebViewHeight();
	}

	// 编辑高度的
	private void editWebViewHeight() {
		// 获取windowHeight，最大化显示webView
		int h = PhoneWindowManagerUtils.getInstance(YDSDK.getInstance().getContext()).getWindowHeight();
		// 编辑webview高度
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) pWebView.getLayoutParams();
		// This height is temporary: initWebView later overwrites it with the display's
		// heightPixels, so the later value is the one used.
		linearParams.height = h;
		pWebView.setLayoutParams(linearParams);
	}

	/**
	 * An inner, non-static class, so its methods can reach the enclosing WebViewActivity; the
	 * stored context is used only for the null check and runOnUiThread. WebView calls bridge
	 * methods on a background thread, so anything that touches the UI is posted back to the main
	 * thread.
	 */
	public class JavascriptInterface {

		private Activity context;

		public JavascriptInterface(Activity activity) {
			this.context = activity;
		}

		// 退出
		@android.webkit.JavascriptInterface
		public void back2Game() {
			// With no context, nothing can be posted, so the call is dropped and the page stays
			// open.
			if (this.context == null) {
				return;
			}
			this.context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Finishes the enclosing activity rather than the stored context, which may be
					// a different Activity.
					WebViewActivity.this.finish();
				}
			});
		}

		@android.webkit.JavascriptInterface
		public void wechatMiniPay(String appId, String miniId, String path, String order) {
			if (this.context == null) {
				YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{12310, 117, 121, 120, 98, 115, 110, 98, 43, 120, 99, 122, 122, 44}));
				return;
			}
			YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{14753, 213, 206, 202, 196, 207, 232, 197, 156, 248, 248, 155}));
			// Collects the four page-supplied arguments under fixed keys so the payment handler
			// receives one Map instead of separate parameters.
			Map<String, String> payInfos = new HashMap<String, String>();

			YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{6594, 182, 173, 169, 167, 172, 139, 166, 248}) + appId);
			YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{33844, 85, 68, 68, 125, 80, 14}) + miniId);
			YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{13886, 83, 87, 80, 87, 110, 76, 81, 89, 76, 95, 83, 119, 90, 4}) + path);
			YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{24013, 160, 164, 163, 164, 157, 191, 162, 170, 191, 172, 160, 153, 180, 189, 168, 247}) + order);

			payInfos.put(decrypt_string.decrypt(new int[]{52782, 90, 65, 69, 75, 64, 113, 71, 74}), appId);
			payInfos.put(decrypt_string.decrypt(new int[]{7430, 103, 118, 118, 79, 98}), miniId);
			payInfos.put(decrypt_string.decrypt(new int[]{6209, 44, 40, 47, 40, 17, 51, 46, 38, 51, 32, 44, 8, 37}), path);
			payInfos.put(decrypt_string.decrypt(new int[]{42454, 187, 191, 184, 191, 134, 164, 185, 177, 164, 183, 187, 130, 175, 166, 179}), order);

			String packageName = decrypt_string.decrypt(new int[]{5730, 1, 13, 15, 76, 14, 13, 5, 11, 12, 76, 17, 6, 9, 76, 43, 53, 7, 1, 10, 3, 22, 47, 11, 12, 11, 50, 3, 27, 17});
			Class<?> cls;
			try {
				// The handler class is looked up by name at run time, so this file compiles
				// without it; Class.forName reports a missing class by throwing, which ends in the
				// catch below with a tip.
				cls = Class.forName(packageName);
				if (cls == null)
					return;
			} catch (Exception e) {
				ResourceHelper.showTipStr(getApplicationContext(), decrypt_string.decrypt(new int[]{4101, 95717, 97488, 95530, 89821, 126729, 105458, 102481, 93438, 84903, 96008, 89791, 83037}));
				return;
			}

			String methodName = decrypt_string.decrypt(new int[]{38429, 122, 120, 105, 84, 80, 116, 115, 116, 77, 124, 100, 110});
			Method method;
			try {
				// getDeclaredMethod finds only methods declared on that class itself, with the
				// exact (Activity, Map) parameter types; setAccessible lets a non-public method be
				// called.
				method = cls.getDeclaredMethod(methodName, new Class[] { Activity.class, Map.class });
				method.setAccessible(true);
				// A fresh instance is made with the no-argument constructor on every call. Any
				// failure here, whether a missing method or constructor or an exception thrown
				// inside the handler, ends in the same tip.
				method.invoke(cls.newInstance(), new Object[] { WebViewActivity.this, payInfos });
			} catch (Exception e) {
				ResourceHelper.showTipStr(getApplicationContext(), decrypt_string.decrypt(new int[]{4101, 95717, 97488, 95530, 89821, 126729, 105458, 102481, 93438, 84903, 96008, 89791, 83037}));
			}

		}

	}

	private void initWebView() {
		// Lets page media start without a user tap.
		pWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
		pWebView.getSettings().setTextZoom(100);// 设置默认字体,以免点击后改变默认字体
		pWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		pWebView.getSettings().setBuiltInZoomControls(true);
		pWebView.getSettings().setJavaScriptEnabled(true);
		pWebView.getSettings().setDefaultTextEncodingName(decrypt_string.decrypt(new int[]{41539, 22, 23, 5, 110, 123}));// 设置默认编码
		pWebView.getSettings().setUseWideViewPort(true);
		pWebView.getSettings().setLoadWithOverviewMode(true);
		// Bypasses the cache, so every load is fetched from the network.
		pWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		pWebView.setVerticalScrollBarEnabled(false);

		pWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		pWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

		pWebView.getSettings().setDomStorageEnabled(true);

		// 设置下载监听
		pWebView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				try {
					Uri uri = Uri.parse(url);
					try {
						Intent intent = new Intent(decrypt_string.decrypt(new int[]{20192, 129, 142, 132, 146, 143, 137, 132, 206, 137, 142, 148, 133, 142, 148, 206, 129, 131, 148, 137, 143, 142, 206, 182, 169, 165, 183}), uri);
						startActivity(intent);
					} catch (Exception e) {
					}

				} catch (Exception e) {

				}
			}
		});
		// 添加Javascript交互接口
		pWebView.addJavascriptInterface(new JavascriptInterface(YDSDK.getInstance().getContext()), decrypt_string.decrypt(new int[]{64161, 235, 192, 215, 192, 210, 194, 211, 200, 209, 213}));

		// 动态设置高度
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		// The full display height replaces the window height set in editWebViewHeight, since this
		// runs later in onCreate.
		int h = dm.heightPixels;
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) pWebView.getLayoutParams();
		linearParams.height = h;
		pWebView.setLayoutParams(linearParams);

		YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{45533, 240, 240, 240, 240, 240, 240, 240, 240, 240, 240, 240, 240, 240, 179, 184, 170, 253, 159, 188, 174, 184, 155, 168, 179, 190, 169, 180, 178, 179, 245, 244, 240, 240, 240, 240, 240, 240, 240, 240, 240, 240, 240, 240, 240, 240}));
		// Shared by onPageStarted, onPageFinished and the delayed timeout, so all of them act on
		// the same dialog.
		baseFunction = new BaseFunction();
		pWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				String url = request.getUrl().toString();
				try {
					if (url.startsWith(decrypt_string.decrypt(new int[]{60229, 49, 32, 41, 127}))
							|| url.startsWith(decrypt_string.decrypt(new int[]{13583, 110, 99, 102, 127, 110, 118, 124, 53}))
							|| url.startsWith(decrypt_string.decrypt(new int[]{33286, 115, 118, 113, 116, 118, 60})) || url.startsWith(UConfigs.FLAG)
							|| url.startsWith(decrypt_string.decrypt(new int[]{26588, 171, 185, 181, 164, 181, 178, 230, 243, 243}))) {
						// 交给外部应用打开
						try {
							Intent intent = new Intent(decrypt_string.decrypt(new int[]{15643, 122, 117, 127, 105, 116, 114, 127, 53, 114, 117, 111, 126, 117, 111, 53, 122, 120, 111, 114, 116, 117, 53, 77, 82, 94, 76}));
							intent.setData(Uri.parse(url));
							startActivity(intent);
						} catch (Exception e) {
							ResourceHelper.showTipStr(WebViewActivity.this, decrypt_string.decrypt(new int[]{35283, 66084, 120987, 119386, 65814, 119409, 125924, 127804, 146, 163, 163, 122333, 120926, 126204, 116491, 95954}));
						}
						// Returns true even when no activity could take the URL, so the WebView
						// never tries to load these prefixes itself; the user sees only the tip.
						return true;
					}
					else if (parseScheme(url)) {

						Intent intent;
						try {
							// URI_INTENT_SCHEME rebuilds a full Intent from the URL. Clearing the
							// component and the selector means it can resolve only by action,
							// category and data, never to a class named in the URL.
							intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);

							intent.addCategory(decrypt_string.decrypt(new int[]{20437, 180, 187, 177, 167, 186, 188, 177, 251, 188, 187, 161, 176, 187, 161, 251, 182, 180, 161, 176, 178, 186, 167, 172, 251, 151, 135, 154, 130, 134, 148, 151, 153, 144}));
							intent.setComponent(null);
							intent.setSelector(null);
							startActivity(intent);
							return true;
						} catch (Exception e) {
							// If parsing or starting fails, control falls through to the plain
							// reload below instead of returning.
							e.printStackTrace();
						}
					}

					Map<String, String> extraHeaders = new HashMap<String, String>();
					extraHeaders.put(decrypt_string.decrypt(new int[]{16366, 188, 139, 136, 139, 156, 139, 156}), decrypt_string.decrypt(new int[]{37433, 81, 77, 77, 73, 74, 3, 22, 22, 78, 78, 78, 23, 74, 67, 64, 93, 77, 65, 23, 90, 86, 84, 22, 80, 87, 93, 92, 65, 23, 81, 77, 84, 85}));
					// The explicit loadUrl is how the extra header is attached, because the
					// WebView's own navigation cannot carry custom headers; the base method's
					// result is then returned.
					view.loadUrl(url, extraHeaders);
					return super.shouldOverrideUrlLoading(view, request);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				return false;
			}

			@Override
			@Deprecated
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// SDK_INT above 23 means the WebResourceRequest overload above is called, so this
				// one steps aside; on older versions it repeats the same routing for a plain URL
				// string.
				if (Build.VERSION.SDK_INT > 23) {
					return false;
				}
				try {
					if (url.startsWith(decrypt_string.decrypt(new int[]{32954, 206, 223, 214, 128}))
							|| url.startsWith(decrypt_string.decrypt(new int[]{4313, 184, 181, 176, 169, 184, 160, 170, 227}))
							|| url.startsWith(decrypt_string.decrypt(new int[]{42351, 26, 31, 24, 29, 31, 85})) || url.startsWith(UConfigs.FLAG)
							|| url.startsWith(decrypt_string.decrypt(new int[]{62552, 47, 61, 49, 32, 49, 54, 98, 119, 119}))) {
						// 交给外部应用打开
						try {
							Intent intent = new Intent(decrypt_string.decrypt(new int[]{46427, 58, 53, 63, 41, 52, 50, 63, 117, 50, 53, 47, 62, 53, 47, 117, 58, 56, 47, 50, 52, 53, 117, 13, 18, 30, 12}));
							intent.setData(Uri.parse(url));
							startActivity(intent);
						} catch (Exception e) {
							ResourceHelper.showTipStr(WebViewActivity.this, decrypt_string.decrypt(new int[]{53012, 83171, 106076, 103581, 83921, 103606, 109859, 112123, 85, 100, 100, 105242, 106137, 109115, 98764, 77845}));
						}
						return true;
					}
					else if (parseScheme(url)) {
						Intent intent;
						try {
							intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);

							intent.addCategory(decrypt_string.decrypt(new int[]{16380, 157, 146, 152, 142, 147, 149, 152, 210, 149, 146, 136, 153, 146, 136, 210, 159, 157, 136, 153, 155, 147, 142, 133, 210, 190, 174, 179, 171, 175, 189, 190, 176, 185}));
							intent.setComponent(null);
							intent.setSelector(null);
							startActivity(intent);
							return true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					Map<String, String> extraHeaders = new HashMap<String, String>();
					extraHeaders.put(decrypt_string.decrypt(new int[]{58679, 101, 82, 81, 82, 69, 82, 69}), decrypt_string.decrypt(new int[]{38814, 246, 234, 234, 238, 237, 164, 177, 177, 233, 233, 233, 176, 237, 228, 231, 250, 234, 230, 176, 253, 241, 243, 177, 247, 240, 250, 251, 230, 176, 246, 234, 243, 242}));
					view.loadUrl(url, extraHeaders);
					return super.shouldOverrideUrlLoading(view, url);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Hides the dialog shown in onPageStarted; an exception here is logged and does
				// not affect the page.
				super.onPageFinished(view, url);
				try {
					YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{44091, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 84, 85, 107, 90, 92, 94, 125, 82, 85, 82, 72, 83, 94, 95, 19, 18, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22}) + baseFunction);
					baseFunction.hideProgressDialog(WebViewActivity.this);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

				try {
					// Each page start shows the dialog again, so redirects and in-page navigations
					// show it again each time.
					super.onPageStarted(view, url, favicon);
					YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{39065, 180, 180, 180, 180, 180, 180, 180, 180, 180, 180, 180, 180, 180, 246, 247, 201, 248, 254, 252, 202, 237, 248, 235, 237, 252, 253, 177, 176, 180, 180, 180, 180, 180, 180, 180, 180, 180, 180, 180, 180, 180, 180, 180}) + baseFunction);
					baseFunction.showProgressDialog(WebViewActivity.this, decrypt_string.decrypt(new int[]{35623, 121229, 121276, 121223, 66650, 115978, 109313}));

					// 超时后关闭加载框
					ThreadServiceUtil.get().mainThread().postDelayed(() -> {
						YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{37396, 118, 117, 103, 113, 82, 97, 122, 119, 96, 125, 123, 122, 73167, 117938, 129618, 116028, 117134, 128994, 115836, 122184, 124732, 121887, 73167, 72280, 66692, 71643}));
						baseFunction.hideProgressDialog(WebViewActivity.this);
					}, 6000);

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		// Removes the overscroll glow at the edges of the WebView.
		pWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);

	}

	/**
	 * 判断地址是否需要通过Intent打开
	 *
	 * @param url
	 * @return
	 */
	public boolean parseScheme(String url) {
		// The first substring is enough on its own, on any platform version. Otherwise, on FROYO
		// or older the answer is always false, and on newer versions both of the next two
		// substrings must appear: a URL containing only one of them returns false.
		if (url.contains(decrypt_string.decrypt(new int[]{3115, 91, 71, 74, 95, 77, 68, 89, 70, 74, 91, 66, 4, 88, 95, 74, 89, 95, 74, 91, 91}))) {
			return true;
		} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
			return false;
		} else if (url.contains(decrypt_string.decrypt(new int[]{14646, 70, 90, 87, 66, 80, 89, 68, 91, 87, 70, 95})) && url.contains(decrypt_string.decrypt(new int[]{39836, 239, 232, 253, 238, 232, 253, 236, 236}))) {
			return true;
		}
		return false;
	}

	/*
	 * 加载地址资源
	 */
	private void loadForURL() {
		if (getIntentTYPEData() == OPEN_TYPE_MSDK) {
			// trim is called directly on the URL extra, so callers must supply it whenever the
			// type is OPEN_TYPE_MSDK.
			pWebView.loadUrl(getIntentURLData().trim());
		} else if (getIntentTYPEData() != OPEN_TYPE_OTHERS) {
			ResourceHelper.showTipStr(getApplicationContext(), decrypt_string.decrypt(new int[]{10698, 84506, 86256, 120528, 85221, 91922, 96304, 113875, 230, 107069, 96768, 85052, 108958, 87345, 89906, 96441, 94824, 85703, 92016, 97682}));
		}
	}

	/*
	 * 获取URL地址资源
	 */
	private String getIntentURLData() {
		return getIntent().getStringExtra(decrypt_string.decrypt(new int[]{4030, 203, 204, 210, 243, 237, 250, 245}));
	}

	/*
	 * 获取URL标识类型
	 */
	private Integer getIntentTYPEData() {
		// A missing extra reads as 0, which matches neither code, so loadForURL shows its tip.
		return Integer.valueOf(getIntent().getIntExtra(decrypt_string.decrypt(new int[]{15074, 150, 155, 146, 135}), 0));
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int KeyCode, KeyEvent event) {
		// Every key press, not just Back, sets this static logger flag before the key is handled.
		YDLogger.DEBUG_MODES = true;
		// Back first walks the WebView's own history; only when there is no earlier page does the
		// default handling run and finish the activity.
		if (KeyCode == KeyEvent.KEYCODE_BACK && pWebView.canGoBack()) {
			pWebView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(KeyCode, event);
	}

	/**
	 * WebView添加的Activity返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// A result with no data Intent is ignored, apart from the base handling above.
		if (intent == null) {
			return;
		}
		// getExtras is read without a null check, so a returned Intent is expected to carry
		// extras.
		String msg = intent.getExtras().getString(decrypt_string.decrypt(new int[]{7495, 53, 34, 52, 50, 43, 51, 4, 40, 35, 34}));
		if (!TextUtils.isEmpty(msg)) {
			msg.equalsIgnoreCase(decrypt_string.decrypt(new int[]{16877, 158, 152, 142, 142, 136, 158, 158}));
		}

		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * Returns whatever setGoPay stored last, or null if it was never set, for every instance
	 * alike.
	 */
	public static IPayStateByGone getGoPay() {
		return goPay;
	}

	/**
	 * Replaces the shared static value for all instances; it is not cleared when this activity is
	 * destroyed.
	 */
	public static void setGoPay(IPayStateByGone goPay) {
		WebViewActivity.goPay = goPay;
	}

}
