package com.peltebex.peltebex.content;

import android.view.View;
import android.widget.TextView;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.OwnPostActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import java.util.concurrent.TimeUnit;

public class ContentExploreTest extends com.peltebex.peltebex.AppTest {
    @Test
    public void explore() throws Exception {
        ContentJobsTest.english();
        String[][] cases = {{"propertyKnowledge","land"},{"propertyQA","foreigner"},{"propertyIntro","condo"},{"propertyInterview","director"},{"propertyDecoration","teak"},{"propertyLaws","condominium"},{"testimonial","week"},{"places","inya"},{"propertyFengShui","door"}};
        for (String[] c : cases) {
            try {
                OwnPostActivity a = ContentJobsTest.openList(c[0]);
                for (int k = 0; k < 10; k++) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20); }
                int before = ContentJobsTest.rows(ContentJobsTest.list(a));
                View page = ContentJobsTest.shownPage(a).getView();
                boolean shown = page.findViewById(R.id.searchLayout).isShown();
                int n = backend.requests.size();
                ((TextView) page.findViewById(R.id.searchEditText)).setText(c[1]);
                page.findViewById(R.id.searchCardView).performClick();
                for (int k = 0; k < 30; k++) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20); }
                System.out.println("== " + c[0] + " searchShown=" + shown + " before=" + before + " after=" + ContentJobsTest.rows(ContentJobsTest.list(a)) + " msg=" + ContentJobsTest.shownMessage(a).trim() + " req=" + backend.requests.subList(n, backend.requests.size()));
            } catch (Throwable t) { System.out.println("== " + c[0] + " FAILED " + t); t.printStackTrace(System.out); }
        }
    }
}
