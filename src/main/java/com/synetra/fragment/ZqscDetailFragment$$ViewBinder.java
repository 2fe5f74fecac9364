/*
 * Binds the detail fragment's fifteen view fields, fourteen TextViews and one ImageView, to views
 * in an inflated layout, and clears them again. ButterKnife finds this class by its name when the
 * fragment calls ButterKnife.bind(this, view) after the detail layout is inflated. bind looks up
 * each view by its resource id and assigns it to the field with the same name. unbind nulls those
 * same fields, so each field set in bind must also be cleared there.
 */
package com.synetra.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.synetra.cn.R;

public class ZqscDetailFragment$$ViewBinder<T extends ZqscDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Works through the ids in a fixed order, reusing the local view for each lookup, so the first
   * id missing from the layout aborts binding and leaves every later field unassigned.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The layout must contain this id, or ButterKnife throws an IllegalStateException whose
    // message includes the quoted field description.
    view = finder.findRequiredView(source, R.id.tv_zqscdetail_yizhifushouyi, "field 'tv_zqscdetail_yizhifushouyi'");
    // castView converts the found View to the field's declared type, taken from the assignment
    // target, and reports the same description if the types do not match.
    target.tv_zqscdetail_yizhifushouyi = finder.castView(view, R.id.tv_zqscdetail_yizhifushouyi, "field 'tv_zqscdetail_yizhifushouyi'");
    view = finder.findRequiredView(source, R.id.tv_zqscdetail_weishouhuibenjin, "field 'tv_zqscdetail_weishouhuibenjin'");
    target.tv_zqscdetail_weishouhuibenjin = finder.castView(view, R.id.tv_zqscdetail_weishouhuibenjin, "field 'tv_zqscdetail_weishouhuibenjin'");
    view = finder.findRequiredView(source, R.id.tv_zqscdetail_dangqiankezhuanrang, "field 'tv_zqscdetail_dangqiankezhuanrang'");
    target.tv_zqscdetail_dangqiankezhuanrang = finder.castView(view, R.id.tv_zqscdetail_dangqiankezhuanrang, "field 'tv_zqscdetail_dangqiankezhuanrang'");
    view = finder.findRequiredView(source, R.id.tv_zqscdetail_yuqifaxi, "field 'tv_zqscdetail_yuqifaxi'");
    target.tv_zqscdetail_yuqifaxi = finder.castView(view, R.id.tv_zqscdetail_yuqifaxi, "field 'tv_zqscdetail_yuqifaxi'");
    view = finder.findRequiredView(source, R.id.tv_zqscdetail_weizhifushouyi, "field 'tv_zqscdetail_weizhifushouyi'");
    target.tv_zqscdetail_weizhifushouyi = finder.castView(view, R.id.tv_zqscdetail_weizhifushouyi, "field 'tv_zqscdetail_weizhifushouyi'");
    view = finder.findRequiredView(source, R.id.tv_zqscdetail_zherangjin, "field 'tv_zqscdetail_zherangjin'");
    target.tv_zqscdetail_zherangjin = finder.castView(view, R.id.tv_zqscdetail_zherangjin, "field 'tv_zqscdetail_zherangjin'");
    view = finder.findRequiredView(source, R.id.tv_zqscdetail_zongjine, "field 'tv_zqscdetail_zongjine'");
    target.tv_zqscdetail_zongjine = finder.castView(view, R.id.tv_zqscdetail_zongjine, "field 'tv_zqscdetail_zongjine'");
    view = finder.findRequiredView(source, R.id.tv_zqscdetail_yishouhuibenjin, "field 'tv_zqscdetail_yishouhuibenjin'");
    target.tv_zqscdetail_yishouhuibenjin = finder.castView(view, R.id.tv_zqscdetail_yishouhuibenjin, "field 'tv_zqscdetail_yishouhuibenjin'");
    // The only non-TextView field; the fragment later attaches the buy click handler to it.
    view = finder.findRequiredView(source, R.id.iv_zqsc_buy, "field 'iv_zqsc_buy'");
    target.iv_zqsc_buy = finder.castView(view, R.id.iv_zqsc_buy, "field 'iv_zqsc_buy'");
    view = finder.findRequiredView(source, R.id.tv_zqscdetail_shijian, "field 'tv_zqscdetail_shijian'");
    target.tv_zqscdetail_shijian = finder.castView(view, R.id.tv_zqscdetail_shijian, "field 'tv_zqscdetail_shijian'");
    view = finder.findRequiredView(source, R.id.tv_zqscdetail_zongsuanjine, "field 'tv_zqscdetail_zongsuanjine'");
    target.tv_zqscdetail_zongsuanjine = finder.castView(view, R.id.tv_zqscdetail_zongsuanjine, "field 'tv_zqscdetail_zongsuanjine'");
    view = finder.findRequiredView(source, R.id.tv_zqscdetail_day, "field 'tv_zqscdetail_day'");
    target.tv_zqscdetail_day = finder.castView(view, R.id.tv_zqscdetail_day, "field 'tv_zqscdetail_day'");
    view = finder.findRequiredView(source, R.id.tv_zqscdetail_title, "field 'tv_zqscdetail_title'");
    target.tv_zqscdetail_title = finder.castView(view, R.id.tv_zqscdetail_title, "field 'tv_zqscdetail_title'");
    view = finder.findRequiredView(source, R.id.tv_zqscdetail_daishouliyi, "field 'tv_zqscdetail_daishouliyi'");
    target.tv_zqscdetail_daishouliyi = finder.castView(view, R.id.tv_zqscdetail_daishouliyi, "field 'tv_zqscdetail_daishouliyi'");
    view = finder.findRequiredView(source, R.id.tv_zqscdetail_zhaiquanshouhuibenjin, "field 'tv_zqscdetail_zhaiquanshouhuibenjin'");
    target.tv_zqscdetail_zhaiquanshouhuibenjin = finder.castView(view, R.id.tv_zqscdetail_zhaiquanshouhuibenjin, "field 'tv_zqscdetail_zhaiquanshouhuibenjin'");
  }

  /**
   * Nulls every field assigned in bind so the target no longer holds views from a layout that has
   * been discarded; it does not touch any listener set on those views.
   */
  @Override public void unbind(T target) {
    target.tv_zqscdetail_yizhifushouyi = null;
    target.tv_zqscdetail_weishouhuibenjin = null;
    target.tv_zqscdetail_dangqiankezhuanrang = null;
    target.tv_zqscdetail_yuqifaxi = null;
    target.tv_zqscdetail_weizhifushouyi = null;
    target.tv_zqscdetail_zherangjin = null;
    target.tv_zqscdetail_zongjine = null;
    target.tv_zqscdetail_yishouhuibenjin = null;
    target.iv_zqsc_buy = null;
    target.tv_zqscdetail_shijian = null;
    target.tv_zqscdetail_zongsuanjine = null;
    target.tv_zqscdetail_day = null;
    target.tv_zqscdetail_title = null;
    target.tv_zqscdetail_daishouliyi = null;
    target.tv_zqscdetail_zhaiquanshouhuibenjin = null;
  }
}
