/*
 * Keyframe lookup contract that b_2 implements over a keyframe list.
 */
package com.airbnb.lottie.animation.keyframe;

import com.airbnb.lottie.value.Keyframe;

public interface a_2 {
    Keyframe b();

    float d();

    boolean f(float progress);

    boolean h(float progress);

    boolean isEmpty();

    float l();
}
