/*
 * Connects each annotated view field of ZtbDetaiFragment to its view in an inflated layout, and
 * gives five row layouts click listeners that forward to the fragment's onClick. bind must run
 * after the layout exists, because every lookup searches source by resource id. The fragment
 * triggers it through ButterKnife.bind right after inflating its detail layout. unbind clears the
 * same nineteen fields that bind set.
 */
package com.synetra.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synetra.cn.R;

/**
 * Generic in T so the same binder serves ZtbDetaiFragment and any subclass; it assigns the fields
 * directly, so none of them can be private.
 */
public class ZtbDetaiFragment$$ViewBinder<T extends ZtbDetaiFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated view being searched and finder knows how to search it; the lookup and
   * the cast both throw when a required id is missing or its view has the wrong type, and the
   * quoted description names the field in that message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused for every lookup, so each listener below must be set before the
    // next findRequiredView overwrites it.
    view = finder.findRequiredView(source, R.id.tv_sbsc_level, "field 'tv_sbsc_level'");
    target.tv_sbsc_level = finder.castView(view, R.id.tv_sbsc_level, "field 'tv_sbsc_level'");
    view = finder.findRequiredView(source, R.id.tv_ztb_number, "field 'tv_ztb_number'");
    target.tv_ztb_number = finder.castView(view, R.id.tv_ztb_number, "field 'tv_ztb_number'");
    view = finder.findRequiredView(source, R.id.tv_ztb_huankuang, "field 'tv_ztb_huankuang'");
    target.tv_ztb_huankuang = finder.castView(view, R.id.tv_ztb_huankuang, "field 'tv_ztb_huankuang'");
    view = finder.findRequiredView(source, R.id.rl_ztb_biaodexiangqing, "field 'rl_ztb_biaodexiangqing' and method 'onClick'");
    target.rl_ztb_biaodexiangqing = finder.castView(view, R.id.rl_ztb_biaodexiangqing, "field 'rl_ztb_biaodexiangqing'");
    // The debouncing listener drops further clicks until the next frame, so a fast double tap
    // reaches onClick only once; all five rows share that one onClick, which picks its action by
    // view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_ztb_yearrate, "field 'tv_ztb_yearrate'");
    target.tv_ztb_yearrate = finder.castView(view, R.id.tv_ztb_yearrate, "field 'tv_ztb_yearrate'");
    view = finder.findRequiredView(source, R.id.tv_zaiquanxinxi, "field 'tv_zaiquanxinxi'");
    target.tv_zaiquanxinxi = finder.castView(view, R.id.tv_zaiquanxinxi, "field 'tv_zaiquanxinxi'");
    view = finder.findRequiredView(source, R.id.tv_toubiaojilu, "field 'tv_toubiaojilu'");
    target.tv_toubiaojilu = finder.castView(view, R.id.tv_toubiaojilu, "field 'tv_toubiaojilu'");
    view = finder.findRequiredView(source, R.id.tv_ztb_baozhang, "field 'tv_ztb_baozhang'");
    target.tv_ztb_baozhang = finder.castView(view, R.id.tv_ztb_baozhang, "field 'tv_ztb_baozhang'");
    view = finder.findRequiredView(source, R.id.tv_ztb_money, "field 'tv_ztb_money'");
    target.tv_ztb_money = finder.castView(view, R.id.tv_ztb_money, "field 'tv_ztb_money'");
    view = finder.findRequiredView(source, R.id.rl_ztb_zhaiquanxianxi, "field 'rl_ztb_zhaiquanxianxi' and method 'onClick'");
    target.rl_ztb_zhaiquanxianxi = finder.castView(view, R.id.rl_ztb_zhaiquanxianxi, "field 'rl_ztb_zhaiquanxianxi'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_ztv_aftermoney, "field 'tv_ztv_aftermoney'");
    target.tv_ztv_aftermoney = finder.castView(view, R.id.tv_ztv_aftermoney, "field 'tv_ztv_aftermoney'");
    view = finder.findRequiredView(source, R.id.tv_sbsc_title, "field 'tv_sbsc_title'");
    target.tv_sbsc_title = finder.castView(view, R.id.tv_sbsc_title, "field 'tv_sbsc_title'");
    view = finder.findRequiredView(source, R.id.item_ztb_type, "field 'item_ztb_type'");
    target.item_ztb_type = finder.castView(view, R.id.item_ztb_type, "field 'item_ztb_type'");
    view = finder.findRequiredView(source, R.id.tv_huankuanbiaoxian, "field 'tv_huankuanbiaoxian'");
    target.tv_huankuanbiaoxian = finder.castView(view, R.id.tv_huankuanbiaoxian, "field 'tv_huankuanbiaoxian'");
    view = finder.findRequiredView(source, R.id.pb_ztb_progress, "field 'pb_ztb_progress'");
    target.pb_ztb_progress = finder.castView(view, R.id.pb_ztb_progress, "field 'pb_ztb_progress'");
    // This row gets the same forwarding listener, but the fragment's onClick has no case for its
    // id, so a click on it leaves intent null and starts nothing.
    view = finder.findRequiredView(source, R.id.rl_ztb_zhuanrangjilu, "field 'rl_ztb_zhuanrangjilu' and method 'onClick'");
    target.rl_ztb_zhuanrangjilu = finder.castView(view, R.id.rl_ztb_zhuanrangjilu, "field 'rl_ztb_zhuanrangjilu'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_ztb_huankuangbiaoxian, "field 'rl_ztb_huankuangbiaoxian' and method 'onClick'");
    target.rl_ztb_huankuangbiaoxian = finder.castView(view, R.id.rl_ztb_huankuangbiaoxian, "field 'rl_ztb_huankuangbiaoxian'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_ztb_biaodejilu, "field 'rl_ztb_biaodejilu' and method 'onClick'");
    target.rl_ztb_biaodejilu = finder.castView(view, R.id.rl_ztb_biaodejilu, "field 'rl_ztb_biaodejilu'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_ztb_progress, "field 'tv_ztb_progress'");
    target.tv_ztb_progress = finder.castView(view, R.id.tv_ztb_progress, "field 'tv_ztb_progress'");
  }

  /**
   * Only nulls the fields, so the fragment stops holding these views; the click listeners stay on
   * the views and still point at target.
   */
  @Override public void unbind(T target) {
    target.tv_sbsc_level = null;
    target.tv_ztb_number = null;
    target.tv_ztb_huankuang = null;
    target.rl_ztb_biaodexiangqing = null;
    target.tv_ztb_yearrate = null;
    target.tv_zaiquanxinxi = null;
    target.tv_toubiaojilu = null;
    target.tv_ztb_baozhang = null;
    target.tv_ztb_money = null;
    target.rl_ztb_zhaiquanxianxi = null;
    target.tv_ztv_aftermoney = null;
    target.tv_sbsc_title = null;
    target.item_ztb_type = null;
    target.tv_huankuanbiaoxian = null;
    target.pb_ztb_progress = null;
    target.rl_ztb_zhuanrangjilu = null;
    target.rl_ztb_huankuangbiaoxian = null;
    target.rl_ztb_biaodejilu = null;
    target.tv_ztb_progress = null;
  }
}
