/*
 * Tracks which keyframe of a list holds the current animation progress. h moves currentKeyframe
 * when the progress leaves it, and b returns it. d and l give the list's progress bounds. f lets
 * callers skip recomputing when neither the keyframe nor the progress has changed since the
 * previous f call.
 */
package com.airbnb.lottie.animation.keyframe;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

import i3.ConstantSupplier;

public final class b_2 implements a_2 {
    public Keyframe cachedKeyframe;
    public Keyframe currentKeyframe;
    public float cachedProgress;
    public final List keyframes;

    public b_2(List keyframes) {
        // cachedKeyframe starts null while currentKeyframe is set, so the first f call always
        // reports a change whatever the progress.
        cachedKeyframe = null;
        cachedProgress = -1.0F;
        this.keyframes = keyframes;
        currentKeyframe = this.findKeyframe(0.0F);
    }

    // Searches from the end for the keyframe that contains the given progress.
    public final Keyframe findKeyframe(float progress) {
        int index;
        Keyframe found;
        // This keyframe is tested by its start alone, so any progress at or beyond its start
        // selects it, even progress past its end.
        Keyframe keyframe = (Keyframe) ConstantSupplier.getFromEnd(keyframes, 1);
        if (progress >= keyframe.getStartProgress()) {
            found = keyframe;
        } else {
            // Indexes size-2 down to 1 are checked with containsProgress, skipping the current
            // keyframe. Index 0 is the fallback and is returned without a check. For example,
            // progress 0.5 where the keyframe from getFromEnd starts at 0.7 tries index 1, then
            // returns index 0 if index 1 does not contain 0.5.
            for(index = keyframes.size() - 2; index >= 1; --index) {
                keyframe = (Keyframe) keyframes.get(index);
                if (currentKeyframe == keyframe || !keyframe.containsProgress(progress)) {
                    continue;
                }

                return keyframe;
            }

            found = (Keyframe)keyframes.get(0);
        }

        return found;
    }

    @Override
    public final Keyframe b() {
        return currentKeyframe;
    }

    @Override
    public final float d() {
        Keyframe first = (Keyframe)keyframes.get(0);
        return first.getStartProgress();
    }

    @Override
    public final float l() {
        Keyframe last = (Keyframe) ConstantSupplier.getFromEnd(keyframes, 1);
        return last.getEndProgress();
    }

    // Returns true when neither the keyframe nor the progress changed since the last call.
    @Override
    public final boolean f(float progress) {
        if (cachedKeyframe != currentKeyframe
                || cachedProgress != progress) {
            cachedKeyframe = currentKeyframe;
            cachedProgress = progress;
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
        if (currentKeyframe.containsProgress(progress)) {
            // Staying in the same keyframe needs an update only if its value can vary, so a static
            // keyframe returns false.
            return !currentKeyframe.isStatic();
        }
        // Leaving the keyframe always reports a change.
        currentKeyframe = findKeyframe(progress);
        return true;
    }
}
