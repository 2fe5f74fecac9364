/*
 * Wires the bind-email fragment's views after inflation. bind looks up the required text view and
 * button by id in the source and stores them on the target. Button clicks are routed to
 * target.onClick. unbind nulls both fields so the target no longer holds the views.
 */
package com.synetra.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synetra.cn.R;

public class BindEmailFragment$$ViewBinder<T extends com.synetra.fragment.BindEmailFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bindemail_content, "field 'tv_bindemail_content'");
    target.tv_bindemail_content = finder.castView(view, R.id.tv_bindemail_content, "field 'tv_bindemail_content'");
    view = finder.findRequiredView(source, R.id.bt_bindemail_next, "field 'bt_bindemail_next' and method 'onClick'");
    target.bt_bindemail_next = finder.castView(view, R.id.bt_bindemail_next, "field 'bt_bindemail_next'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_bindemail_content = null;
    target.bt_bindemail_next = null;
  }
}
