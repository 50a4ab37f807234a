/*
 * Plain holder for a download's url, channel, name, version name and package name. Its constructor
 * copies every field from a DownloadInfoBuilder, whose chained setters collect the values.
 */
package com.ss.android.download.api.model;

import com.common.decrypt_string;

public class DownloadInfo2 {

    public String url;
    /**
     * The field initializer runs before the constructor body, so the builder's channel, even when
     * null, always replaces this decoded default.
     */
    public String channel = decrypt_string.decrypt(new int[]{3022});
    public String name;
    public String versionName;
    public String packageName;

    public static class DownloadInfoBuilder {
        private String url;
        private String channel;
        private String name;
        private String versionName;
        private String packageName;


        public DownloadInfoBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public DownloadInfoBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public DownloadInfoBuilder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public DownloadInfoBuilder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }


        /**
         * Each call makes a new object from the builder's current values, so one builder can build
         * several.
         */
        public DownloadInfo2 build() {
            DownloadInfo2 downloadInfo2 = new DownloadInfo2(this);
            return downloadInfo2;
        }

    }

    public DownloadInfo2(DownloadInfoBuilder builder) {
        this.url = builder.url;
        this.channel = builder.channel;
        this.name = builder.name;
        this.versionName = builder.versionName;
        this.packageName = builder.packageName;
    }

}
