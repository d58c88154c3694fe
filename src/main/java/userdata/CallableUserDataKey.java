/*
 * Declares a key type with no members; without equals or hashCode overrides, instances compare by
 * identity.
 */
package userdata;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;

public final class CallableUserDataKey implements CallableDescriptor.UserDataKey {
}
