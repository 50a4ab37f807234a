package com.bykv.vk.openvk.component.video.api.player;

/**
 * The view controller that shows a {@link VideoPlayer}'s video: the player hands it to its reports
 * and its surface callbacks, and the reports key a playback session by it.
 */
public interface VideoPlayerListener {
    /** The parts of the video view a player asks for. */
    enum Feature {
        CONTROL_PANEL,
        SEEK_BAR
    }
}
