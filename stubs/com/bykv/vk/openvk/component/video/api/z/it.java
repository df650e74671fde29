/*
 * Stand-in declaration for a type of an ad SDK that no registry here serves; it holds only what the
 * com.bykv...video.api files of the app use.
 */
package com.bykv.vk.openvk.component.video.api.z;

/** The video info that a player is given. */
public class it {
}
