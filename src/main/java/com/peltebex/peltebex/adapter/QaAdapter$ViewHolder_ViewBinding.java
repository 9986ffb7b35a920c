/*
 * Looks up the seven views of a Q&A list row inside a root view and stores them in the matching
 * fields of a QaAdapter.ViewHolder, then clears those fields on unbind. The constructor does every
 * lookup at once through Utils.findRequiredViewAsType, passing the quoted field name as the
 * lookup's description. unbind may run only once for each binding.
 */
package com.peltebex.peltebex.adapter;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class QaAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QaAdapter.ViewHolder target;

  public QaAdapter$ViewHolder_ViewBinding(QaAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_qa_question, "field 'mNewsTitle'", ZawgyiTextViewWithBold.class);
    target.mQuestioner = Utils.findRequiredViewAsType(source, R.id.tv_qa_questioner, "field 'mQuestioner'", ZawgyiTextView.class);
    // The answer view tv_qa_answer is stored in mCompanyAddress, which QaAdapter.getView fills
    // with the post's short answer.
    target.mCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_qa_answer, "field 'mCompanyAddress'", ZawgyiTextView.class);
    target.mMainContainer = Utils.findRequiredViewAsType(source, R.id.container_qa, "field 'mMainContainer'", CardView.class);
    target.mLikeButton = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'mLikeButton'", ZawgyiTextView.class);
    target.cvLike = Utils.findRequiredViewAsType(source, R.id.cv_like, "field 'cvLike'", MaterialCardView.class);
    target.cvShare = Utils.findRequiredViewAsType(source, R.id.cv_share, "field 'cvShare'", MaterialCardView.class);
  }

  @Override
  public void unbind() {
    QaAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are cleared, so after this call the
    // binding holds no reference to the holder.
    this.target = null;

    target.mNewsTitle = null;
    target.mQuestioner = null;
    target.mCompanyAddress = null;
    target.mMainContainer = null;
    target.mLikeButton = null;
    target.cvLike = null;
    target.cvShare = null;
  }
}
