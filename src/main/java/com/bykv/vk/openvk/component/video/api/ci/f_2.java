/*
 * Abstract adapter implementing u.u_2 whose f(it, int) callback does nothing.
 */
package com.bykv.vk.openvk.component.video.api.ci;

import com.bykv.vk.openvk.component.video.api.z.it;

public abstract class f_2 implements u.u_2 {
  @Override public void f(it videoInfo, int i) {

  }
}
