/* Stand-in for the outside video engine's preload task (not part of this source). */
package com.bykv.vk.component.ttvideo;

public class PreloaderURLItem {
    final String key;
    final long preloadSize;
    final String[] urls;
    final String filePath;
    IPreLoaderItemCallBackListener listener;

    public PreloaderURLItem(String key, String videoId, long preloadSize, String[] urls, String filePath) {
        this.key = key;
        this.preloadSize = preloadSize;
        this.urls = urls;
        this.filePath = filePath;
    }

    public void setCallBackListener(IPreLoaderItemCallBackListener listener) {
        this.listener = listener;
    }
}
