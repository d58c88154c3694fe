/*
 * Supplies neighbor lookup for a depth-first search over value parameters. A parameter's neighbors
 * are the original descriptors of the parameters it overrides, so walking the graph climbs the
 * override hierarchy. The class holds no state, so the single shared INSTANCE can serve any number
 * of searches.
 */
package app.descriptors;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt;
import kotlin.reflect.jvm.internal.impl.utils.DFS;

import collections.CollectionSizeUtils;

public final class ParameterOverrideNeighbors implements DFS.Neighbors <ValueParameterDescriptor>
{
  public static final ParameterOverrideNeighbors INSTANCE = new ParameterOverrideNeighbors();

  // Neighbors of a parameter are the originals of the parameters it overrides.
  @Override
  public final Iterable<ValueParameterDescriptor> getNeighbors(ValueParameterDescriptor current)
  {
    ValueParameterDescriptor valueParameterDescriptor = current;
    int i = DescriptorUtilsKt.a;

    Iterable<? extends ValueParameterDescriptor> overriddenDescriptors = valueParameterDescriptor.getOverriddenDescriptors();
    // The initial capacity only sizes the storage in advance; the list ends up with exactly one
    // entry per overridden descriptor.
    Collection<ValueParameterDescriptor> list = new ArrayList<>(CollectionSizeUtils.collectionSizeOrDefault(overriddenDescriptors, 10));
    Iterator<? extends ValueParameterDescriptor> iterator = overriddenDescriptors.iterator();
    // An empty override set gives an empty list, so the search stops at that parameter. Entries
    // keep the iteration order of the overridden descriptors.
    for ( ; iterator.hasNext();) {
      ValueParameterDescriptor overridden = iterator.next();
      // Each overridden parameter is mapped to its original, so the search visits original
      // descriptors rather than the overridden ones as they were returned.
      list.add(overridden.getOriginal());
    }

     return list;
  }
}
