/*
 * Keeps grid items in a list and keeps AbstractDynamicGridAdapter's object-to-id map in step with
 * it, so an item keeps its id when it moves. Each method that changes the list also registers or
 * unregisters ids and then calls notifyDataSetChanged.
 */
package com.peltebex.peltebex.ui.widget.customgridview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDynamicGridAdapter extends AbstractDynamicGridAdapter {
  /**
   * getItems returns this list itself. Items added to it from outside are not registered until
   * getItemId first asks for them.
   */
  private ArrayList items = new ArrayList();

  private Context context;

  private int numColumns;

  public BaseDynamicGridAdapter(Context context, List items, int columnCount) {
    this.context = context;
    this.numColumns = columnCount;
    init(items);
  }

  /**
   * Ids are registered before the items are added, in list order. For example, with a fresh
   * adapter, items [a, b] get ids 0 and 1.
   */
  private void init(List items) {
    registerAll(items);
    this.items.addAll(items);
  }

  public void moveItem(int origPotion, int newPosition) {
    // Only the upper bound is checked. move removes and then reinserts, so for [a, b, c],
    // moveItem(0, 2) gives [b, c, a], and each item keeps its id.
    if(newPosition < getCount()) {
      DynamicGridUtils.move(this.items, origPotion, newPosition);
      this.notifyDataSetChanged();
    }
  }

  public boolean canDrag(int position) {
    return true;
  }

  public int getNumColumns() {
    return this.numColumns;
  }

  public int getCount() {
    return this.items.size();
  }

  public Object getItem(int position) {
    return this.items.get(position);
  }

  public void insert(int position, Object item) {
    register(item);
    this.items.add(position, item);
    this.notifyDataSetChanged();
  }

  public void add(Object item) {
    register(item);
    this.items.add(item);
    this.notifyDataSetChanged();
  }

  public void addAllItems(List items) {
    registerAll(items);
    this.items.addAll(items);
    this.notifyDataSetChanged();
  }

  /**
   * clearIds empties the map but does not reset the id counter, so items registered afterwards
   * continue numbering from where it left off.
   */
  public void clear() {
    clearIds();
    this.items.clear();
    this.notifyDataSetChanged();
  }

  public Context getContext() {
    return context;
  }

  public List getItems() {
    return this.items;
  }

  public void remove(Object item) {
    this.items.remove(item);
    unregister(item);
    this.notifyDataSetChanged();
  }

  /**
   * Replace the adapter with new items
   *
   * @param newItems New items for replacing
   */
  public void replaceItems(List newItems) {
    // clear already notifies observers, so replacing the items sends two change notifications: one
    // for the empty list and one for the new items.
    clear();
    init(newItems);
    this.notifyDataSetChanged();
  }
}
