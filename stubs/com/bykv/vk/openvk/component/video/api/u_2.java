/*
 * Stand-in declaration for a type of an ad SDK that no registry here serves; it holds only what the
 * com.bykv...video.api files of the app use.
 */
package com.bykv.vk.openvk.component.video.api;

/** What the player controller it.z returns from c(). */
public interface u_2 {
}
