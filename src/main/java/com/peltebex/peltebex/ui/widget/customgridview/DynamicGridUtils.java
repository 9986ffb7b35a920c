package com.peltebex.peltebex.ui.widget.customgridview;

import android.view.View;

import java.util.List;

/**
 * Static helper class for the dynamic GridView
 *
 */
public abstract class DynamicGridUtils {

    /* below 2 methods return the halves of Views*/

    public static float getHalfWidth(View view)
    {
        // Integer division runs before the float conversion, so a 101-pixel width gives 50, not
        // 50.5.
        return Math.abs((view.getRight() - view.getLeft()) / 2);
    }

    public static float getHalfHeight(View view)
    {
        return Math.abs((view.getBottom() - view.getTop()) / 2);
    }
    // move an item from one position to another
    public static void move(List list, int currentPosition, int targetPosition)
    {
        // targetPosition indexes the list after removal: [A,B,C,D] with move(0, 2) gives
        // [B,C,A,D].
        Object obj = list.remove(currentPosition);
        list.add(targetPosition, obj);
    }

}
