/*
 * Builds a Toast whose content view is a ZawgyiTextViewWithBold, so toast text gets the same font
 * choice as the other widgets. Both constructors set the same rounded background, centred black
 * text and 16dp padding. They differ only in duration, which is LENGTH_LONG in the one-argument
 * form. setDefaultStyle, setAccentTextColor and setMessage then act on the single stored text
 * view.
 */
package com.peltebex.peltebex.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.util.Utils;

/**
 * Custom Toast
 *
 */
public class ZgToast extends Toast {
  /**
   * This is the view handed to setView. It is kept so the later style and message calls can change
   * it.
   */
  private final ZawgyiTextViewWithBold textView;
  private final Context context;

  public ZgToast(Context context) {
    super(context);
    this.context = context;
    textView = new ZawgyiTextViewWithBold(context);
    textView.setBackgroundDrawable(
        ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_toast_rounded, null));
    setDuration(Toast.LENGTH_LONG);
    textView.setGravity(Gravity.CENTER);
    // 16 dp is converted to pixels by Utils.dpToPx, so the padding scales with screen density.
    int padding = Utils.dpToPx(context, 16);
    textView.setPadding(padding, padding, padding, padding);
    textView.setTextColor(context.getResources().getColor(android.R.color.black));
    setView(textView);
  }

  /**
   * The duration is passed straight to setDuration, so callers should use Toast.LENGTH_SHORT or
   * LENGTH_LONG.
   */
  public ZgToast(Context context, int duration) {
    super(context);
    this.context = context;
    textView = new ZawgyiTextViewWithBold(context);
    textView.setBackgroundDrawable(
        ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_toast_rounded, null));
    setDuration(duration);
    textView.setGravity(Gravity.CENTER);
    int padding = Utils.dpToPx(context, 16);
    textView.setPadding(padding, padding, padding, padding);
    textView.setTextColor(context.getResources().getColor(android.R.color.black));
    setView(textView);
  }

  /**
   * Padding is set again after the background swap because setting a background that has its own
   * padding replaces the view's padding.
   */
  public void setDefaultStyle() {
    textView.setBackgroundDrawable(
        ResourcesCompat.getDrawable(context.getResources(), R.drawable.rounded_cornered_view, null));
    int padding = Utils.dpToPx(context, 16);
    textView.setPadding(padding, padding, padding, padding);
  }

  public void setAccentTextColor() {
    textView.setTextColor(context.getResources().getColor(R.color.accent));
  }

  public void setMessage(String message) {
    textView.setText(message);
  }
}
