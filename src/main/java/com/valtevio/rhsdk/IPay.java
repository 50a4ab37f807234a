/*
 * Payment plugin contract with type code 2; prepareOrder defaults to a fixed string.
 */
package com.valtevio.rhsdk;

import com.common.decrypt_string;

public interface IPay extends IPlugin {
    int PLUGIN_TYPE = 2;

    default String prepareOrder(YDPayParams payParams) {
        return decrypt_string.decrypt(new int[]{55315});
    }

    void pay(YDPayParams payParams);
}
