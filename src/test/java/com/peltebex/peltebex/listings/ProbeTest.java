package com.peltebex.peltebex.listings;
import org.junit.Test;
public class ProbeTest extends com.peltebex.peltebex.AppTest {
  @Test public void p() throws Exception {
    com.peltebex.peltebex.ui.ItemListActivity a = org.robolectric.Robolectric.buildActivity(com.peltebex.peltebex.ui.ItemListActivity.class).setup().get();
    Thread.sleep(2000); org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) System.out.println("DBGF " + f + " " + f.getArguments());
    androidx.viewpager.widget.ViewPager vp = a.findViewById(com.peltebex.peltebex.R.id.pager);
    System.out.println("DBGP " + vp + " " + (vp == null ? null : vp.getAdapter() + " " + vp.getCurrentItem()));
  }
}
