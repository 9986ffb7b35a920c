package com.peltebex.peltebex.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

  public void reset() {
    /*
      Sub classes should override this method to provide their own
      implementation of resetting their state.
     */
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Every subclass gets this setRetainInstance(true) call unless its override skips super.onCreate.
    setRetainInstance(true);
  }


}
