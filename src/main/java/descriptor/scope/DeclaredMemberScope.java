/*
 * Contract for a scope of declared members. It offers lookups of functions and variables by Name,
 * a type alias lookup by Name, and the name sets for each of those kinds. collectDescriptors adds
 * results into an ArrayList the caller supplies, filtered by descriptor kind and a name predicate.
 */
package descriptor.scope;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor;
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter;

public interface DeclaredMemberScope {
    void collectDescriptors(ArrayList arrayList, DescriptorKindFilter descriptorKindFilter, Function1 nameFilter, LookupLocation lookupLocation);

    Collection getContributedFunctions(Name name, LookupLocation lookupLocation);

    Collection getContributedVariables(Name name, LookupLocation lookupLocation);

    Set getFunctionNames();

    TypeAliasDescriptor getTypeAliasDescriptor(Name name);

    Set getTypeAliasNames();

    Set getVariableNames();
}
