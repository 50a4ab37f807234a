/*
 * Stand-in for the engine's listener of a soft input (com.unity3d.player.SoftInputListener, not in
 * this source); it keeps the task that set the input up.
 */
package com.unity3d.player;

final class SoftInputListener {
    final SoftInputSetupTask task;

    SoftInputListener(SoftInputSetupTask task) {
        this.task = task;
    }
}
