/*
 * Shows the detail screen for one plan id, fetched from the server, and reloads it whenever a
 * matching broadcast arrives. The constructor stores the id in the arguments and builds a root
 * FrameLayout. onAttach reads the id back and registers the receiver. initView puts a loading view
 * in the root and starts the request. On success the response is kept in mDetail, and SetViewData
 * swaps in the bound detail layout and wires the clicks. The clicks open the product introduction,
 * the join log, or the invest screen, and the invest screen goes behind a login dialog when no
 * user is logged in.
 */
package com.synetra.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synetra.cn.R;
import com.synetra.cn.Utils.Constants;
import com.synetra.cn.Utils.ToastUtils;
import com.synetra.cn.Utils.UIUtils;
import com.synetra.cn.activity.LJTBActivityForZiJinZhouZhuan;
import com.synetra.cn.activity.hxrsdetail.HxrsBiaoDetailActivity;
import com.synetra.cn.activity.ztbdetail.BiaoLogActivity;
import com.synetra.cn.bean.HxrsDetailBean;
import com.synetra.cn.bean.HxrsGetDetail;
import com.synetra.cn.bean.UserInfo;
import com.synetra.cn.broadcast.KXBroadcast;
import com.synetra.cn.dialog.KXDialogLogin;
import com.synetra.cn.net.GsonRequtes;
import com.synetra.cn.net.VolleyEx;

/**
 * 回想人生加载数据碎片
 *
 */
public class HuiXiangRenShengDetailFragment extends BaseFragment<Object> implements View.OnClickListener
{


    /**
     * These bound fields stay null until the first successful response, because binding happens in
     * SetViewData and not in initView.
     */
    @Bind(R.id.tv_hxrs_yearate)
    public TextView tv_hxrs_yearate;
    @Bind(R.id.tv_hxrs_summoney)
    public TextView  tv_hxrs_summoney;
    @Bind(R.id.iv_lijitoubiao_fragment_ztbdetail)
    public ImageView iv_lijitoubiao_fragment_ztbdetail;
    @Bind(R.id.pb_hxrs_currprogress)
    public ProgressBar pb_hxrs_currprogress;
    @Bind(R.id.tv_hxrs_aftermoney)
    public TextView  tv_hxrs_aftermoney;
    /**
     * This field is package-private rather than public, which still lets the generated binder in
     * the same package assign it.
     */
    @Bind(R.id.relative_hxrs_jiarujilu)
    RelativeLayout rl_JoinLog=null;
    @Bind(R.id.tv_hxrs_mmname)
    public TextView tv_hxrs_mmname;
    @Bind(R.id.tv_hxrs_isone)
    public TextView tv_hxrs_isone;
    @Bind(R.id.tv_hxrs_guaranteeway)
    public TextView tv_hxrs_guaranteeway;
    @Bind(R.id.tv_hxrs_investlimit)
    public TextView tv_hxrs_investlimit;
    @Bind(R.id.tv_hxrs_progress)
    public TextView tv_hxrs_progress;
    @Bind(R.id.tv_hxrs_buyinfosize)
    public TextView tv_hxrs_buyinfosize;
    @Bind(R.id.relative_hxrs_cpjs)
    RelativeLayout rl_ProtductExplain = null;
    /**
     * Set in onAttach. It is then used for inflating, building intents and unregistering the
     * receiver in onDestroy.
     */
    Context mContext;
    /**
     *接收广播后重新加载数据
     */
    BroadcastReceiver mReceiver;
    /**
     * Any message reloads the data, whatever its content. The receiver below is given this
     * handler, so a broadcast leads to a fresh request.
     */
    Handler mHandle=new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            initData();
        }
    };
    /**
     * Holds the last successful response. It is null until the first response arrives, and onClick
     * reads it for the intro, join-log and invest actions.
     */
    private HxrsGetDetail mDetail;
    private long          mmplanId;

    /**
     * The root keeps one child at a time: first the loading view, then the detail layout that
     * replaces it.
     */
    private FrameLayout mRootFrameLayout;

    /**
     * The root container is created before any view exists, so initView and SetViewData can swap
     * its single child in place. It fills its parent in both directions. The id also goes into the
     * arguments, so the system can recreate the fragment through the no-arg constructor.
     */
    public HuiXiangRenShengDetailFragment()
    {
        this(0);
    }

    /**
     * The id passed here is also written to the arguments, and onAttach reads it back from there.
     * A fragment recreated through the no-arg constructor therefore ends up with the saved id
     * rather than 0.
     */
    public HuiXiangRenShengDetailFragment(long mmplanId)
    {
        super();
        this.mmplanId = mmplanId;
        Bundle args = new Bundle();
        args.putLong(Constants.MMPLANID, mmplanId);
        setArguments(args);
        mRootFrameLayout = new FrameLayout(UIUtils.getContext());
        android.view.ViewGroup.LayoutParams params=new android.view.ViewGroup.LayoutParams
                (android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        mRootFrameLayout.setLayoutParams(params);

    }

    /**
     * Returns the root at once, holding only the loading view. The detail layout arrives later,
     * when the request started here calls back.
     */
    @Override
    public View initView()
    {
        View  v             = View.inflate(mContext, R.layout.view_loadprogress, null);
        mRootFrameLayout.addView(v);
        initData();

        return mRootFrameLayout;
    }

    /**
     * Inflates a new detail layout on every response and rebinds the fields to it. Only after the
     * fields are filled does it replace the loading view, or the previous detail view on a reload.
     */
    private void SetViewData(HxrsGetDetail response)
    {
        View v=View.inflate(mContext, R.layout.fragment_huixiangrenshengxiangqing, null);
        ButterKnife.bind(this,v);
        tv_hxrs_mmname.setText(response.data.mmName);
        tv_hxrs_yearate.setText(UIUtils.formatDouble(response.data.yeaRate));
        tv_hxrs_summoney.setText(UIUtils.formatDouble(response.data.sumMoney));
        tv_hxrs_progress.setText(response.data.progress +"");
        // The progress bar takes an int, so if progress has a fraction, such as 45.7, the bar
        // shows 45 while the text shows 45.7.
        this.pb_hxrs_currprogress.setProgress((int)response.data.progress);
        String type="还款方式:";
        // An isOne of 1 selects the interest-per-period, principal-at-maturity label. Any other
        // value, such as 0 or 2, selects the one-time interest label.
        if (response.data.isOne==1)
        {
            type+="按期收息,到期还本";
        }else
        {
            type+="一次性支付利息";
        }
        tv_hxrs_isone.setText(type);
        tv_hxrs_buyinfosize.setText("已经加入"+response.data.buyInfoSize+"笔");
        tv_hxrs_aftermoney.setText(UIUtils.formatDouble(response.data.afterMoney)+"元");
        // Removing all children first keeps the root at a single child, so repeated reloads do not
        // stack layouts.
        mRootFrameLayout.removeAllViews();
        mRootFrameLayout.addView(v);

        //标状态等于1时才可以投标
        if (response.data.state == 1)
        {
            iv_lijitoubiao_fragment_ztbdetail.setOnClickListener(this);
        }else
        {
            // When the state is not 1, the invest button is hidden and has no listener, so onClick
            // never sees its id for this layout.
            iv_lijitoubiao_fragment_ztbdetail.setVisibility(View.GONE);
        }
        tv_hxrs_investlimit.setText(response.data.investlimit+"");
        // This runs after ButterKnife.bind, because the two row fields are null before the first
        // bind.
        initEvent();
    }

    /**
     * The plan id is added to the query string, and the request is queued on the shared Volley
     * queue. Success goes to SetViewData through the listener below, so the views change only
     * after a response.
     */
    public void initData()
    {
        String url="https://www.lender.example/android/getDetail.do?mmplanId="+mmplanId;
        Class beanClass =  HxrsGetDetail.class;
        Response.Listener<HxrsGetDetail> listener=new Response.Listener<HxrsGetDetail>()
        {
            @Override
            public void onResponse(HxrsGetDetail response)
            {
                // The response is stored before the views are built, so clicks made on the new
                // layout already see the current data.
                mDetail = response;
                SetViewData(response);
            }
        };
        Response.ErrorListener errorListener=new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // The loading view stays and mDetail keeps its previous value.
                error.printStackTrace();
                ToastUtils.showToast("网络错误!");
            }
        };
        GsonRequtes<HxrsGetDetail> request=new GsonRequtes<HxrsGetDetail>(url,beanClass,listener,errorListener);
        VolleyEx.getInstance().add(request);

    }

    /**
     * Left empty: this fragment loads its data through the no-arg initData instead.
     */
    @Override
    public void initData(Object data)
    {

    }
    private void initEvent()
    {
        /*
        加入记录
         */
        rl_JoinLog.setOnClickListener(this);

        /*
        产品介绍
         */
        rl_ProtductExplain.setOnClickListener(this);
    }
    /**
     * Dispatches on the clicked view's id. The three cases match the two rows wired in initEvent
     * and the invest button wired in SetViewData.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.relative_hxrs_cpjs :
                // Opening the product introduction needs a loaded detail, because it passes the id
                // from the response rather than the field.
                if (mDetail!=null)
                {
                    Intent intent=new Intent(mContext, HxrsBiaoDetailActivity.class);
                    intent.putExtra(Constants.MMPLANID,mDetail.data.mmplanId);
                    startActivity(intent);
                }

                break;
            case R.id.relative_hxrs_jiarujilu :
                // When nothing has been joined yet, the user gets a toast and no screen opens.
                if (mDetail.data.buyInfoSize==0)
                {
                    ToastUtils.showToast("没有加入记录!");
                    return;
                }
                Intent i=new Intent(mContext, BiaoLogActivity.class);
                i.putExtra(Constants.START_FROM_TYPE, Constants.START_FROM_HXRS);
                // This uses the field mmplanId, unlike the intro case, which takes the id from the
                // response.
                String url="https://www.lender.example/android/bidInvestDetail.do?mmplanId="+mmplanId;
                i.putExtra(Constants.URL_INTENT,url);
                i.putExtra(Constants.TITLE, "加入记录");
                startActivity(i);

                break;
            case R.id.iv_lijitoubiao_fragment_ztbdetail :

            //设置数据源
            HxrsDetailBean.List bean =(new HxrsDetailBean()).new List();
            // The bean carries only the remaining amount and the plan id to the invest screen.
            bean.afterMoney=mDetail.data.afterMoney;
            bean.mmplanId=mDetail.data.mmplanId;
            Intent intent = new Intent(UIUtils.getContext(), LJTBActivityForZiJinZhouZhuan.class);
            intent.putExtra(Constants.SERIALIZABLE, bean);

            // When no user is logged in, the prepared intent goes to the login dialog instead of
            // being started here.
            if (!UserInfo.isLogin()) {
                KXDialogLogin loginDialog = new KXDialogLogin(this.mContext,intent);
                loginDialog.showNoLogin();
            } else {
                startActivity(intent);
            }


                break;
            default :
                break;
        }

    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        mContext=context;
        // Reads the id back from the arguments that the constructor set, which covers the case
        // where the system recreated the fragment with the no-arg constructor.
        mmplanId=getArguments().getLong(Constants.MMPLANID);
        /*
         * 声明广播接收者,收到广播时重新获取数据
         */
        mReceiver = new KXBroadcast(mHandle);
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(Constants.BROADCAST_HUIINVEST);
        // The receiver is registered on the attaching context for the one action. Unregistering in
        // onDestroy uses that same stored context.
        context.registerReceiver(mReceiver, intentFilter);
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The null check covers a fragment destroyed without ever being attached, where mReceiver
        // was never created.
        if (mReceiver!=null)
        {
            mContext.unregisterReceiver(mReceiver);
        }
    }
}
