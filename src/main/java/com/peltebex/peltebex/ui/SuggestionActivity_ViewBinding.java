/*
 * Assigns and releases the view fields of SuggestionActivity. The constructor finds each of the
 * thirteen views by id under the source view and checks its type, and unbind clears the fields.
 * Each quoted field name labels the error raised when its view is missing or of another type.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class SuggestionActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null means the bindings are already released.
   */
  private SuggestionActivity target;

  public SuggestionActivity_ViewBinding(SuggestionActivity target, View source) {
    this.target = target;

    // Every lookup is required, so the layout must contain all thirteen ids or the constructor
    // throws.
    target.suggestionName = Utils.findRequiredViewAsType(source, R.id.name, "field 'suggestionName'", ZawgyiEditText.class);
    target.suggestionPhone = Utils.findRequiredViewAsType(source, R.id.phone_no, "field 'suggestionPhone'", ZawgyiEditText.class);
    target.suggestionDetail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'suggestionDetail'", ZawgyiEditText.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", ZawgyiTextViewWithBold.class);
    // The labelName field takes the view whose id is labelSuggestionName.
    target.labelName = Utils.findRequiredViewAsType(source, R.id.labelSuggestionName, "field 'labelName'", ZawgyiTextView.class);
    target.labelPhone = Utils.findRequiredViewAsType(source, R.id.labelPhone, "field 'labelPhone'", ZawgyiTextView.class);
    target.labelDetail = Utils.findRequiredViewAsType(source, R.id.labelDetail, "field 'labelDetail'", ZawgyiTextView.class);
    target.labelSuggest = Utils.findRequiredViewAsType(source, R.id.labelSuggest, "field 'labelSuggest'", ZawgyiTextView.class);
    target.suggestionLinearLayout = Utils.findRequiredViewAsType(source, R.id.suggestionLinearLayout, "field 'suggestionLinearLayout'", LinearLayout.class);
    target.makeSuggestion = Utils.findRequiredViewAsType(source, R.id.makeSuggestion, "field 'makeSuggestion'", MaterialCardView.class);
    target.tvDesc1 = Utils.findRequiredViewAsType(source, R.id.tvDesc1, "field 'tvDesc1'", ZawgyiTextView.class);
    target.tvDesc2 = Utils.findRequiredViewAsType(source, R.id.tvDesc2, "field 'tvDesc2'", ZawgyiTextView.class);
  }

  @Override
  public void unbind() {
    SuggestionActivity target = this.target;
    // Calling unbind twice throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this object no longer holds the
    // activity.
    this.target = null;

    // Clears the activity's references to each bound view.
    target.suggestionName = null;
    target.suggestionPhone = null;
    target.suggestionDetail = null;
    target.toolBar = null;
    target.toolbarTitle = null;
    target.labelName = null;
    target.labelPhone = null;
    target.labelDetail = null;
    target.labelSuggest = null;
    target.suggestionLinearLayout = null;
    target.makeSuggestion = null;
    target.tvDesc1 = null;
    target.tvDesc2 = null;
  }
}
