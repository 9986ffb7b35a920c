/*
 * Base activity that, on every onCreate, sets the Facebook SDK application id from a string
 * resource and then initializes the SDK.
 */
package com.peltebex.peltebex.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.FacebookSdk;
import com.peltebex.peltebex.R;

public class BaseActivity extends AppCompatActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
    FacebookSdk.sdkInitialize(this);
  }
}
