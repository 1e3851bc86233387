/*
 * Binds RoomFreeFragment's rv_game view to mRvGame when its layout is attached, using the
 * required-view lookup; unbind releases nothing.
 */
package com.gartaro.redgame.ui.mgr;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.gartaro.redgame.R;

import butterknife.internal.Utils;

public class RoomFreeFragment_ViewBinding implements Unbinder {
  public RoomFreeFragment_ViewBinding(RoomFreeFragment target, View source) {
    target.mRvGame = Utils.findRequiredViewAsType(source, R.id.rv_game, "field 'mRvGame'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
