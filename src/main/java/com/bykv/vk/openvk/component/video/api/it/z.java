/*
 * Declares a playback controller contract. It takes video info, moves or reports by long
 * positions, and toggles boolean settings. It exposes its f_2 view and a u_2 object. It accepts
 * three listener kinds declared inside it, which get a muted flag, code and extra pairs, and
 * positions with values or durations.
 */
package com.bykv.vk.openvk.component.video.api.it;

import com.bykv.vk.openvk.component.video.api.u_2;

import java.util.Map;

public interface z {

  com.bykv.vk.openvk.component.video.api.it.f_2 b();

  u_2 c();

  void ci(boolean enabled);

  boolean ci();

  long d();

  void dr();

  void f();

  void f(long position);

  void f(com.bykv.vk.openvk.component.video.api.z.it videoInfo);

  void f(boolean enabled);

  int i();

  void it(long position);

  void it(boolean enabled);

  boolean it();

  void lb();

  void ln();

  boolean m();

  int ns();

  void oe();

  boolean oz();

  long p();

  boolean t();

  void u(int value);

  void u(long position);

  /**
   * Inside this interface f_2, it and u resolve to the nested listener types below, not to the
   * package types with the same names.
   */
  void u(f_2 listener);

  void u(it listener);

  void u(u listener);

  void u(Map<String, Object> extraParams);

  void u(boolean enabled);

  void u(boolean enabled, int value);

  /**
   * Unlike the void f overload for video info, this one returns a boolean.
   */
  boolean u(com.bykv.vk.openvk.component.video.api.z.it videoInfo);

  boolean um();

  boolean uy();

  void x();

  long xz();

  void z(long position);

  void z(boolean enabled);

  boolean z();

  /**
   * Listener registered through u(f_2) that receives a muted flag.
   */
  interface f_2 {

    void u(boolean muted);
  }

  /**
   * Listener registered through u(it) with a no-argument event and a code and extra pair.
   */
  interface it {

    void o_();

    void u(int code, int extra);
  }

  interface z_2 {

    void H_();

    void p_();

    void q_();

    void r_();

    void u(long position, long duration);
  }

  interface u {

    void f(long position, int value);

    void u();

    void u(long position, int value);

    void u(long position, long duration);
  }
}
