package com.peltebex.peltebex.ui.widget.customgridview;

import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;

public abstract class AbstractDynamicGridAdapter extends BaseAdapter implements DynamicGridAdapterInterface {

  /**
   * This counter is never reset, not even by clearIds, so ids are not reused after a clear.
   */
  private int nextId = 0;

  private HashMap itemIds = new HashMap();

  protected void registerAll(List list) {
    for(Object obj : list){
      register(obj);
    }
  }

  protected void register(Object obj) {
    itemIds.put(obj, nextId++);
  }

  protected void clearIds() {
    itemIds.clear();
  }

  protected void unregister(Object obj) {
    itemIds.remove(obj);
  }

  /**
   * Ids follow the object, not the position. Every item getItem returns should be registered;
   * an item without an id is registered here when its id is first asked for.
   */
  public final long getItemId(int position) {
    if(position >= 0 && position < getCount()) {
      Object obj = getItem(position);
      Integer id = (Integer) itemIds.get(obj);
      if(id == null) {
        register(obj);
        id = (Integer) itemIds.get(obj);
      }
      return id.intValue();
    } else {
      return -1L;
    }
  }

  public final boolean hasStableIds() {
    return true;
  }

}
