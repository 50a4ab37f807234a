package com.bytedance.sdk.component.adexpress.template.model;

/** One cached express template: its row in the template table and where its files come from. */
public class ExpressTemplate {
    private String key;
    private String id;
    private String name;
    private String version;
    private String content;
    private String expired;
    private long latestVersion;
    private String url;
    private String fileName;
    private String resourceUrl;
    private long timestamp;
    private long lastAccessTime;

    public String getKey() { return key; }

    public ExpressTemplate setKey(String key) { this.key = key; return this; }

    public String getId() { return id; }

    public ExpressTemplate setId(String id) { this.id = id; return this; }

    public String getName() { return name; }

    public ExpressTemplate setName(String name) { this.name = name; return this; }

    /** The value a template cache list keeps for it: its version. */
    public String getValue() { return version; }

    public String getVersion() { return version; }

    public ExpressTemplate setVersion(String version) { this.version = version; return this; }

    public String getContent() { return content; }

    public ExpressTemplate setContent(String content) { this.content = content; return this; }

    public String getExpired() { return expired; }

    public ExpressTemplate setExpired(String expired) { this.expired = expired; return this; }

    public long getLatestVersion() { return latestVersion; }

    public ExpressTemplate setLatestVersion(long latestVersion) { this.latestVersion = latestVersion; return this; }

    public String getUrl() { return url; }

    public ExpressTemplate setUrl(String url) { this.url = url; return this; }

    public ExpressTemplate setFileName(String fileName) { this.fileName = fileName; return this; }

    public ExpressTemplate setResourceUrl(String resourceUrl) { this.resourceUrl = resourceUrl; return this; }

    public long getTimestamp() { return timestamp; }

    public ExpressTemplate setTimestamp(long timestamp) { this.timestamp = timestamp; return this; }

    public void setLastAccessTime(long lastAccessTime) { this.lastAccessTime = lastAccessTime; }
}
