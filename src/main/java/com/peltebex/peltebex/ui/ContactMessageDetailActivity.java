/*
 * Hosts a ContactMessageDetailFragment for the post id passed in the intent.
 */
package com.peltebex.peltebex.ui;

import android.os.Bundle;

import com.peltebex.peltebex.R;

public class ContactMessageDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_message_detail);

        // Runs only on a fresh start. After recreation the fragment manager restores the existing
        // fragment, so adding it again would create a duplicate.
        if (savedInstanceState == null) {
            // A missing post_id yields -1, which is passed to the fragment unchanged.
            int postId = getIntent().getIntExtra("post_id", -1);

            ContactMessageDetailFragment fragment = ContactMessageDetailFragment.newInstance(postId);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contact_message_detail_container, fragment)
                    .commit();
        }
    }
}
