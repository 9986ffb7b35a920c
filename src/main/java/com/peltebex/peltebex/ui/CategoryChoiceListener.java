/*
 * Records category choices from a multi-choice dialog into SearchLocationFragment's shared state
 * as each item is toggled.
 */
package com.peltebex.peltebex.ui;

import android.content.DialogInterface;

/**
 * Records the items picked in a multi-choice dialog of SearchLocationFragment.
 */
class CategoryChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final SearchLocationFragment fragment;

    CategoryChoiceListener(SearchLocationFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (isChecked) {
            // Dialog positions start at 0 while stored ids start at 1, so position 0 is saved as
            // id 1.
            fragment.selectedCategoryIds.add(which + 1);
            fragment.categoryChecked[which] = true;
        } else {
            // Integer.valueOf makes remove drop the id value, not the element at index which + 1.
            fragment.selectedCategoryIds.remove(Integer.valueOf(which + 1));
        }
    }
}
