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

  @Override public void r0(Bundle savedInstanceState) {
    super.r0(savedInstanceState);
    // Every subclass gets this K1(true) call unless its override skips super.r0.
    K1(true);
  }


}
