/*
 * Builds the user-detail screen's view references and click wiring from an inflated layout, then
 * clears those references again. bind looks up each required view by ID in the given source, casts
 * it into the matching field of the target fragment and, for the nine row layouts, attaches a
 * listener that forwards clicks to the fragment's single onClick. unbind sets the same 18 fields
 * back to null. The fragment calls bind each time it inflates its detail layout, so every ID
 * looked up here must exist in that layout.
 */
package com.synetra.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synetra.cn.R;

/**
 * The type bound lets bind and unbind write the package-private fields of UserDetailFragment, or
 * of a subclass, directly.
 */
public class UserDetailFragment$$ViewBinder<T extends UserDetailFragment> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each view is handled in two steps: find it, then cast it into the field. The quoted
	 * description names the field, or the field and method, and ButterKnife places it in the
	 * exception it throws when the ID is missing or the view has the wrong type.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails at once rather than returning null, so a layout lacking any of
		// these IDs makes the whole bind call throw before later fields are set.
		view = finder.findRequiredView(source, R.id.tv_userdetail_emain, "field 'tv_userdetail_emain'");
		target.tv_userdetail_emain = finder.castView(view, R.id.tv_userdetail_emain, "field 'tv_userdetail_emain'");
		view = finder.findRequiredView(source, R.id.tv_userdetail_bindemai, "field 'tv_userdetail_bindemai'");
		target.tv_userdetail_bindemai = finder.castView(view, R.id.tv_userdetail_bindemai, "field 'tv_userdetail_bindemai'");
		// This row both fills a field and receives a click listener, which is why its description
		// names the method 'onClick' as well.
		view = finder.findRequiredView(source, R.id.rl_userdetail_recomment, "field 'rl_recomment' and method 'onClick'");
		target.rl_recomment = finder.castView(view, R.id.rl_userdetail_recomment, "field 'rl_recomment'");
		// Every clickable row gets its own DebouncingOnClickListener, but all of them call the
		// same target.onClick, which tells the rows apart by view ID. The debouncing base class
		// drops a second click that arrives before its re-enable step has run.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_userdetail_disanf, "field 'tv_userdetail_disanf'");
		target.tv_userdetail_disanf = finder.castView(view, R.id.tv_userdetail_disanf, "field 'tv_userdetail_disanf'");
		view = finder.findRequiredView(source, R.id.tv_userdetail_yaoqing, "field 'tv_userdetail_yaoqing'");
		target.tv_userdetail_yaoqing = finder.castView(view, R.id.tv_userdetail_yaoqing, "field 'tv_userdetail_yaoqing'");
		view = finder.findRequiredView(source, R.id.tv_userdetail_bindbank, "field 'tv_userdetail_bindbank'");
		target.tv_userdetail_bindbank = finder.castView(view, R.id.tv_userdetail_bindbank, "field 'tv_userdetail_bindbank'");
		view = finder.findRequiredView(source, R.id.rl_userdetail_bindbank, "field 'rl_userdetail_bindbank' and method 'onClick'");
		target.rl_userdetail_bindbank = finder.castView(view, R.id.rl_userdetail_bindbank, "field 'rl_userdetail_bindbank'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_userdetail_phone, "field 'tv_userdetail_phone'");
		target.tv_userdetail_phone = finder.castView(view, R.id.tv_userdetail_phone, "field 'tv_userdetail_phone'");
		view = finder.findRequiredView(source, R.id.tv_userdetail_plainpassword, "field 'tv_userdetail_plainpassword'");
		target.tv_userdetail_plainpassword = finder.castView(view, R.id.tv_userdetail_plainpassword, "field 'tv_userdetail_plainpassword'");
		// The resource ID is spelled zijingtuoguan while the field is rl_zijintuoguan; the
		// fragment's @OnClick switch uses this same R constant.
		view = finder.findRequiredView(source, R.id.rl_userdetail_zijingtuoguan, "field 'rl_zijintuoguan' and method 'onClick'");
		target.rl_zijintuoguan = finder.castView(view, R.id.rl_userdetail_zijingtuoguan, "field 'rl_zijintuoguan'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.rl_userdetail_disanfang, "field 'rl_disanfang' and method 'onClick'");
		target.rl_disanfang = finder.castView(view, R.id.rl_userdetail_disanfang, "field 'rl_disanfang'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_userdetail_isopen, "field 'tv_userdetail_isopen'");
		target.tv_userdetail_isopen = finder.castView(view, R.id.tv_userdetail_isopen, "field 'tv_userdetail_isopen'");
		// The ID is spelled rl_userdetial_shiming, as is rl_userdetial_phone below, and the
		// fragment's switch cases use these exact constants. Renaming the resource means changing
		// both files.
		view = finder.findRequiredView(source, R.id.rl_userdetial_shiming, "field 'rl_shiming' and method 'onClick'");
		target.rl_shiming = finder.castView(view, R.id.rl_userdetial_shiming, "field 'rl_shiming'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.rl_userdetail_email, "field 'rl_email' and method 'onClick'");
		target.rl_email = finder.castView(view, R.id.rl_userdetail_email, "field 'rl_email'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.rl_userdetial_phone, "field 'rl_phone' and method 'onClick'");
		target.rl_phone = finder.castView(view, R.id.rl_userdetial_phone, "field 'rl_phone'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// The field rl_request is bound to the yaoqingxinxi row ID, so the field name and the
		// resource name differ here.
		view = finder.findRequiredView(source, R.id.rl_userdetail_yaoqingxinxi, "field 'rl_request' and method 'onClick'");
		target.rl_request = finder.castView(view, R.id.rl_userdetail_yaoqingxinxi, "field 'rl_request'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_userdetail_bindphone, "field 'tv_userdetail_bindphone'");
		target.tv_userdetail_bindphone = finder.castView(view, R.id.tv_userdetail_bindphone, "field 'tv_userdetail_bindphone'");
		view = finder.findRequiredView(source, R.id.rl_userdetail_tuiguang, "field 'rl_userdetail_tuiguang' and method 'onClick'");
		target.rl_userdetail_tuiguang = finder.castView(view, R.id.rl_userdetail_tuiguang, "field 'rl_userdetail_tuiguang'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	/**
	 * Nulls all 18 fields in the same order bind set them. The click listeners stay attached to
	 * the views and are only dropped together with the view tree.
	 */
	@Override public void unbind(T target) {
		target.tv_userdetail_emain = null;
		target.tv_userdetail_bindemai = null;
		target.rl_recomment = null;
		target.tv_userdetail_disanf = null;
		target.tv_userdetail_yaoqing = null;
		target.tv_userdetail_bindbank = null;
		target.rl_userdetail_bindbank = null;
		target.tv_userdetail_phone = null;
		target.tv_userdetail_plainpassword = null;
		target.rl_zijintuoguan = null;
		target.rl_disanfang = null;
		target.tv_userdetail_isopen = null;
		target.rl_shiming = null;
		target.rl_email = null;
		target.rl_phone = null;
		target.rl_request = null;
		target.tv_userdetail_bindphone = null;
		target.rl_userdetail_tuiguang = null;
	}
}
