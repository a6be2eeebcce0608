/*
 * Rotation state for one placement: which item was shown last and how many times it has been
 * shown.
 */
package com.misaza.sdk;

public class PlacementState {
  public int lastId;
  public int showCount;


  public boolean isAvailable(AdPosition group) {
    AdItem item = group.getAdItem(lastId);
    if (item == null)
      return true;
    return showCount >= item.weight;
  }

  public PlacementState() {

  }

  public PlacementState(AdItem item) {
    lastId = item.id;
    showCount = 0;
    // A new state records its first show, so the count starts at 1.
    ++showCount;
  }
}
