package com.bytedance.sdk.openadsdk.core.component.reward.draw;

/**
 * What the Draw mode's pager tells the mode: the first page is ready, a page was selected, a page
 * left the screen.
 */
public interface DrawPageListener {

    /** The first page is on screen. */
    void p();

    /** The page at position is selected; next is true when the feed moved forward. */
    void p(boolean next, int position, boolean update);

    /** The page at position left the screen. */
    void p(boolean next, int position);
}
