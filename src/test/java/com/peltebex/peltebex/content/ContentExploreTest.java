package com.peltebex.peltebex.content;

import static org.robolectric.Shadows.shadowOf;
import android.net.ConnectivityManager;
import android.widget.ListView;
import com.peltebex.peltebex.ui.OwnPostActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import java.util.concurrent.TimeUnit;

public class ContentExploreTest extends com.peltebex.peltebex.AppTest {
    @Test
    public void explore() throws Exception {
        OwnPostActivity on = ContentJobsTest.openList("propertyQA");
        for (int k = 0; k < 20; k++) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20); }
        java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "qaCaches.dat");
        System.out.println("cache exists " + f.exists() + " " + (f.exists() ? new String(java.nio.file.Files.readAllBytes(f.toPath())).substring(0, 200) : ""));
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        OwnPostActivity qa = Robolectric.buildActivity(OwnPostActivity.class, ContentJobsTest.intent(OwnPostActivity.class).putExtra("FROM", "propertyQA")).setup().get();
        for (int k = 0; k < 30; k++) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20); }
        ListView l = ContentJobsTest.list(qa);
        System.out.println("net " + com.peltebex.peltebex.util.NetService.isNetworkAvailable(qa) + " " + backend.requests + " toasts " + org.robolectric.shadows.ShadowToast.shownToastCount() + " frags " + qa.getSupportFragmentManager().getFragments()); androidx.fragment.app.Fragment fr = ContentJobsTest.shownPage(qa); for (String fn : new String[]{"contentType","extraItems","items"}) { java.lang.reflect.Field fd = fr.getClass().getDeclaredField(fn); fd.setAccessible(true); System.out.println(fn + "=" + fd.get(fr)); }
        System.out.println("adapter " + l.getAdapter() + " count " + (l.getAdapter() == null ? -1 : l.getAdapter().getCount()) + " msg " + ContentJobsTest.shownMessage(qa));
    }
}
