/*
 * Connects ReceivedFlagDetailFragment's four view fields to views found by id in the inflated
 * layout. The constructor fills the fields through findRequiredViewAsType, which fails if an id is
 * absent or has the wrong type. unbind clears the fields and its own target reference.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;

public class ReceivedFlagDetailFragment_ViewBinding implements Unbinder {
  private ReceivedFlagDetailFragment target;

  public ReceivedFlagDetailFragment_ViewBinding(ReceivedFlagDetailFragment target, View source) {
    this.target = target;

    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.doctor_avatar, "field 'mAvatar'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.doctor_name, "field 'mName'", TextView.class);
    target.mThanks = Utils.findRequiredViewAsType(source, R.id.thanks, "field 'mThanks'", TextView.class);
    target.mReceivedFlag = Utils.findRequiredViewAsType(source, R.id.received_flag, "field 'mReceivedFlag'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReceivedFlagDetailFragment target = this.target;
    // Clearing target first makes any second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mName = null;
    target.mThanks = null;
    target.mReceivedFlag = null;
  }
}
