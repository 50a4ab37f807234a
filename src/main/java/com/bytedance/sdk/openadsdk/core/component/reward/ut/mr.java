package com.bytedance.sdk.openadsdk.core.component.reward.ut;

import com.bytedance.sdk.openadsdk.core.component.reward.dialog.EndCardListener;

/**
 * What the reward screen's popup steps tell their caller: EndCardListener's close p(), cancel yp()
 * and confirm e(), and p(int) the count a confirmed step grants first (e.g. the extra seconds).
 */
public class mr extends EndCardListener {

    public void p(int count) {
    }
}
