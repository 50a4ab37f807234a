/*
 * Carries a single download event to another process when run on an executor. The constructor
 * captures the event fields and the fixed tag. run() obtains the service on first use from
 * MultiProcessManager with id 3, wraps it through CallbackRegistry.asInterface, and passes all six
 * values to dispatchEvent. Any throwable from the lookup or the dispatch is swallowed, so a failed
 * delivery is simply lost and the executor thread continues.
 */
package com.bytedance.sdk.openadsdk.core.action.click.handler.download.listener;

import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.openadsdk.core.AdServiceProxy;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.MultiProcessManager;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback.CallbackRegistry;
import com.common.decrypt_string;

public class EventReportTask extends NamedRunnable {
	/**
	 * The multi-process proxy service object, which is used to forward the download events.
	 */
	protected AdServiceProxy service;

	String eventTag;
	long timestamp;
	long extra;
	String label;
	String value;

	/**
	 * Final, unlike the event fields. AdDownloadListener fills it with the download URL.
	 */
	private final String tag;

	EventReportTask(String eventTag, long timestamp, long extra, String label, String value, String tag) {
		super(decrypt_string.decrypt(new int[]{50639, 139, 160, 184, 161, 163, 160, 174, 171, 140, 174, 163, 163, 173, 174, 172, 164, 157, 186, 161, 161, 174, 173, 163, 170}));
		this.eventTag = eventTag;
		this.timestamp = timestamp;
		this.extra = extra;
		this.label = label;
		this.value = value;
		this.tag = tag;
	}

	/**
	 * Sends the event through the multi-process service.
	 */
	@Override
	public void run() {
		try {
			// The tag goes first, followed by the event fields in constructor order.
			getService().dispatchEvent(tag, eventTag, timestamp, extra, label, value);
		} catch (Throwable e) {
			// Nothing
		}
	}


	public void setEventTag(String eventTag) {
		this.eventTag = eventTag;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setExtra(long extra) {
		this.extra = extra;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Get multi process service object
	 *
	 * @return the service object {@link AdServiceProxy}
	 */
	protected AdServiceProxy getService() {
		// If the lookup yields null, the field stays null and the lookup is repeated on the next
		// call.
		if (service == null) {
			service = CallbackRegistry.asInterface(MultiProcessManager.getInstance(SdkContext.getContext()).getService(3));
		}
		return service;
	}
}
