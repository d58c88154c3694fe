package com.airbnb.lottie.animation.keyframe;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

import i3.ConstantSupplier;

public final class b_2 implements a_2 {
    public Keyframe c;
    public Keyframe b;
    public float d;
    public final List a;

    /**
     * The list must not be empty, because construction immediately looks up the keyframe for
     * progress 0.
     */
    public b_2(List keyframes) {
        // c starts null while b is set, so the first f call always reports a change whatever the
        // progress.
        c = null;
        d = -1.0F;
        this.a = keyframes;
        b = this.a(0.0F);
    }

    // Searches from the end for the keyframe that contains the given progress.
    public final Keyframe a(float progress) {
        int index;
        Keyframe keyframe2;
        List keyframes = a;
        Keyframe keyframe1 = (Keyframe) ConstantSupplier.getFromEnd(keyframes, 1);
        if (progress >= keyframe1.getStartProgress()) {
            keyframe2 = keyframe1;
        } else {
            // The loop skips the first entry, the last entry and the current keyframe. Progress
            // matching none of the others falls back to the first keyframe.
            for(index = keyframes.size() - 2; index >= 1; --index) {
                keyframe1 = (Keyframe) keyframes.get(index);
                if (b == keyframe1 || !keyframe1.containsProgress(progress)) {
                    continue;
                }

                keyframe2 = keyframe1;
                return keyframe2;
            }

            keyframe2 = (Keyframe)keyframes.get(0);
        }

        return keyframe2;
    }

    @Override
    public final Keyframe b() {
        return b;
    }

    @Override
    public final float d() {
        Keyframe first = (Keyframe)a.get(0);
        return first.getStartProgress();
    }

    @Override
    public final float l() {
        Keyframe last = (Keyframe) ConstantSupplier.getFromEnd(a, 1);
        return last.getEndProgress();
    }

    // Returns true when neither the keyframe nor the progress changed since the last call.
    @Override
    public final boolean f(float progress) {
        if (c != b
                || d != progress) {
            c = b;
            d = progress;
            return false;
        }
        return true;
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override
    public final boolean h(float progress) {
        if (b.containsProgress(progress)) {
            // Inside the current keyframe, an update is needed only when that keyframe is not
            // static.
            return !b.isStatic();
        }
        // Outside it, the current keyframe is replaced and a change is always reported.
        b = a(progress);
        return true;
    }
}
