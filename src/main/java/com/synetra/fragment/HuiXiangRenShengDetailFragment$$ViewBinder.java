/*
 * Holds the Butter Knife binder for the plan detail fragment, which copies views from an inflated
 * layout into the fragment's fields and later clears them. bind looks up each of the 13 ids in the
 * source view, casts each view to its field's declared type and stores it on the target. unbind
 * sets the same 13 fields back to null. The fragment reaches this class when it calls
 * ButterKnife.bind(this, view) on each freshly inflated detail layout.
 */
package com.synetra.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.synetra.cn.R;

// Generated code from Butter Knife. Do not modify!
public class HuiXiangRenShengDetailFragment$$ViewBinder<T extends com.synetra.fragment.HuiXiangRenShengDetailFragment> implements butterknife.ButterKnife.ViewBinder<T> {

  /**
   * Each lookup goes through findRequiredView, so a layout that lacks one of these ids fails here
   * with the quoted field name in the message instead of leaving a null field. The cast uses the
   * field's declared type, such as TextView or ProgressBar.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_hxrs_yearate, "field 'tv_hxrs_yearate'");
    target.tv_hxrs_yearate = finder.castView(view, R.id.tv_hxrs_yearate, "field 'tv_hxrs_yearate'");
    view = finder.findRequiredView(source, R.id.tv_hxrs_summoney, "field 'tv_hxrs_summoney'");
    target.tv_hxrs_summoney = finder.castView(view, R.id.tv_hxrs_summoney, "field 'tv_hxrs_summoney'");
    view = finder.findRequiredView(source, R.id.iv_lijitoubiao_fragment_ztbdetail, "field 'iv_lijitoubiao_fragment_ztbdetail'");
    target.iv_lijitoubiao_fragment_ztbdetail = finder.castView(view, R.id.iv_lijitoubiao_fragment_ztbdetail, "field 'iv_lijitoubiao_fragment_ztbdetail'");
    view = finder.findRequiredView(source, R.id.pb_hxrs_currprogress, "field 'pb_hxrs_currprogress'");
    target.pb_hxrs_currprogress = finder.castView(view, R.id.pb_hxrs_currprogress, "field 'pb_hxrs_currprogress'");
    view = finder.findRequiredView(source, R.id.tv_hxrs_aftermoney, "field 'tv_hxrs_aftermoney'");
    target.tv_hxrs_aftermoney = finder.castView(view, R.id.tv_hxrs_aftermoney, "field 'tv_hxrs_aftermoney'");
    // The layout id and the field name differ here and at the product-intro row below, so renaming
    // either side means updating both the id and the quoted field string.
    view = finder.findRequiredView(source, R.id.relative_hxrs_jiarujilu, "field 'rl_JoinLog'");
    target.rl_JoinLog = finder.castView(view, R.id.relative_hxrs_jiarujilu, "field 'rl_JoinLog'");
    view = finder.findRequiredView(source, R.id.tv_hxrs_mmname, "field 'tv_hxrs_mmname'");
    target.tv_hxrs_mmname = finder.castView(view, R.id.tv_hxrs_mmname, "field 'tv_hxrs_mmname'");
    view = finder.findRequiredView(source, R.id.tv_hxrs_isone, "field 'tv_hxrs_isone'");
    target.tv_hxrs_isone = finder.castView(view, R.id.tv_hxrs_isone, "field 'tv_hxrs_isone'");
    view = finder.findRequiredView(source, R.id.tv_hxrs_guaranteeway, "field 'tv_hxrs_guaranteeway'");
    target.tv_hxrs_guaranteeway = finder.castView(view, R.id.tv_hxrs_guaranteeway, "field 'tv_hxrs_guaranteeway'");
    view = finder.findRequiredView(source, R.id.tv_hxrs_investlimit, "field 'tv_hxrs_investlimit'");
    target.tv_hxrs_investlimit = finder.castView(view, R.id.tv_hxrs_investlimit, "field 'tv_hxrs_investlimit'");
    view = finder.findRequiredView(source, R.id.tv_hxrs_progress, "field 'tv_hxrs_progress'");
    target.tv_hxrs_progress = finder.castView(view, R.id.tv_hxrs_progress, "field 'tv_hxrs_progress'");
    view = finder.findRequiredView(source, R.id.tv_hxrs_buyinfosize, "field 'tv_hxrs_buyinfosize'");
    target.tv_hxrs_buyinfosize = finder.castView(view, R.id.tv_hxrs_buyinfosize, "field 'tv_hxrs_buyinfosize'");
    view = finder.findRequiredView(source, R.id.relative_hxrs_cpjs, "field 'rl_ProtductExplain'");
    target.rl_ProtductExplain = finder.castView(view, R.id.relative_hxrs_cpjs, "field 'rl_ProtductExplain'");
  }

  /**
   * Clears exactly the fields that bind assigned, so the fragment stops holding on to views from a
   * layout it has discarded.
   */
  @Override public void unbind(T target) {
    target.tv_hxrs_yearate = null;
    target.tv_hxrs_summoney = null;
    target.iv_lijitoubiao_fragment_ztbdetail = null;
    target.pb_hxrs_currprogress = null;
    target.tv_hxrs_aftermoney = null;
    target.rl_JoinLog = null;
    target.tv_hxrs_mmname = null;
    target.tv_hxrs_isone = null;
    target.tv_hxrs_guaranteeway = null;
    target.tv_hxrs_investlimit = null;
    target.tv_hxrs_progress = null;
    target.tv_hxrs_buyinfosize = null;
    target.rl_ProtductExplain = null;
  }
}
