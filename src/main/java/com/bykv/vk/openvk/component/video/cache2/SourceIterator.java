package com.bykv.vk.openvk.component.video.cache2;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * 记录重试当前到第几次请求
 */

public class SourceIterator {

    private int round;

    private final int maxRounds;

    private final ArrayList<CacheItem> items;

    /**
     * Index of the previous item retrieved from {@link #items}
     */
    private int index = -1;  // previous index, not an index of current item

    private final int size;

    /**
     * Shared by all instances. The shown code only adds to these sets, so a mark lasts for the
     * life of the process.
     */
    private static final Set<String> cachedUrls = new HashSet<String>();

    private static final Set<String> preloadedUrls = new HashSet<String>();

    /**
     * A single URL given this way is tried once, whatever maxRetryCount holds.
     */
    SourceIterator(String url) {
        items = new ArrayList<CacheItem>(1);
        items.add(new CacheItem(url));
        size = 1;
        maxRounds = 1;
    }

    /**
     * Builds the list of items from the given URLs: unmarked URLs first,
     * then preloaded ones, then cached ones.
     */
    SourceIterator(List<String> urls) {
        if (urls.isEmpty()) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{16126, 139, 140, 146, 141, 222, 157, 159, 144, 217, 138, 222, 156, 155, 222, 155, 147, 142, 138, 135}));
        }
        this.size = urls.size();
        items = new ArrayList<CacheItem>(size);
        ArrayList<CacheItem> preloaded = null;
        ArrayList<CacheItem> cached = null;

        // A URL found in both sets counts as cached. Duplicate URLs in the list become separate
        // items.
        for (String url : urls) {
            CacheItem item = new CacheItem(url);
            if (cachedUrls.contains(url)) {
                if (cached == null) cached = new ArrayList<CacheItem>();
                cached.add(item);
            } else if (preloadedUrls.contains(url)) {
                if (preloaded == null) preloaded = new ArrayList<CacheItem>();
                preloaded.add(item);
            } else {
                items.add(item);
            }
        }

        // Unmarked URLs go first, then preloaded ones, then cached ones.
        if (preloaded != null) {
            items.addAll(preloaded);
        }
        if (cached != null) {
            items.addAll(cached);
        }

        // Default rounds are one for two or more URLs and two for a single URL, so a lone source
        // gets one retry.
        final Integer n = VideoCacheManager.maxRetryCount;
        if (n != null && n > 0) {
            maxRounds = n;
        } else {
            maxRounds = size >= 2 ? 1 : 2;
        }
    }

    boolean hasNext() {
        return round < maxRounds;
    }

    /**
     * Returns the next {@link  CacheItem} or throws a {@link NoSuchElementException} if there are no more items
     *
     * @return next item
     */
    CacheItem next() throws NoSuchElementException {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Handing out the last item resets index and advances round, so hasNext turns false right
        // after the last item of the final round.
        int p = index + 1;
        if (p >= size - 1) {
            // last item of this round: start over with the next round
            index = -1;
            round++;
        } else {
            index = p;
        }
        CacheItem next = items.get(p);
        // Gives a running position across rounds: with size 3 and 2 rounds the orders are 0 to 5.
        // For the last item round is already bumped and index is -1, e.g. 1*3 + (-1) = 2.
        next.order = round * size + index;
        return next;
    }

    public class CacheItem {

        int order;

        final String url;

        CacheItem(String url) {
            this.url = url;
        }

        /**
         * Iterators built later from a list move this URL to the end.
         */
        void markCached() {
            SourceIterator.cachedUrls.add(url);
        }

        @SuppressWarnings("unused")
        void markPreloaded() {
            SourceIterator.preloadedUrls.add(url);
        }

        @Override
        public String toString() {
            return url;
        }

    }
}
