/*
 * Shows the user's subscribed columns and the remaining unsubscribed columns as two four-column
 * grids, each backed by its own adapter over a list the activity owns. The presenter is created
 * and started from init and delivers both lists through showSubscribeList. A tap on either grid
 * hands the tapped item and its position to the presenter, and addSubscribe and deleteSubscribe
 * move one item between the two lists and notify both adapters. An edit toggle flips isEdit, which
 * decides whether a tap on a subscribed item removes it or returns its id to the caller as an OK
 * result under SUB_ID.
 */
package com.alvatix.lawunion.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatix.base.adapter.recyclerview2.BaseAdapter;
import com.alvatix.base.adapter.recyclerview2.BaseViewHolder;
import com.alvatix.base.adapter.recyclerview2.SimpleRecycleViewAdapter;
import com.alvatix.base.listener.SingleOnClickListener;
import com.alvatix.base.utils.DisplayUtils;
import com.alvatix.base.utils.view.DividerGridSpacingItemDecoration;
import com.alvatix.base.view.TitleView;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.base.ThemeTitleActivity;
import com.alvatix.lawunion.bean.json.SubscribeColumnJSON;
import com.alvatix.lawunion.mvp.presenter.SubscribeColumnPresenter;
import com.alvatix.lawunion.mvp.view.SubscribeColumnView;
import com.alvatix.lawunion.utils.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class SubscribeColumnActivity extends ThemeTitleActivity implements SubscribeColumnView
{
    /**
     * Intent extra key under which the chosen column id is returned; HomeFragment reads it back
     * with -1 as the default.
     */
    public static final String SUB_ID="subId";

    private RecyclerView rvHaveSubscribe;
    private SimpleRecycleViewAdapter<SubscribeColumnJSON> haveSubscribeAdapter;//已经订阅
    /**
     * Handed to haveSubscribeAdapter at construction; addSubscribe and deleteSubscribe edit it in
     * place and then send item-level notifications to that adapter.
     */
    private List<SubscribeColumnJSON> haveSubscribeList=new ArrayList<>();
    private RecyclerView rvNoSubscribe;
    private SimpleRecycleViewAdapter<SubscribeColumnJSON> noSubscribeAdapter;//没有订阅
    private List<SubscribeColumnJSON> noSubscribeList=new ArrayList<>();
    /**
     * Side length in pixels of each column image, computed once in initData and applied by both
     * grids' BindData.
     */
    private int itemSize;

    private SubscribeColumnPresenter presenter;
    private boolean isEdit;//是否是编辑
    private TextView tvEditSubscribe;//编辑
    private ImageLoadUtils imageLoadUtils;
    private SingleOnClickListener onClickListener=new SingleOnClickListener()
    {
        @Override
        public void onClickSub(View v)
        {
            //编辑
            isEdit=!isEdit;
            tvEditSubscribe.setText(isEdit?"完成":"编辑");
            // Rebinds every subscribed item with a payload, so BindData only toggles the delete
            // marker instead of reloading names and images.
            haveSubscribeAdapter.notifyItemRangeChanged(0,haveSubscribeAdapter.getItemCount(),"update_edit_status");
        }
    };

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_subscribe_column;
    }

    @Override
    protected void init(TitleView mTitle)
    {
        mTitle.setTitle("所有栏目");
        // initData must run first: it creates the presenter and the adapters that initView
        // attaches and that start() then fills.
        initData();
        initView();
        presenter.start();
    }

    private void initData()
    {
        presenter=new SubscribeColumnPresenter(this);
        imageLoadUtils=new ImageLoadUtils(mActivity);

        DisplayUtils utils=new DisplayUtils();
        // Screen width minus 10dp on each side, split into four cells, minus 15dp on each side of
        // a cell; for example, if screenWidth returns 1080 and dp2px(10) and dp2px(15) return 30
        // and 45, itemSize is (1080-60)/4 - 90 = 165.
        itemSize=(int)((utils.screenWidth()-utils.dp2px(10)*2)/4.0f)-utils.dp2px(15)*2;
        haveSubscribeAdapter=createHaveSubscribeAdapter();
        haveSubscribeAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener()
        {
            public void OnItemClick(BaseAdapter adapter,View view,int position)
            {
                SubscribeColumnJSON json=(SubscribeColumnJSON)adapter.getItem(position);
                // In edit mode a tap asks the presenter to unsubscribe; otherwise it returns the
                // column id to the caller with RESULT_OK and closes.
                if(isEdit)
                {
                    presenter.deleteSubscribe(json,position);
                }else
                {
                    Intent intent=new Intent();
                    intent.putExtra(SUB_ID,json.getId());
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }
            }
        });

        noSubscribeAdapter=createNoSubscribeAdapter();
        noSubscribeAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener()
        {
            public void OnItemClick(BaseAdapter adapter,View view,int position)
            {
                SubscribeColumnJSON json=(SubscribeColumnJSON)adapter.getItem(position);
                // A tap on an unsubscribed item requests a subscription whatever the edit mode.
                presenter.addSubscribe(json,position);
            }
        });
    }

    private void initView()
    {
        tvEditSubscribe=findViewById(R.id.tv_edit);
        tvEditSubscribe.setOnClickListener(onClickListener);

        rvHaveSubscribe=findViewById(R.id.rv_have_subscribe);
        // Nested scrolling is turned off for the grid; the same setup is repeated for the second
        // grid.
        rvHaveSubscribe.setNestedScrollingEnabled(false);
        rvHaveSubscribe.setLayoutManager(new GridLayoutManager(mActivity,4));
        rvHaveSubscribe.addItemDecoration(new DividerGridSpacingItemDecoration(mActivity,R.drawable.divider_bg_h_1dp,R.drawable.divider_bg_v_1dp));
        rvHaveSubscribe.setAdapter(haveSubscribeAdapter);

        rvNoSubscribe=findViewById(R.id.rv_no_subscribe);
        rvNoSubscribe.setNestedScrollingEnabled(false);
        rvNoSubscribe.setLayoutManager(new GridLayoutManager(mActivity,4));
        rvNoSubscribe.addItemDecoration(new DividerGridSpacingItemDecoration(mActivity,R.drawable.divider_bg_h_1dp,R.drawable.divider_bg_v_1dp));
        rvNoSubscribe.setAdapter(noSubscribeAdapter);
    }

    private SimpleRecycleViewAdapter<SubscribeColumnJSON> createNoSubscribeAdapter()
    {
        return new SimpleRecycleViewAdapter<SubscribeColumnJSON>(
                mActivity,
                noSubscribeList,
                R.layout.item_subscribe)
        {
            @Override
            public void BindData(BaseViewHolder holder,SubscribeColumnJSON t,int position,@NonNull List<Object> payloads)
            {
                holder
                        .setText(R.id.tv_name,t.getName())
                        .setVisibility(R.id.iv_add,View.VISIBLE);

                ImageView ivImg=holder.getView(R.id.iv_img);
                ViewGroup.LayoutParams layoutParams=ivImg.getLayoutParams();
                layoutParams.width=itemSize;
                layoutParams.height=itemSize;
                imageLoadUtils.loadImg(t.getListPic(),ivImg);
            }
        };
    }

    private SimpleRecycleViewAdapter<SubscribeColumnJSON> createHaveSubscribeAdapter()
    {
        return new SimpleRecycleViewAdapter<SubscribeColumnJSON>(
                mActivity,
                haveSubscribeList,
                R.layout.item_subscribe)
        {
            @Override
            public void BindData(BaseViewHolder holder,SubscribeColumnJSON t,int position,@NonNull List<Object> payloads)
            {
                // An empty payload list means a full bind; a bind carrying the edit-toggle payload
                // skips the name and image and goes straight to the delete marker.
                if(payloads.isEmpty())
                {
                    holder.setText(R.id.tv_name,t.getName());
                    ImageView ivImg=holder.getView(R.id.iv_img);
                    ViewGroup.LayoutParams layoutParams=ivImg.getLayoutParams();
                    layoutParams.width=itemSize;
                    layoutParams.height=itemSize;
                    imageLoadUtils.loadImg(t.getListPic(),ivImg);
                }
                // Runs on every bind, so recycled and newly inserted views also pick up the
                // current edit state.
                holder.setVisibility(R.id.iv_del,isEdit?View.VISIBLE:View.GONE);
            }
        };
    }

    /**
     * 显示数据
     */
    public void showSubscribeList(List<SubscribeColumnJSON> haveSubscribeList,List<SubscribeColumnJSON> noSubscribeList)
    {
        // Both grids are replaced wholesale with the lists delivered by the presenter.
        haveSubscribeAdapter.reloadListView(haveSubscribeList,true);
        noSubscribeAdapter.reloadListView(noSubscribeList,true);
    }

    /**
     * 添加订阅
     */
    public void addSubscribe(SubscribeColumnJSON json,int position)
    {
        // Removes by position, so position must be the item's index in noSubscribeList; the item
        // is appended to the end of the subscribed grid.
        noSubscribeList.remove(position);
        noSubscribeAdapter.notifyItemRemoved(position);
        haveSubscribeList.add(json);
        haveSubscribeAdapter.notifyItemInserted(haveSubscribeList.size()-1);
    }

    /**
     * 删除订阅
     */
    public void deleteSubscribe(SubscribeColumnJSON json,int position)
    {
        // Removes by object but notifies at position, so position is expected to be the item's
        // index in haveSubscribeList; the item moves to the end of the unsubscribed grid.
        haveSubscribeList.remove(json);
        haveSubscribeAdapter.notifyItemRemoved(position);
        noSubscribeList.add(json);
        noSubscribeAdapter.notifyItemInserted(noSubscribeList.size()-1);
    }
}
