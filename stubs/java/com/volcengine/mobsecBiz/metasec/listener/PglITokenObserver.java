/*
 * Stand-in for the outside security SDK's token listener (not in this source): told the device
 * token once the security service has obtained one.
 */
package com.volcengine.mobsecBiz.metasec.listener;

public interface PglITokenObserver {
    void onTokenLoaded(String token);
}
