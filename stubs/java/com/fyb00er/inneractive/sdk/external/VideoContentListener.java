/*
 * Stand-in for the video-content listener type of an ad network's SDK (not part of this source).
 * Only the type is used here.
 */
package com.fyb00er.inneractive.sdk.external;

public interface VideoContentListener {
}
