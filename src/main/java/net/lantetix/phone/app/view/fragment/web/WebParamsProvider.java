/*
 * Builds Koin injection parameters that hold a web fragment's log tag. Index 0 and every other
 * index produce equal parameters, so callers may pass any index.
 */
package net.lantetix.phone.app.view.fragment.web;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

public final class WebParamsProvider implements Function0 {

    public final int index;

    public final WebViewFragmentBase fragment;

    public WebParamsProvider(WebViewFragmentBase fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                // logTag is read at call time, not when the provider is built.
                return ParametersHolderKt.parametersOf(fragment.logTag);
            default:
                return ParametersHolderKt.parametersOf(fragment.logTag);
        }
    }
}
