package com.bytedance.sdk.openadsdk.core.nativeexpress.cache;

/**
 * One cached native-express template: its key (group and id joined), version, address, group key,
 * base url and body, and when it was stored. The preloader names the same values subtitle
 * (version), link (url), user agent (base url) and template info (body).
 */
public class CacheRecord {
    private String key;
    private String version;
    private String url;
    private String groupKey;
    private String baseUrl;
    private String content;
    private Long timestamp;

    public String getKey() {
        return key;
    }

    public CacheRecord setKey(String key) {
        this.key = key;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public CacheRecord setVersion(String version) {
        this.version = version;
        return this;
    }

    /** The value a template cache list keeps for the record: its version. */
    public String getValue() {
        return version;
    }

    public CacheRecord setSubtitle(String version) {
        return setVersion(version);
    }

    public String getUrl() {
        return url;
    }

    public CacheRecord setUrl(String url) {
        this.url = url;
        return this;
    }

    public CacheRecord setLink(String url) {
        return setUrl(url);
    }

    public String getGroupKey() {
        return groupKey;
    }

    public CacheRecord setGroupKey(String groupKey) {
        this.groupKey = groupKey;
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public CacheRecord setUserAgent(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public String getContent() {
        return content;
    }

    public CacheRecord setContent(String content) {
        this.content = content;
        return this;
    }

    public String getTemplateInfo() {
        return content;
    }

    public CacheRecord setTemplateInfo(String content) {
        return setContent(content);
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public CacheRecord setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public CacheRecord setTimestamp(long timestamp) {
        return setTimestamp(Long.valueOf(timestamp));
    }
}
