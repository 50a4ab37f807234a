package com.bytedance.sdk.openadsdk.ttderive;

/** What a render-view video player is given of an ad's video: images, id, size and duration. */
public class VideoConfig {
    private final String imageUrl;
    private final String firstImageUrl;
    private final String videoId;
    private final int width;
    private final int height;
    private final long durationMs;

    private VideoConfig(VideoConfigBuilder b) {
        imageUrl = b.imageUrl;
        firstImageUrl = b.firstImageUrl;
        videoId = b.videoId;
        width = b.width;
        height = b.height;
        durationMs = b.durationMs;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getFirstImageUrl() {
        return firstImageUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** In milliseconds. */
    public long getDuration() {
        return durationMs;
    }

    public static class VideoConfigBuilder {
        private String imageUrl;
        private String firstImageUrl;
        private String videoId;
        private int width;
        private int height;
        private long durationMs;

        public VideoConfigBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public VideoConfigBuilder setFirstImageUrl(String firstImageUrl) {
            this.firstImageUrl = firstImageUrl;
            return this;
        }

        public VideoConfigBuilder setVideoId(String videoId) {
            this.videoId = videoId;
            return this;
        }

        public VideoConfigBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public VideoConfigBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public VideoConfigBuilder setDuration(long durationMs) {
            this.durationMs = durationMs;
            return this;
        }

        public VideoConfig build() {
            return new VideoConfig(this);
        }
    }
}
