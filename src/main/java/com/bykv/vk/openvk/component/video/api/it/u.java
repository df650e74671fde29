/*
 * Declares callbacks that report events about an f_2 view: surface texture and surface holder
 * events, surface format and size changes, child view events, and integer values and state
 * changes.
 */
package com.bykv.vk.openvk.component.video.api.it;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;
import android.view.View;

public interface u {

  void ci(f_2 view, View child);

  void f(f_2 view, int value);

  void f(f_2 view, SurfaceTexture surfaceTexture);

  void f(f_2 view, SurfaceHolder surfaceHolder);

  void f(f_2 view, View child);

  void it(f_2 view, View child);

  void ln(f_2 view, View child);

  void u();

  void u(f_2 view, int value);

  void u(f_2 view, int state, boolean stateInstant);

  void u(f_2 view, SurfaceTexture surfaceTexture);

  void u(f_2 view, SurfaceHolder surfaceHolder);

  /**
   * The arguments follow the order of SurfaceHolder.Callback.surfaceChanged: holder, format,
   * width, height.
   */
  void u(f_2 view, SurfaceHolder surfaceHolder, int format, int width, int height);

  void u(f_2 view, View child);

  void u(f_2 view, View child, boolean viewInCurrent, boolean playerInBack);

  void z(f_2 view, View child);
}
