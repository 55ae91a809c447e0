/*
 * Builds the home screen: a search box, a tab row of subscribed columns and a container in which a
 * per-column fragment is shown for the selected tab. In onViewCreated every known column type is
 * registered with FragmentFitCls, each fragment getting its column id as the newsType argument,
 * and saved fragments are restored before super.onViewCreated runs. reqData fetches the subscribed
 * columns, rebuilds the tabs with a fixed home tab first and keeps the columns in allSub, whose
 * index i matches tab i+1. Tab selection maps a tag to a fragment class and sends the user to
 * login when that fragment requires it; a column picked in SubscribeColumnActivity comes back
 * through onActivityResult and selects its tab.
 */
package com.alvatix.lawunion.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.alvatix.base.base.BaseFragment;
import com.alvatix.base.base.FragmentFitAbs;
import com.alvatix.base.base.FragmentFitCls;
import com.alvatix.base.listener.OnTabConfirmListener;
import com.alvatix.base.listener.SingleOnClickListener;
import com.alvatix.base.mgr.impl.BaseMgrImpl;
import com.alvatix.base.utils.text.Tip;
import com.alvatix.base.utils.view.TabLayoutUtils;
import com.alvatix.base.view.TitleView;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.base.ThemeTitleRightFragment;
import com.alvatix.lawunion.bean.http.MyProgressSubscribe;
import com.alvatix.lawunion.bean.json.SubscribeColumnJSON;
import com.alvatix.lawunion.bean.json.SubscribeJSON;
import com.alvatix.lawunion.bean.req.SubscribeReq;
import com.alvatix.lawunion.enums.LawUnionType;
import com.alvatix.lawunion.home.activity.NewsSearchListActivity;
import com.alvatix.lawunion.home.activity.SubscribeColumnActivity;
import com.alvatix.lawunion.register.LoginActivity;
import com.alvatix.lawunion.utils.VerifyCodeUtils;
import com.alvatix.network.lawunion.http.RxJavaHelper;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：首页
 */

public class HomeFragment extends ThemeTitleRightFragment
{
    private SwipeRefreshLayout swipeLayout;
    private EditText etSearch;
    private TabLayout tlSort;//分类

    /**
     * Every column type the app knows, used only to register fragment classes; the visible tabs
     * come from allSub instead.
     */
    private List<SubscribeColumnJSON> allSubscribeColumnType= LawUnionType.getAllSubscribeColumnType(false);
    private FragmentFitCls fragmentFitCls;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Lets FragmentFitCls persist its fragments so restoreFragment can pick them up after
        // recreation.
        fragmentFitCls.saveFragment(outState);
    }

    @Override
    public void onViewCreated(View view,Bundle savedInstanceState)
    {
        fragmentFitCls=new FragmentFitCls(getChildFragmentManager(),R.id.fl_container);
        for(final SubscribeColumnJSON item:allSubscribeColumnType)
        {
            // item is final so each listener keeps its own column id for when its fragment is
            // created.
            fragmentFitCls.register(item.cls,new FragmentFitAbs.OnRegisterListener()
            {
                public void initFragment(Fragment fragment)
                {
                    Bundle bundle=new Bundle();
                    bundle.putInt("newsType",item.getId());
                    fragment.setArguments(bundle);
                }
            });
        }
        // Registration has to come before restoration so the restored fragments have registered
        // classes to match.
        fragmentFitCls.restoreFragment(savedInstanceState);

        super.onViewCreated(view,savedInstanceState);
        mTitle.setTitle("浙江省法学会");
        mTitle.getIvBack().setImageResource(R.mipmap.ic_default_icon);
        // The back slot is repurposed as the app icon and is given a null click listener.
        mTitle.setBackClickListener(null);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_home;
    }

    @Override
    protected void init(TitleView mTitle)
    {
        initView();
        // Tabs are built only from the network response, so the tab row is empty until reqData
        // succeeds.
        reqData();
    }

    private void initView()
    {
        etSearch=findViewById(R.id.et_search);
        findViewById(R.id.tv_search).setOnClickListener(onClickListener);

        tlSort=findViewById(R.id.tl_sort);
        tlSort.addOnTabSelectedListener(onTabConfirmListener);

        final View layoutTop=findViewById(R.id.layout_top);
        ViewTreeObserver viewTreeObserver=layoutTop.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            public void onGlobalLayout()
            {
                // Removes itself first so the minimum height is set once, after the first layout
                // has measured tlSort.
                layoutTop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Keeps the top area at least as tall as the tab row.
                layoutTop.setMinimumHeight(tlSort.getMeasuredHeight());
            }
        });

        swipeLayout=findViewById(R.id.swipe_layout);
        swipeLayout.setColorSchemeResources(R.color.theme_color);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            public void onRefresh()
            {
                reqData();
            }
        });
        // Pull-to-refresh starts disabled; onError enables it so the user can retry a failed
        // request.
        swipeLayout.setEnabled(false);
    }

    private void reqData()
    {
        SubscribeReq req=new SubscribeReq(null,null);
        // The subscription is tied to ActivityEvent.DESTROY through the rxlifecycle event passed
        // here.
        RxJavaHelper.getInstance().toSubscribe(req.init().reqSubscribeHandle(req.getRequestBody()),true,this,ActivityEvent.DESTROY,new MyProgressSubscribe<SubscribeJSON>(this)
        {
            protected void onResponse(SubscribeJSON t)
            {
                // Tabs are rebuilt from scratch on each successful response.
                tlSort.removeAllTabs();
                //首页
                tlSort.addTab(tlSort.newTab().setText("首页").setTag(LawUnionType.SubscribeColumnType.recommend),true);
                allSub.clear();
                allSub.addAll(t.getAllSub());
                for(SubscribeColumnJSON json:allSub)
                {
                    // Column tabs carry the Integer id as their tag, which onTabSelected relies
                    // on.
                    tlSort.addTab(tlSort.newTab().setText(json.getName()).setTag(json.getId()));
                }

                TabLayoutUtils.reflex(tlSort,0);
                // Success disables pull-to-refresh again.
                swipeLayout.setEnabled(false);
            }

            public void onError(Throwable e)
            {
                super.onError(e);
                swipeLayout.setEnabled(true);
            }

            protected void onFinish()
            {
                super.onFinish();
                // Stops the refresh spinner once the request has ended.
                swipeLayout.setRefreshing(false);
            }
        });
    }

    private OnTabConfirmListener onTabConfirmListener=new OnTabConfirmListener()
    {
        public void onTabSelected(TabLayout.Tab tab)
        {
            // Tabs whose tag is not an Integer are ignored here.
            if(tab.getTag() instanceof Integer)
            {
                Class<?> cls=LawUnionType.getSubscribeColumnCls((Integer)tab.getTag());
                // A null class means the column has no screen, so a short notice is shown instead.
                if(null != cls)
                {
                    Fragment fragment=fragmentFitCls.getFragment(cls);
                    if(fragment instanceof BaseFragment)
                    {
                        // A fragment that needs login is not shown to a logged-out user; the login
                        // screen opens and showFragment is skipped.
                        if(((BaseFragment)fragment).needLogin() && !(BaseMgrImpl.getInstance().getUserMgr().isLogin()))
                        {
                            //登陆
                            startActivity(LoginActivity.class);
                            return;
                        }
                    }
                    fragmentFitCls.showFragment(cls);
                }else
                {
                    Tip.showShort("暂未开放");
                }
            }
        }
    };

    /**
     * Subscribed columns from the last response, in the same order as the tabs after the home tab.
     */
    private List<SubscribeColumnJSON> allSub=new ArrayList<>();//所有订阅的栏目
    private SingleOnClickListener onClickListener=new SingleOnClickListener()
    {
        @Override
        public void onClickSub(View v)
        {
            switch(v.getId())
            {
                case R.id.iv_title_right:
                {
                    if(BaseMgrImpl.getInstance().getUserMgr().isLogin())
                    {
                        // Opens the column picker for a result only when logged in; its answer is
                        // handled under REQ_MORE.
                        startActivityForResult(SubscribeColumnActivity.class,REQ_MORE);
                    }else
                    {
                        startActivity(LoginActivity.class);
                    }
                    break;
                }
                case R.id.tv_search:
                {
                    // The keyword is trimmed, so input of only spaces counts as empty and shows a
                    // prompt.
                    String key=etSearch.getText().toString().trim();
                    if(!TextUtils.isEmpty(key))
                    {
                        //搜索
                        NewsSearchListActivity.start(mActivity,key);
                    }else
                    {
                        Tip.showShort("请输入关键字");
                    }
                    break;
                }
            }
        }
    };

    private static final int REQ_MORE=0x1001;
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data)
    {
        super.onActivityResult(requestCode,resultCode,data);
        switch(requestCode)
        {
            case REQ_MORE:
            {
                if(Activity.RESULT_OK==resultCode && null != data)
                {
                    // -1 marks a missing id and leaves the tabs unchanged.
                    int id=data.getIntExtra(SubscribeColumnActivity.SUB_ID,-1);
                    if(id != -1)
                    {
                        for(int i=0;i < allSub.size();i++)
                        {
                            if(allSub.get(i).getId() == id)
                            {
                                // i + 1 skips the home tab, so an id matching allSub.get(2)
                                // selects tab 3; the loop does not stop at the first match.
                                TabLayout.Tab tab=tlSort.getTabAt(i + 1);
                                if(null != tab)
                                {
                                    tab.select();
                                }
                            }
                        }
                    }
                }
                break;
            }
            //登陆成功
            case VerifyCodeUtils.REQ_LOGIN:
            {
                // Returning from login reloads the subscribed columns and rebuilds the tabs.
                reqData();
                break;
            }
        }
    }

    @Override
    public View.OnClickListener getRightClickListener()
    {
        // Sets the right title icon and returns the listener whose iv_title_right case opens the
        // column picker.
        ivRight.setImageResource(R.mipmap.ic_gengduo);
        return onClickListener;
    }
}
