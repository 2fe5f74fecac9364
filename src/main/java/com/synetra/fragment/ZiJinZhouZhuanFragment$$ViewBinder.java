/*
 * Wires the eight view fields of ZiJinZhouZhuanFragment to views in a given source by resource ID,
 * and clears them again. bind looks up each ID with findRequiredView, which fails with the
 * supplied field description if the view is absent. castView then casts the view to the field's
 * type. unbind sets the same eight fields back to null, so the fragment no longer references the
 * views.
 */
package com.synetra.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.synetra.cn.R;

public class ZiJinZhouZhuanFragment$$ViewBinder<T extends ZiJinZhouZhuanFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls looks up one required view and casts it to the target field's declared
    // type. The description string names the field in the error if the lookup or the cast fails.
    view = finder.findRequiredView(source, R.id.iv_quedingtoubiao_zijinzhouzhuangdai, "field 'iv_quedingtoubiao_zijinzhouzhuangdai'");
    target.iv_quedingtoubiao_zijinzhouzhuangdai = finder.castView(view, R.id.iv_quedingtoubiao_zijinzhouzhuangdai, "field 'iv_quedingtoubiao_zijinzhouzhuangdai'");
    view = finder.findRequiredView(source, R.id.tv_shengyuketou_zijinzhouzhuandai, "field 'tv_shengyuketou_zijinzhouzhuandai'");
    target.tv_shengyuketou_zijinzhouzhuandai = finder.castView(view, R.id.tv_shengyuketou_zijinzhouzhuandai, "field 'tv_shengyuketou_zijinzhouzhuandai'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_wodekeyongyuer_zijinzhouzhuandai, "field 'tv_wodekeyongyuer_zijinzhouzhuandai'");
    target.tv_wodekeyongyuer_zijinzhouzhuandai = finder.castView(view, R.id.tv_wodekeyongyuer_zijinzhouzhuandai, "field 'tv_wodekeyongyuer_zijinzhouzhuandai'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tv_level'");
    target.tv_level = finder.castView(view, R.id.tv_level, "field 'tv_level'");
    view = finder.findRequiredView(source, R.id.tv_shengyumoney, "field 'tv_shengyumoney'");
    target.tv_shengyumoney = finder.castView(view, R.id.tv_shengyumoney, "field 'tv_shengyumoney'");
    view = finder.findRequiredView(source, R.id.et_tixianjine, "field 'et_tixianjine'");
    target.et_tixianjine = finder.castView(view, R.id.et_tixianjine, "field 'et_tixianjine'");
    view = finder.findRequiredView(source, R.id.tv_car, "field 'tv_car'");
    target.tv_car = finder.castView(view, R.id.tv_car, "field 'tv_car'");
  }

  @Override
  public void unbind(T target) {
    // This must clear exactly the fields bind sets; a field bound above but not cleared here would
    // keep its view reachable after unbind.
    target.iv_quedingtoubiao_zijinzhouzhuangdai = null;
    target.tv_shengyuketou_zijinzhouzhuandai = null;
    target.tv_title = null;
    target.tv_wodekeyongyuer_zijinzhouzhuandai = null;
    target.tv_level = null;
    target.tv_shengyumoney = null;
    target.et_tixianjine = null;
    target.tv_car = null;
  }
}
