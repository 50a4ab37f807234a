/*
 * Falls back to a native dialog end card when the inherited rendering fails. It builds an av
 * dialog from a drawable, the fixed text from p(), a title from MaterialMeta and a label. Both
 * dialog callbacks dismiss it and forward to the listener. It then shows the dialog and returns a
 * success result that carries it.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.p.e.p;

import android.app.Activity;

import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.core.component.reward.dialog.EndCardListener;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.MaterialMeta;
import com.bytedance.sdk.openadsdk.core.widget.av;
import com.common.decrypt_string;

public class yp extends com.bytedance.sdk.openadsdk.core.component.reward.p.e.p.p {

	/**
	 * Replaced on every call that reaches the fallback; null until then.
	 */
	private av yp = null;

	public yp(Activity activity, AdModel adInfo) {
		super(activity, adInfo);
	}

	@Override
	public com.bytedance.sdk.openadsdk.core.component.reward.ut.yp.p p(final EndCardListener listener) {
		com.bytedance.sdk.openadsdk.core.component.reward.ut.yp.p result = super.p(listener);
		// A successful inherited result is returned unchanged, and no dialog is built.
		if (result.e()) {
			return result;
		}
		yp = new av(t);
		yp.p(ResourceUtils
						.getDrawable(t,
								decrypt_string.decrypt(new int[]
										{
												2435, 247, 247, 220, 241, 230, 247, 226, 234, 237, 220, 228, 234, 229, 247
										})
						)).p(p())
				.e(MaterialMeta.buildTitle(av, z, nb))
				.ut(decrypt_string.decrypt(new int[]{30288, 73994, 70993, 124496, 75690}));

		yp.p(com.bytedance.sdk.openadsdk.res.b.o(t));

		// A final local is needed for the anonymous callbacks, and it pins them to this dialog
		// even if the field is replaced later.
		final av endCardDialog = yp;
		yp.p(new av.p() {
			@Override
			public void p() {
				endCardDialog.dismiss();
				if (listener != null) {
					listener.p();
				}
			}

			@Override
			public void yp() {
				endCardDialog.dismiss();
				if (listener != null) {
					listener.yp();
				}
			}
		});
		yp.show();
		// The dialog travels with the success result, so the caller can reach the shown instance.
		return new com.bytedance.sdk.openadsdk.core.component.reward.ut.yp.p(true, 0, decrypt_string.decrypt(new int[]{60321}), yp);
	}

	@Override
	public String p() {
		// Constant text, also passed into the dialog above through p().
		return decrypt_string.decrypt(new int[]
				{
						43870, 117555, 130754, 117750, 128684, 120209, 76009, 128201, 127496, 129519, 87122, 118129, 130936, 74463, 120249, 120243, 74396, 121941, 74392, 78799, 87122, 129747, 128201, 75483, 129890, 127496, 129519
				}
		);
	}

}
