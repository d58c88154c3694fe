/*
 * Lazily computes a scope's member name set from deserialized protobuf member lists. Each name
 * index is resolved through the owner's name resolver, and the resulting names are combined with
 * the scope's non-declared names using SetUtils.plus.
 */
package descriptor.scope;

import java.util.LinkedHashSet;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.NameResolverUtilKt;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedMemberScope;

import collections.SetUtils;

/**
 * param picks the member kind: 0 means functions, and any other value means properties.
 */
public final class FunctionNameSupplier implements Function0 {
    public final int param;
    public final MemberDataHolder holder;
    public final DeserializedMemberScope scope;

    public FunctionNameSupplier(MemberDataHolder memberDataHolder, DeserializedMemberScope deserializedMemberScope, int i) {
        this.param = i;
        this.holder = memberDataHolder;
        this.scope = deserializedMemberScope;
    }

    @Override
    public final Object invoke() {
        int i = this.param;
        MemberDataHolder holder = this.holder;
        // Both branches follow the same steps and differ only in which list and which non-declared
        // name set they read.
        switch (i) {
            case 0: {
                LinkedHashSet names = new LinkedHashSet<>();
                // Each element must be a ProtoBuf.Function, or the cast throws; the LinkedHashSet
                // keeps first-seen order and drops repeated names.
                for (MessageLite function : (Iterable<MessageLite>) holder.functionList) {
                    names.add(NameResolverUtilKt.getName(holder.owner.getC().getNameResolver(), ((ProtoBuf.Function) function).getName()));
                }
                return SetUtils.plus(names, (Iterable) this.scope.getNonDeclaredFunctionNames());
            }
            // Any param other than 0 lands here; for example, 1 or 5 both collect property names.
            default: {
                LinkedHashSet names = new LinkedHashSet<>();
                for (MessageLite property : (Iterable<MessageLite>) holder.propertyList) {
                    names.add(NameResolverUtilKt.getName(holder.owner.getC().getNameResolver(), ((ProtoBuf.Property) property).getName()));
                }
                return SetUtils.plus(names, (Iterable) this.scope.getNonDeclaredVariableNames());
            }
        }
    }
}
