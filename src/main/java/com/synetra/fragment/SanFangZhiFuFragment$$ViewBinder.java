/*
 * Binds and unbinds the nine TextView fields of a SanFangZhiFuFragment against a view hierarchy.
 * bind looks up each id in source through the Finder and casts the found view into the matching
 * public field of the target. unbind sets the same nine fields back to null. The fields must stay
 * non-private and keep the ids used in the fragment's @Bind annotations, or this class no longer
 * matches them.
 */
package com.synetra.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.synetra.cn.R;

/**
 * T can be the fragment or a subclass, because every assignment only touches fields declared on
 * SanFangZhiFuFragment.
 */
public class SanFangZhiFuFragment$$ViewBinder<T extends SanFangZhiFuFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local view is reused for each lookup; each pair of lines finds a view and then
		// stores it with its cast type.
		View view;
		// findRequiredView fails when the id is absent from source, so the inflated layout must
		// contain all nine ids; the quoted text names the field in that error.
		view = finder.findRequiredView(source, R.id.tv_card_stadus_sanfangzhifu, "field 'tv_card_stadus_sanfangzhifu'");
		target.tv_card_stadus_sanfangzhifu = finder.castView(view, R.id.tv_card_stadus_sanfangzhifu, "field 'tv_card_stadus_sanfangzhifu'");
		view = finder.findRequiredView(source, R.id.tv_keyongyue_sanfangzhifu, "field 'tv_keyongyue_sanfangzhifu'");
		target.tv_keyongyue_sanfangzhifu = finder.castView(view, R.id.tv_keyongyue_sanfangzhifu, "field 'tv_keyongyue_sanfangzhifu'"); 
		view = finder.findRequiredView(source, R.id.tv_zhifubank_sanfangzhifu, "field 'tv_zhifubank_sanfangzhifu'");
		target.tv_zhifubank_sanfangzhifu = finder.castView(view, R.id.tv_zhifubank_sanfangzhifu, "field 'tv_zhifubank_sanfangzhifu'"); 
		view = finder.findRequiredView(source, R.id.tv_zhifuaccount_sanfangzhifu, "field 'tv_zhifuaccount_sanfangzhifu'");
		target.tv_zhifuaccount_sanfangzhifu = finder.castView(view, R.id.tv_zhifuaccount_sanfangzhifu, "field 'tv_zhifuaccount_sanfangzhifu'");
		view = finder.findRequiredView(source, R.id.tv_dongjiejine_sanfangzhifu, "field 'tv_dongjiejine_sanfangzhifu'");
		target.tv_dongjiejine_sanfangzhifu = finder.castView(view, R.id.tv_dongjiejine_sanfangzhifu, "field 'tv_dongjiejine_sanfangzhifu'"); 
		view = finder.findRequiredView(source, R.id.tv_yinhangkazhuangtai_sanfangzhifu, "field 'tv_yinhangkazhuangtai_sanfangzhifu'");
		target.tv_yinhangkazhuangtai_sanfangzhifu = finder.castView(view, R.id.tv_yinhangkazhuangtai_sanfangzhifu, "field 'tv_yinhangkazhuangtai_sanfangzhifu'");
		view = finder.findRequiredView(source, R.id.tv_zhifuyinhangkahao_sanfangzhifu, "field 'tv_zhifuyinhangkahao_sanfangzhifu'");
		target.tv_zhifuyinhangkahao_sanfangzhifu = finder.castView(view, R.id.tv_zhifuyinhangkahao_sanfangzhifu, "field 'tv_zhifuyinhangkahao_sanfangzhifu'");
		view = finder.findRequiredView(source, R.id.tv_zhanghuyue_sanfangzhifu, "field 'tv_zhanghuyue_sanfangzhifu'");
		target.tv_zhanghuyue_sanfangzhifu = finder.castView(view, R.id.tv_zhanghuyue_sanfangzhifu, "field 'tv_zhanghuyue_sanfangzhifu'"); 
		view = finder.findRequiredView(source, R.id.tv_membertype_sanfangzhifu, "field 'tv_membertype_sanfangzhifu'");
		target.tv_membertype_sanfangzhifu = finder.castView(view, R.id.tv_membertype_sanfangzhifu, "field 'tv_membertype_sanfangzhifu'");
	}

	/**
	 * Clearing the references lets the detached view tree be collected while the fragment object
	 * lives on.
	 */
	@Override 
	public void unbind(T target) {
		target.tv_card_stadus_sanfangzhifu = null;
		target.tv_keyongyue_sanfangzhifu = null; 
		target.tv_zhifubank_sanfangzhifu = null;
		target.tv_zhifuaccount_sanfangzhifu = null; 
		target.tv_dongjiejine_sanfangzhifu = null; 
		target.tv_yinhangkazhuangtai_sanfangzhifu = null;
		target.tv_zhifuyinhangkahao_sanfangzhifu = null;
		target.tv_zhanghuyue_sanfangzhifu = null;
		target.tv_membertype_sanfangzhifu = null;
	}
}
