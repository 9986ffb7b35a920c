/*
 * Runnable posted after a failed post request that replaces the fragment's loading view with its
 * message text set to the default error message.
 */
package com.peltebex.peltebex.ui;

class GeneralFragment$8$1 implements Runnable {
    final GeneralFragment$8 callback;

    GeneralFragment$8$1(GeneralFragment$8 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.fragment.mFragmentContainer.removeView(GeneralFragment.getLoadingView(this.callback.fragment));
        GeneralFragment.getMessageText(this.callback.fragment).setText(this.callback.fragment.defaultErrorMessage);
        this.callback.fragment.mFragmentContainer.addView(GeneralFragment.getMessageText(this.callback.fragment));
    }
}
