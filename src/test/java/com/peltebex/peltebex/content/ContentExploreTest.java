package com.peltebex.peltebex.content;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.peltebex.peltebex.AppTest;
import com.peltebex.peltebex.ui.GeneralFragment;
import com.peltebex.peltebex.ui.OwnPostActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import java.util.concurrent.TimeUnit;

public class ContentExploreTest extends AppTest {
    static void dump(View v, StringBuilder sb) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) sb.append(" [").append(((TextView) v).getText()).append("]");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), sb);
    }
    @Test
    public void explore() throws Exception {
        String[] froms = System.getProperty("froms", "propertyNews,propertyKnowledge,propertyQA,propertyIntro,propertyInterview,propertyFengShui,propertyCartoon,propertyBook,propertyDecoration,celebrityInterview,propertyLaws,propertyEvents,testimonial,places").split(",");
        for (String from : froms) {
            try {
                Intent i = new Intent(RuntimeEnvironment.getApplication(), OwnPostActivity.class).putExtra("FROM", from);
                OwnPostActivity a = Robolectric.buildActivity(OwnPostActivity.class, i).setup().get();
                for (int k = 0; k < 40; k++) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20); }
                androidx.viewpager.widget.ViewPager vp = a.findViewById(com.peltebex.peltebex.R.id.item_list_pager);
                for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                    if (!(f instanceof GeneralFragment) || f.getView() == null) continue;
                    int tab = f.getArguments().getInt("tab_position");
                    if (tab != vp.getCurrentItem()) continue;
                    ListView lv = f.getView().findViewById(com.peltebex.peltebex.R.id.listview);
                    StringBuilder sb = new StringBuilder();
                    dump(f.getView(), sb);
                    System.out.println(backend.requests + " frags=" + a.getSupportFragmentManager().getFragments()); System.out.println("== " + from + " tab " + tab + " count=" + (lv.getAdapter() == null ? -1 : lv.getAdapter().getCount()) + " :" + sb.substring(0, Math.min(600, sb.length())));
                }
            } catch (Throwable t) {
                System.out.println("== " + from + " FAILED " + t);
                t.printStackTrace(System.out);
            }
        }
    }
}
