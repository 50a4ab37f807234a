package com.bytedance.sdk.openadsdk.core.endcard.web.param;

/**
 * The parameters an end card hands its web page presenter (its "end_card_param" value). Nothing in
 * the program defines what they carry, so binding one takes nothing over.
 */
public class EndCardParam {
    public void bind(EndCardParam param) {
    }
}
