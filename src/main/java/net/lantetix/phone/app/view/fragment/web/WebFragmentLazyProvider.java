/*
 * Supplies lazy values for a news content fragment by index. Index 0 builds Koin parameters that
 * carry the fragment's log tag, and any other index looks up the mood_list RecyclerView in the
 * host activity.
 */
package net.lantetix.phone.app.view.fragment.web;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

public final class WebFragmentLazyProvider implements Function0 {

    public final int index;

    public final NewsContentFragment fragment;

    public WebFragmentLazyProvider(NewsContentFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                return ParametersHolderKt.parametersOf(fragment.logTag);
            default:
                Activity it = fragment.getActivity();
                // Gives null when the fragment has no activity, and findViewById can also give
                // null if that layout lacks the id.
                return it != null ? (RecyclerView)it.findViewById(net.lantetix.phone.R.id.mood_list) : null;
        }
    }
}
