/*
 * Adapts one stored value to two interfaces: a Keyframe answers the a_2 methods and an Easing
 * answers the DifferentialInterpolator calls, while progress remembers the last fraction or input
 * seen. Each method casts value to the type it needs, so calling a method meant for the other kind
 * of value throws ClassCastException.
 */
package app.animation;

import androidx.constraintlayout.core.motion.utils.DifferentialInterpolator;
import androidx.constraintlayout.core.motion.utils.Easing;

import com.airbnb.lottie.animation.keyframe.a_2;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public final class KeyframeInterpolator implements DifferentialInterpolator, a_2 {
    public final Object value; // value может быть Keyframe или Easing
    public float progress;

    public KeyframeInterpolator(List list) {
        // Starts at -1, so the first f call with any other fraction records it and returns false;
        // for example, f(0.5) gives false and a second f(0.5) gives true.
        this.progress = -1;
        // Only the first element is kept; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        this.value = (Keyframe) list.get(0);
    }

    public KeyframeInterpolator(Easing easing) {
        this.value = easing;
    }

    @Override
    public Keyframe b() {
        return (Keyframe) value;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public float d() {
        return ((Keyframe) this.value).getStartProgress();
    }

    @Override
    public float l() {
        return ((Keyframe) this.value).getEndProgress();
    }

    @Override
    public boolean f(float fraction) {
        // True only when fraction repeats the last recorded progress.
        if (progress == fraction) {
            return true;
        }
        progress = fraction;
        return false;
    }

    @Override
    public float getInterpolation(float input) {
        this.progress = input;
        return (float) ((Easing) this.value).get(input);
    }

    @Override
    public float getVelocity() {
        // Uses the progress stored by the last getInterpolation call, so call that first; with the
        // Easing constructor, progress starts at 0.
        return (float) ((Easing) value).getDiff(progress);
    }

    @Override
    public boolean h(float f) {
        return !((Keyframe) value).isStatic();
    }
}
