package com.bytedance.sdk.component.image;

import java.util.Map;

/** A loaded image: a Bitmap or the raw bytes, the response headers and whether it is a GIF. */
public class ImageResponse {
    private final String url;
    private final Object data;
    private final byte[] rawData;
    private final Map<String, String> headers;
    private final boolean gif;
    private final boolean fromCache;

    public ImageResponse(String url, Object data, byte[] rawData, Map<String, String> headers, boolean gif, boolean fromCache) {
        this.url = url;
        this.data = data;
        this.rawData = rawData;
        this.headers = headers;
        this.gif = gif;
        this.fromCache = fromCache;
    }

    public String getUrl() {
        return url;
    }

    public Object getData() {
        return data;
    }

    public byte[] getRawData() {
        return rawData;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public boolean isGif() {
        return gif;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    /** The image's MIME type read from its bytes (e.g. of a PNG or GIF), or null when they aren't an image. */
    public String getImageType() {
        if (rawData == null) {
            return null;
        }
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeByteArray(rawData, 0, rawData.length, options);
        return options.outMimeType;
    }

    /** The image's three most frequent colours (4 bits a channel), or null when it can't be decoded. */
    public ColorInfo getColorInfo() {
        android.graphics.Bitmap bitmap = data instanceof android.graphics.Bitmap ? (android.graphics.Bitmap) data
                : rawData != null ? android.graphics.BitmapFactory.decodeByteArray(rawData, 0, rawData.length) : null;
        if (bitmap == null) {
            return null;
        }
        java.util.Map<Integer, Integer> counts = new java.util.HashMap<>();
        int step = Math.max(1, Math.max(bitmap.getWidth(), bitmap.getHeight()) / 64);
        for (int y = 0; y < bitmap.getHeight(); y += step) {
            for (int x = 0; x < bitmap.getWidth(); x += step) {
                counts.merge(bitmap.getPixel(x, y) & 0xFFF0F0F0 | 0xFF000000, 1, Integer::sum);
            }
        }
        java.util.List<java.util.Map.Entry<Integer, Integer>> ranked = new java.util.ArrayList<>(counts.entrySet());
        ranked.sort((a, b) -> b.getValue() - a.getValue());
        int[] top = new int[3];
        for (int i = 0; i < 3; i++) {
            top[i] = ranked.get(Math.min(i, ranked.size() - 1)).getKey();
        }
        return new ColorInfo(top[0], top[1], top[2]);
    }

    /** The most, second and third most frequent colours of an image (ARGB). */
    public static class ColorInfo {
        private final int primaryColor;
        private final int secondaryColor;
        private final int tertiaryColor;

        public ColorInfo(int primaryColor, int secondaryColor, int tertiaryColor) {
            this.primaryColor = primaryColor;
            this.secondaryColor = secondaryColor;
            this.tertiaryColor = tertiaryColor;
        }

        public int getPrimaryColor() {
            return primaryColor;
        }

        public int getSecondaryColor() {
            return secondaryColor;
        }

        public int getTertiaryColor() {
            return tertiaryColor;
        }
    }
}
