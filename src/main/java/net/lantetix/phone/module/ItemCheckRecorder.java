/*
 * Tracks check states by position in a SparseBooleanArray, measured against an expected item
 * count. Positions never set read as checked. hasUncheckItem reports an unchecked item when the
 * number of entries differs from the count or any entry is false.
 */
package net.lantetix.phone.module;

import android.util.SparseBooleanArray;

public class ItemCheckRecorder {
  public SparseBooleanArray checkedItems;
  public int itemCount;

  public ItemCheckRecorder() {
    checkedItems = new SparseBooleanArray();
  }

  public ItemCheckRecorder(int size) {
    checkedItems = new SparseBooleanArray(size);
    itemCount = size;
  }

  public boolean exists(final int position) {
    return checkedItems.indexOfKey(position) >= 0;
  }

  public boolean get(final int position) {
    // The default is true, so positions with no entry read as checked.
    return checkedItems.get(position, true);
  }

  public boolean hasUncheckItem() {
    // With a count of 5 and three entries that are all true, the sizes differ and this returns
    // true. Entries at positions at or beyond itemCount still add to size().
    return (checkedItems.size() != itemCount) || (checkedItems.indexOfValue(false) >= 0);
  }

  public void reset() {
    // Only the entries are cleared; itemCount keeps its value.
    checkedItems.clear();
  }

  public void set(final int position, boolean check) {
    checkedItems.put(position, check);
  }

  public void setCount(int count) {
    itemCount = count;
  }
}
