/*
 * Builds Koin parameter holders from an Android Bundle when invoked, and the id chosen at
 * construction decides their shape.
 */
package net.lantetix.phone.app.view.activity;

import android.os.Bundle;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

public final class BundleParametersFactory implements Function0 {
    public final int id;
    public final Bundle args;

    public BundleParametersFactory(int id, Bundle args) {
        this.id = id;
        this.args = args;
    }

    @Override
    public final Object invoke() {
        // Id 1 reads a parcelable list under a fixed key and passes it after a name string; a
        // missing list becomes an empty list, so that parameter is never null. Id 1 also needs
        // args to be non-null. Id 0 and every unlisted id pass the bundle itself as the only
        // parameter.
        switch (this.id) {
            default: {
                return ParametersHolderKt.parametersOf(this.args);
            }
            case 1: {
                List arrayList = this.args.getParcelableArrayList("net.lantetix.phone.DailyHoroscopeListBean");
                return ParametersHolderKt.parametersOf("HoroscopeChannelViewModel",
                        arrayList == null ? CollectionsKt.emptyList() : arrayList);
            }
            case 0: 
        }
        return ParametersHolderKt.parametersOf(this.args);
    }
}
