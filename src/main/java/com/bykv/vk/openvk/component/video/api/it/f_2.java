/*
 * Declares a generic view contract over a data type T: callers pass a drawable, a seconds count, a
 * muted flag, or data with a weakly held context and a cover flag, and can obtain its View.
 */
package com.bykv.vk.openvk.component.video.api.it;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.ref.WeakReference;

public interface f_2<T> extends com.bykv.vk.openvk.component.video.api.f.u {

  void f();

  void u();

  void u(int seconds);

  void u(Drawable drawable);

  void u(T data, WeakReference<Context> context, boolean showCover);

  void u(boolean muted);

  View z();

  /**
   * Option constants for hiding or always showing the back, close and more buttons and the media
   * view, plus fixed size.
   */
  enum u {
    hideCloseBtn,
    alwayShowBackBtn,
    alwayShowMediaView,
    fixedSize,
    hideBackBtn,
    hideTopMoreBtn
  }
}
