/*
 * ButterKnife binder for ShiMingXinXiFragment. bind looks up both TextViews by id in the source
 * and assigns them to the fragment's public fields, and findRequiredView throws when a view is
 * missing. unbind sets the same two fields back to null.
 */
package com.synetra.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.synetra.cn.R;

public class ShiMingXinXiFragment$$ViewBinder<T extends ShiMingXinXiFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name_shimingxinxi, "field 'tv_name_shimingxinxi'");
    target.tv_name_shimingxinxi = finder.castView(view, R.id.tv_name_shimingxinxi, "field 'tv_name_shimingxinxi'");
    view = finder.findRequiredView(source, R.id.tv_idcard_shimingxinxi, "field 'tv_idcard_shimingxinxi'");
    target.tv_idcard_shimingxinxi = finder.castView(view, R.id.tv_idcard_shimingxinxi, "field 'tv_idcard_shimingxinxi'");
  }

  @Override public void unbind(T target) {
    target.tv_name_shimingxinxi = null;
    target.tv_idcard_shimingxinxi = null;
  }
}
