/*
 * Serves WebView resource requests for an ad template from local data where it can.
 * interceptRequest sorts each URL by resource type. Image-type URLs are answered through
 * createResponse, which opens a stream from ImageLoader using the key that
 * AdJsonBuilder.findValueByKey gives. Other URLs are compared with the ad's image infos when an
 * enabled InterceptProvider is present, and a match is served from that image's local path.
 * Otherwise the provider's getLocalResponse builds the result. createResponse wraps the stream in
 * a WebResourceResponse with the image MIME type and, on API 21 and above, adds one extra response
 * header.
 */
package com.bytedance.sdk.openadsdk.core.nativeexpress.adjson;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.sdk.component.adexpress.util.TemplateUtils;
import com.bytedance.sdk.component.adexpress.cache.ResourceLoadResult;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.config3.AdImageInfo;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.telemetry.ImageLoader;
import com.common.decrypt_string;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ResourceInterceptor {

    /**
     * 资源拦截处理
     *
     * @return 自定义的响应结果
     */
    public static ResourceLoadResult interceptRequest(WebView webView, AdModel adInfo, String url, InterceptProvider interceptProvider) {
        // An empty URL returns null before the resource type is even computed.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        TemplateUtils.ResourceType resourceType = TemplateUtils.getResourceType(url);

        // Matching against the ad's image list needs a provider that reports itself enabled; a
        // disabled provider is still consulted later as the fallback.
        boolean checkResult = interceptProvider != null && interceptProvider.isEnabled();

        AdImageInfo adImageInfo = null;

        // The loop runs only for non-image URLs, since image URLs take their own branch below
        // whatever this loop finds.
        if (resourceType != TemplateUtils.ResourceType.IMAGE && checkResult && adInfo != null) {
            List<AdImageInfo> adImageInfos = adInfo.getImageInfos();
            for (AdImageInfo imageInfo : adImageInfos) {
                if (TextUtils.isEmpty(imageInfo.getUrl())) {
                    continue;
                }
                if (!TextUtils.isEmpty(url)) {
                    String imgUrl = imageInfo.getUrl();
                    // Both the candidate image URL and the requested URL have the same decoded
                    // leading prefix swapped for the same replacement, so two URLs that differ
                    // only in that leading part still compare equal; the first equal entry wins
                    // through the break.
                    String prefix = decrypt_string.decrypt(new int[]{47641, 113, 109, 109, 105, 106});
                    String replacement = decrypt_string.decrypt(new int[]{23213, 197, 217, 217, 221});
                    String logoImg = "";
                    if(imgUrl.startsWith(prefix)) {
                        imgUrl = imgUrl.replaceFirst(prefix, replacement);
                    }
                    if(url.startsWith(prefix)){
                        logoImg = url.replaceFirst(prefix, replacement);

                    }else{
                        logoImg = url;
                    }

                    if (logoImg.equals(imgUrl)) {
                        adImageInfo = imageInfo;
                        break;
                    }
                }
            }
        }


        // Image-type URLs always produce a result of type 5, even when createResponse returns null
        // because no stream could be opened.
        if (resourceType == TemplateUtils.ResourceType.IMAGE) {
            ResourceLoadResult cachedResponse = new ResourceLoadResult();
            cachedResponse.setType(5);
            // 图片资源
            cachedResponse.setResponse(createResponse(url,
                    AdJsonBuilder.findValueByKey(adInfo, url)));
            return cachedResponse;
        }

        // A matched image info is served from its stored local path, with the same result type 5
        // as the image branch.
        if (adImageInfo != null) {
            ResourceLoadResult cachedResponse = new ResourceLoadResult();
            cachedResponse.setResponse(createResponse(url,
                    adImageInfo.getPath()));
            cachedResponse.setType(5);
            return cachedResponse;
        } else {
            if (interceptProvider != null) {
                // With no match, the provider builds the response from the URL, its resource type
                // and a fixed decoded tag; without a provider the method returns null.
                return interceptProvider.getLocalResponse(url, resourceType, decrypt_string.decrypt(new int[]{61612}));
            }
        }

        return null;
    }

    /**
     * 根据 imageKey 生成 WebResourceResponse
     *
     * @return WebResourceResponse
     */
    private static WebResourceResponse createResponse(String url, String imageKey) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        WebResourceResponse response = null;
        try {
            InputStream rs = ImageLoader.openStream(url, imageKey);
            // With no stream available the method returns null and builds no response.
            if (rs == null) {
                return response;
            }
            response = new WebResourceResponse(TemplateUtils.ResourceType.IMAGE.getType(),
                    decrypt_string.decrypt(new int[]{29168, 133, 132, 150, 221, 200}), rs);

            // Before LOLLIPOP the response goes back without headers, since the header getters and
            // setters on WebResourceResponse exist only from API 21.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return response;
            }

            Map<String, String> headMap = response.getResponseHeaders();
            // A fresh response may report no header map, so one is created before the extra header
            // is put into it.
            if (headMap == null) {
                headMap = new HashMap<>();
            }

            headMap.put(decrypt_string.decrypt(new int[]{59036, 221, 255, 255, 249, 239, 239, 177, 223, 243, 242, 232,
                            238, 243, 240, 177, 221, 240, 240, 243, 235, 177, 211, 238, 245, 251, 245, 242}),
                    decrypt_string.decrypt(new int[]{59579, 145}));
            response.setResponseHeaders(headMap);

        } catch (Throwable e) {
            Logger2.error(decrypt_string.decrypt(new int[]{7728, 115, 81, 83, 88, 85, 121, 94, 68, 85, 66, 83, 85,
                            64, 68, 101, 68, 89, 92}),
                    decrypt_string.decrypt(new int[]{30539, 44, 46, 63, 107, 34, 38, 42, 44, 46, 107, 28, 46, 41, 25,
                            46, 56, 36, 62, 57, 40, 46, 25, 46, 56, 59, 36, 37, 56, 46, 107, 46, 57, 57, 36, 57}), e);
        }
        return response;
    }

    /**
     * Supplied by the caller: isEnabled gates URL matching against the ad's images, and
     * getLocalResponse is the fallback for every non-image URL that has no match.
     */
    public interface InterceptProvider {

        /**
         * @param url 拦截地址
         * @return 返回自定义的响应结果
         */
        ResourceLoadResult getLocalResponse(String url, TemplateUtils.ResourceType resourceType, String tag);

        /**
         * 开关检测
         *
         * @return 条件是否开启
         */
        boolean isEnabled();
    }

}
