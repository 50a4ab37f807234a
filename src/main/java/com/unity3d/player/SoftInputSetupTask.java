/*
 * Replaces the player's soft input with a freshly configured one on whatever thread runs it. It
 * then shows the new input and tells native code that the keyboard configuration changed. The
 * semaphore is released at the end whether setup succeeded or threw.
 */
package com.unity3d.player;

import com.common.decrypt_string;
import com.unity3d.player.splash.AudioRouteType;

import java.util.concurrent.Semaphore;

final class SoftInputSetupTask implements Runnable {
  final String text;
  final boolean visible;
  final boolean autocorrect;
  final String hint;
  final boolean secure;
  final boolean singleLine;
  final int maxLength;
  final UnityPlayer player;
  final boolean multiline;
  final boolean immediate;
  final int inputType;
  final UnityPlayer unityPlayer;
  /**
   * Released exactly once, in run's finally block.
   */
  final Semaphore semaphore;

  SoftInputSetupTask(UnityPlayer activity, UnityPlayer unityplayer, String text, int inputType,
      boolean multiline, boolean secure, boolean autocorrect, boolean immediate, String hint,
      int maxLength, boolean singleLine, boolean visible, Semaphore semaphore) {
    player = activity;
    unityPlayer = unityplayer;
    this.text = text;
    this.inputType = inputType;
    this.multiline = multiline;
    this.secure = secure;
    this.autocorrect = autocorrect;
    this.immediate = immediate;
    this.hint = hint;
    this.maxLength = maxLength;
    this.singleLine = singleLine;
    this.visible = visible;
    this.semaphore = semaphore;
  }

  @Override
  public final void run() {
    try {
      // Any current input is dismissed first, so only one soft input is active at a time.
      if (player.mSoftInput != null) {
        player.dismissSoftInput();
      }

      UnityPlayer target = player;
      int platform = SoftInputProvider.getType();
      // A resolved type of 2 selects AlternateSoftInput; any other value selects DefaultSoftInput.
      target.mSoftInput = AudioRouteType.resolve(platform) == 2
          ? new AlternateSoftInput(player.mContext, unityPlayer)
          : new DefaultSoftInput(player.mContext, unityPlayer);
      player.mSoftInput.setup(text, inputType, multiline, secure, autocorrect, immediate, hint, maxLength,
          singleLine, visible);
      SoftInput softInput = player.mSoftInput;
      // The listener keeps a reference back to this task.
      softInput.listener = new SoftInputListener(this);
      softInput.showInput();

      player.nativeReportKeyboardConfigChanged();
    } catch (Exception e) {
      UnityLog.Log(6, decrypt_string.decrypt(new int[]{25669, 0, 61, 38, 32, 53, 49, 44, 42, 43, 101, 50, 45, 32,
          43, 101, 42, 53, 32, 43, 44, 43, 34, 101, 22, 42, 35, 49, 44, 43, 53, 48, 49, 101}) + e);
    } finally {
      semaphore.release();
    }
  }
}
