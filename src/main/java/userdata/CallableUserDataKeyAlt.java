/*
 * A second memberless key type, kept distinct from the first by its own class; its instances
 * compare by identity.
 */
package userdata;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;

public final class CallableUserDataKeyAlt implements CallableDescriptor.UserDataKey {
}
