/*
 * Function0 that defers work on a LaunchSyncCoroutine owner until invoked. With param 0 it
 * computes all descriptors, using the ALL kind filter, the all-names filter and the get-all lookup
 * location. Any other value refines the supertypes of the owner's class descriptor through its
 * type refiner.
 */
package descriptor.scope;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

public final class ScopeDescriptorSupplier implements Function0 {
    public final int param;
    public final LaunchSyncCoroutine owner;

    public ScopeDescriptorSupplier(LaunchSyncCoroutine launchSyncCoroutine, int i) {
        this.param = i;
        this.owner = launchSyncCoroutine;
    }

    @Override
    public final Object invoke() {
        switch (this.param) {
            case 0:
                return this.owner.computeDescriptors(DescriptorKindFilter.ALL, MemberScope.Companion.getALL_NAME_FILTER(), NoLookupLocation.WHEN_GET_ALL_DESCRIPTORS);
            default:
                LaunchSyncCoroutine launchSyncCoroutine = this.owner;
                return launchSyncCoroutine.typeRefiner.refineSupertypes(launchSyncCoroutine.classDescriptor);
        }
    }
}
