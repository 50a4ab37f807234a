/*
 * Relays download lifecycle callbacks either to a local EventDispatcher or, in multi-process mode,
 * to an executor task that forwards the event to another process. Each callback first stores a
 * status code in an AtomicInteger: 1 idle, 2 started, 3 active, 4 paused, 5 failed, 6 finished, 7
 * installed. getStatus reads that code. In multi-process mode the event goes out as an
 * EventReportTask and the local dispatcher is not called here. Otherwise the callback reaches the
 * matching dispatch method with byte counts, a file name and appName, and the callbacks added
 * through setDownloadCallback hang off that dispatcher.
 */
package com.bytedance.sdk.openadsdk.core.action.click.handler.download.listener;

import android.text.TextUtils;

import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.openadsdk.core.eventqueue.EventDispatcher;
import com.bytedance.sdk.openadsdk.core.eventqueue.EventListener2;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessUtils;
import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;

import java.util.concurrent.atomic.AtomicInteger;

public class AdDownloadListener implements DownloadStatusChangeListener {

	private final String downloadUrl;
	/**
	 * Starts at 1, the idle code. Every callback overwrites it before branching, so getStatus
	 * reflects the latest event on both the local and the multi-process path.
	 */
	protected final AtomicInteger status;
	/**
	 * Local fan-out point for the callbacks added through setDownloadCallback, removeCallback and
	 * clearCallback.
	 */
	private EventDispatcher listener;
	private String appName;

	public AdDownloadListener(String downloadUrl, String appName) {
		this.status = new AtomicInteger(1);
		this.downloadUrl = downloadUrl;
		this.appName = appName;
		listener = new EventDispatcher();
	}

	@Override
	public void onIdle() {
		status.set(1);
		if (MultiProcessUtils.isMultiProcess()) {
			// Idle and start have no info object, so the forwarded event carries zero byte counts
			// and a null label.
			sendEvent(decrypt_string.decrypt(new int[]{24850, 125, 124, 91, 118, 126, 119}), 0, 0, null);
			return;
		}
		if (listener != null) {
			listener.dispatchPlain();
		}
	}

	/**
	 * 下载开始
	 *
	 * @param model      下载模型
	 */
	@Override
	public void onDownloadStart(DownloadModel model, DownloadController controller) {
		status.set(2);
		if (MultiProcessUtils.isMultiProcess()) {
			sendEvent(decrypt_string.decrypt(new int[]{55531, 132, 133, 162, 143, 135, 142}), 0, 0, null);
			return;
		}
		if (listener != null) {
			listener.dispatchPlain();
		}
	}

	/**
	 * 下载进度更新
	 */
	@Override
	public void onDownloadActive(DownloadShortInfo info, int percent) {
		status.set(3);
		if (MultiProcessUtils.isMultiProcess()) {
			// In the forwarded event totalBytes travels in the timestamp slot and currentBytes in
			// the extra slot of sendEvent.
			sendEvent(decrypt_string.decrypt(new int[]{64476, 179, 178, 152, 179, 171, 178, 176, 179, 189, 184, 157, 191, 168, 181, 170, 185}), info.totalBytes, info.currentBytes, info.fileName);
			return;
		}
		if (listener != null) {
			// The percent argument is not passed on; listeners receive raw byte counts and derive
			// progress themselves.
			listener.dispatchTimed(info.totalBytes, info.currentBytes, info.fileName, appName);
		}
	}

	/**
	 * 下载暂停
	 */
	@Override
	public void onDownloadPaused(DownloadShortInfo info, int percent) {
		status.set(4);
		if (MultiProcessUtils.isMultiProcess()) {
			sendEvent(decrypt_string.decrypt(new int[]{47547, 212, 213, 255, 212, 204, 213, 215, 212, 218, 223, 235, 218, 206, 200, 222, 223}), info.totalBytes, info.currentBytes, info.fileName);
			return;
		}
		if (listener != null) {
			listener.dispatchUpdate(info.totalBytes, info.currentBytes, info.fileName, appName);
		}
	}

	/**
	 * 下载失败
	 */
	@Override
	public void onDownloadFailed(DownloadShortInfo info) {
		status.set(5);
		if (MultiProcessUtils.isMultiProcess()) {
			sendEvent(decrypt_string.decrypt(new int[]{56568, 151, 150, 188, 151, 143, 150, 148, 151, 153, 156, 190, 153, 145, 148, 157, 156}), info.totalBytes, info.currentBytes, info.fileName);
			return;
		}
		if (listener != null) {
			listener.dispatchComplete(info.totalBytes, info.currentBytes, info.fileName, appName);
		}
	}

	/**
	 * 安装完成
	 */
	@Override
	public void onInstalled(DownloadShortInfo info) {
		status.set(7);
		// Falls back to a fixed string when fileName is null or empty, so both branches report the
		// same name.
		String applicationName = !TextUtils.isEmpty(info.fileName) ? info.fileName : decrypt_string.decrypt(new int[]{35165});
		if (MultiProcessUtils.isMultiProcess()) {
			sendEvent(decrypt_string.decrypt(new int[]{61776, 63, 62, 25, 62, 35, 36, 49, 60, 60, 53, 52}), info.totalBytes, info.currentBytes, applicationName);
			return;
		}
		if (listener != null) {
			listener.dispatchPair(applicationName, appName);
		}
	}

	/**
	 * 下载完成
	 */
	@Override
	public void onDownloadFinished(DownloadShortInfo info) {
		status.set(6);
		if (MultiProcessUtils.isMultiProcess()) {
			sendEvent(decrypt_string.decrypt(new int[]{53135, 224, 225, 203, 224, 248, 225, 227, 224, 238, 235, 201, 230, 225, 230, 252, 231, 234, 235}), info.totalBytes, info.currentBytes, info.fileName);
			return;
		}
		if (listener != null) {
			// Locally only the total size is passed, while the forwarded event also carries
			// currentBytes.
			listener.dispatchLong(info.totalBytes, info.fileName, appName);
		}
	}

	// 事件回调的转发代理函数
	private void sendEvent(String eventTag, long timestamp, long extra, String label) {
		// A new task instance is created for each event, so a queued task keeps its own fields.
		// The download URL becomes the task's fixed tag, and appName is sent as the value on
		// every event.
		Constants.getExecutor().execute(new EventReportTask(eventTag, timestamp, extra, label, appName, downloadUrl));
	}

	/**
	 * Get the current download status
	 *
	 * @return download status
	 */
	public int getStatus() {
		return status.get();
	}

	/**
	 * Set download event change callback
	 */
	public void setDownloadCallback(EventListener2 callback) {
		// With no dispatcher the callback is silently dropped.
		if (listener == null) return;
		listener.addListener(callback);
	}

	/** Removes one callback set before. */
	public void removeCallback(EventListener2 callback) {
		if (listener != null) listener.removeListener(callback);
	}

	/**
	 * Clear callback
	 */
	public void clearCallback() {
		if (listener == null) return;
		listener.clearListeners();
	}
}
