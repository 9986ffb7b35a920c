package com.peltebex.peltebex.ui.widget.customgridview;

public interface DynamicGridAdapterInterface {

  // move an item to a new position
  void moveItem(int origPotion, int newPosition);
  /**
   * This is a per-position drag permission; BaseDynamicGridAdapter allows every position.
   */
  boolean canDrag(int position);
  int getNumColumns ();
}
