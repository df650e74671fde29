/*
 * Stand-in declaration for a type of an ad SDK that no registry here serves; it holds only what the
 * com.bykv...video.api files of the app use.
 */
package com.bykv.vk.openvk.component.video.api.ci;

import com.bykv.vk.openvk.component.video.api.z.it;

public interface u {

  /** Told of a video info with an int value; ci.f_2 gives it an empty default. */
  interface u_2 {
    void f(it videoInfo, int i);
  }
}
