package com.bytedance.sdk.component.cache2;

import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * URL router that resolves a URL to a strategy type using pattern rules
 * loaded from configuration JSON.
 * Results are cached in an LRU cache for fast repeated lookups.
 */
public class UrlRouter {

    /**
     * A single routing rule that matches URLs by pattern and assigns a strategy type.
     */
    public static final class Rule {

        /** The compiled regex pattern used to match URLs against this rule. */
        Pattern pattern;

        /** The strategy priority when this rule matches. */
        Strategy priority;

        /** Entries added to {@link MatchResult#hosts} when this rule matches. */
        List<String> excludePaths;

        /** Entries added to {@link MatchResult#paths} when this rule matches. */
        List<String> includePaths;

        /**
         * Private, so rules are only built by parseRule.
         */
        private Rule() {
        }
    }

    /**
     * The resolved routing result containing the strategy type and the collected sets of matching rules.
     */
    public static final class MatchResult {

        /** The resolved strategy type for the matched URL. */
        Strategy type = Strategy.DEFAULT;

        /** Entries collected from the matching rules' {@link Rule#excludePaths}. */
        Set<String> hosts = new HashSet<>();

        /** Entries collected from the matching rules' {@link Rule#includePaths}. */
        Set<String> paths = new HashSet<>();

        MatchResult() {
        }
    }

    /** LRU cache mapping URLs to their resolved match results for fast repeated lookups. */
    private final LruCache<String, MatchResult> cache;

    /** Map from host strings to their associated URL routing rules. */
    private final Map<String, List<Rule>> rules = new ConcurrentHashMap<>();

    /** Configuration storage for persisting/loading routing rules. */
    private final Config.Store store;

    /** The application identifier used for storage key generation. */
    private final String appId;

    /** Flag indicating whether routing rules have been loaded from configuration. */
    private volatile boolean loaded = false;


    UrlRouter(String appId, int size, Config.Store store, Executor executor, JSONObject config) {
        this.appId = appId;
        if (size <= 0) {
            // LruCache rejects a maximum size of zero or less, so non-positive sizes fall back to
            // 16 entries.
            this.cache = new LruCache<>(16);
        } else {
            this.cache = new LruCache<>(size);
        }
        this.store = store;
        if (config == null) {
            // With no config, only an empty entry is stored and no rules load, so resolve throws
            // RouterException until update() is called.
            store.put(buildCacheKey(appId), new Config.Store.Empty(){});
        } else {
            update(config);
        }
    }

    /**
     * Updates the routing rules from the given configuration JSON and persists it to storage.
     * @param config the configuration JSON containing routing rules
     */
    void update(JSONObject config) {
        // Rules are parsed before persisting; the config is stored even if parsing stopped partway
        // with a JSON error.
        parseRules(config);
        store.put(buildCacheKey(appId), config.toString());
    }

    /**
     * Matches the given URL against routing rules and returns the resolved strategy result.
     * If the URL's host equals an entry of the given set or is a subdomain of one,
     * the result carries {@link Strategy#WHITELISTED}.
     * @param url the URL to match against routing rules
     * @param whiteList set of host names that are matched directly
     * @return the match result containing strategy type and collected sets
     */
    MatchResult match(String url, Set<String> whiteList) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getAuthority();
        String path = uri.getPath();
        // The key keeps only scheme, authority and path, so URLs that differ only in query or
        // fragment share one cached result.
        String cacheKey = new Uri.Builder()
            .scheme(scheme).authority(host).path(path).toString();
        MatchResult result = new MatchResult();
        // A URL without an authority gets DEFAULT and is not cached.
        if (host == null || host.isEmpty()) {
            result.type = Strategy.DEFAULT;
            return result;
        }

        // Checked before the cache and never cached. getAuthority includes any port and user info,
        // so an authority with a port does not equal a bare entry.
        for (String item: whiteList) {
            if (host.equals(item) || host.endsWith(decrypt_string.decrypt(new int[]{42789, 11}) + item)) {
                result.type = Strategy.WHITELISTED;
                return result;
            }
        }
        MatchResult matchResult = cache.get(cacheKey);
        if (matchResult != null) {
            return matchResult;
        }

        return resolve(cacheKey);
    }

    private void parseRules(JSONObject jsonObject) {
        // Rules are replaced, not merged; the LRU cache is emptied, so results cached under the
        // old rules are not returned.
        rules.clear();
        cache.evictAll();
        try {
            JSONObject ruleSet = jsonObject.getJSONObject(decrypt_string.decrypt(new int[]{3969, 226, 238, 239, 245, 228, 239, 245}));
            for (Iterator<String> i = ruleSet.keys(); i.hasNext(); ) {
                String host = i.next();
                JSONArray ruleList = ruleSet.getJSONArray(host);
                List<Rule> routeCfgList = new LinkedList<>();
                // The list is put into the map before it is filled, so a JSON error partway leaves
                // a partly filled list for this host.
                rules.put(host, routeCfgList);
                for (int cfgIndex = 0; cfgIndex<ruleList.length(); cfgIndex++) {
                    Rule rule = parseRule(ruleList.getJSONObject(cfgIndex));
                    routeCfgList.add(rule);
                }
            }
        } catch (JSONException e) {
            Logger2.errorWithThrowable(decrypt_string.decrypt(new int[]{16386, 82, 99, 112, 113, 103, 34, 97, 109, 108, 100, 107, 101, 119, 112, 99, 118, 107, 109, 108, 113, 34, 100, 99, 107, 110, 103, 102, 46, 34, 112, 103, 113, 114, 109, 108, 113, 103, 56, 34}) + jsonObject.toString(), e);
        }
        // Set even after a JSON error, so getRules stops throwing once any config has been parsed.
        loaded = true;
    }

    private MatchResult resolve(String sourceUrl) throws RouterException {
        MatchResult matchResult = new MatchResult();
        Uri sourceUri = Uri.parse(sourceUrl);
        String scheme = sourceUri.getScheme();
        String host = sourceUri.getAuthority();
        // Keeps only the last two parts of the authority: four parts yield parts three and four
        // rejoined, two parts are returned unchanged, and one part yields null.
        String realHost = extractHost(host);
        if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host) || realHost == null) {
            matchResult.type = Strategy.DEFAULT;
            return matchResult;
        }
        List<Rule> cfgList = getRules(realHost);
        if (cfgList == null) {
            // A host with no rules gets DEFAULT, and the result is not cached.
            return matchResult;
        }
        Strategy matchType = matchResult.type;
        for (Rule rule : cfgList) {
            // find() matches anywhere in the key, not the whole string; rules are tested in list
            // order.
            if (rule.pattern.matcher(sourceUrl).find()) {
                // Using >= lets a later rule of equal priority replace an earlier one, and the
                // highest priority under Strategy's compareTo wins.
                if (rule.priority.compareTo(matchType) >= 0) {
                    matchType = rule.priority;
                    matchResult.type = matchType;
                }
                // Entries are collected from every matching rule, not just the one whose priority
                // won.
                matchResult.hosts.addAll(rule.excludePaths);
                matchResult.paths.addAll(rule.includePaths);
            }
        }
        cache.put(sourceUrl, matchResult);
        return matchResult;
    }

    private static String extractHost(String authority) {
        if (authority == null) {
            return null;
        }
        String[] parts = authority.split(decrypt_string.decrypt(new int[]{35997, 198, 179, 192}));
        int len = parts.length;
        if (len < 2) {
            return null;
        }
        if (len == 2) {
            return authority;
        }
        return parts[len - 2] + decrypt_string.decrypt(new int[]{58857, 199}) + parts[len - 1];
    }

    private List<Rule> getRules(String host) throws RouterException {
        if (!loaded) {
            throw new RouterException(decrypt_string.decrypt(new int[]{52068, 52, 1, 22, 9, 13, 23, 23, 13, 11, 10, 68, 7, 11, 10, 2, 13, 3, 68, 13, 23, 68, 11, 17, 16, 0, 5, 16, 1, 0, 69}));
        }
        return rules.get(host);
    }

    private static Rule parseRule(JSONObject jsonObject)
        throws JSONException {
        Rule cfg = new Rule();
        // The pattern and priority are required and throw JSONException if missing; both path
        // arrays are optional.
        cfg.pattern = Pattern.compile(jsonObject.getString(decrypt_string.decrypt(new int[]{59203, 51, 34, 55, 55, 38, 49, 45})));
        cfg.priority = Strategy.parse(jsonObject.getString(decrypt_string.decrypt(new int[]{45299, 148, 129, 156, 134, 131})));
        cfg.excludePaths = new ArrayList<>();
        JSONArray denyPaths = jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{35825, 152, 159, 146, 157, 132, 149, 148, 149, 174, 156, 148, 133, 153, 158, 149, 130}));
        if (denyPaths != null) {
            for (int i = 0; i < denyPaths.length(); i++) {
                String path = denyPaths.getString(i);
                cfg.excludePaths.add(path);
            }
        }
        cfg.includePaths = new ArrayList<>();
        JSONArray allowPaths = jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{15979, 14, 19, 8, 7, 30, 15, 14, 15, 52, 6, 14, 31, 3, 4, 15, 24}));
        if (allowPaths != null) {
            for (int i = 0; i < allowPaths.length(); i++) {
                cfg.includePaths.add(allowPaths.getString(i));
            }
        }
        return cfg;
    }

    private static String buildCacheKey(String appId) {
        // One storage key per appId, so each app's rules are persisted separately.
        return decrypt_string.decrypt(new int[]{62306, 1, 13, 15, 76, 0, 27, 22, 7, 6, 3, 12, 1, 7, 76, 11, 7, 17, 76, 21, 7, 0, 76, 8, 17, 0, 16, 11, 6, 5, 7, 80, 76, 50, 7, 16, 15, 11, 17, 17, 11, 13, 12, 33, 13, 12, 4, 11, 5, 76}) + appId;
    }

    /** Exception thrown when the router is accessed before configuration has been loaded. */
    public static class RouterException extends IllegalStateException {

        RouterException(String message) {
            super(message);
        }
    }
}
