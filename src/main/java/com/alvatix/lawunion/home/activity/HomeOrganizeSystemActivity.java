/*
 * Shows lists of legal-society organisations grouped under four tabs, one per OrganizeType, and
 * filtered by a city name. init builds the adapters and the city popup, wires up the views and
 * tabs, and then reqStart runs two requests together: one for the city names and one for the first
 * list. The query state is shared through the type field and the text of the switch-city button. A
 * tab change updates type and reloads the list. Choosing a city only changes the button text, and
 * the search button reloads the list using the current type and city.
 */
package com.alvatix.lawunion.home.activity;

import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.network.rxjava.rec.PageData;
import com.base.network.rxjava.rec.ResultData;
import com.alvatix.base.adapter.recyclerview2.BaseViewHolder;
import com.alvatix.base.adapter.recyclerview2.SimpleRecycleViewAdapter;
import com.alvatix.base.listener.OnTabConfirmListener;
import com.alvatix.base.listener.SingleOnClickListener;
import com.alvatix.base.popup.ListPopupWindow;
import com.alvatix.base.utils.view.TabLayoutUtils;
import com.alvatix.base.view.TitleView;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.base.ThemeTitleRightActivity;
import com.alvatix.lawunion.bean.data.ContentData;
import com.alvatix.lawunion.bean.http.MyProgressSubscribe;
import com.alvatix.lawunion.bean.json.CityNameListJSON;
import com.alvatix.lawunion.bean.json.LearnIntroOrganizeSystemJSON;
import com.alvatix.lawunion.bean.req.LearnIntroOrganizeSystemReq;
import com.alvatix.network.lawunion.http.RxJavaHelper;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 组织体系
 */
public class HomeOrganizeSystemActivity extends ThemeTitleRightActivity {

    /**
     * Shows the type name for every tab except area. For area it is hidden and the area layout is
     * shown instead.
     */
    private TextView tvTitle;
    private TextView tvSwitchCity;

    //数据表
    private ContentData contentDataArray[] = {
            new ContentData(OrganizeType.city, getOrganizeTypeName(OrganizeType.city)),
            new ContentData(OrganizeType.area, getOrganizeTypeName(OrganizeType.area)),
            new ContentData(OrganizeType.seminar, getOrganizeTypeName(OrganizeType.seminar)),
            new ContentData(OrganizeType.research_center, getOrganizeTypeName(OrganizeType.research_center)),
    };

    //下拉框
    private ListPopupWindow cityListPopupWindow;//下拉框
    /**
     * This is the same list object handed to the popup adapter in initData. reqStart later adds
     * the city names to it.
     */
    private List<String> cityList = new ArrayList<>();
    private SimpleRecycleViewAdapter<LearnIntroOrganizeSystemJSON> contentAdapter; //内容
    /**
     * The initial content list for the adapter. Later results go through reloadListView.
     */
    private List<LearnIntroOrganizeSystemJSON> contentList = new ArrayList<>();//内容

    /**
     * Has source retention only. The int values are sent as the type in list requests.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrganizeType {
        int city = 1;
        int area = 2;
        int seminar = 3; //研讨会
        int research_center = 4; //研究中心
    }

    //当前选中的类型
    private int type = OrganizeType.city;

    //Tab点击
    private OnTabConfirmListener onTabConfirmListener = new OnTabConfirmListener() {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The instanceof check also rejects a null tag, so a tab without a ContentData tag is
            // ignored.
            if(tab.getTag() instanceof ContentData) {
                ContentData contentData = (ContentData) tab.getTag();
                boolean isArea = contentData.type == OrganizeType.area;

                tvTitle.setVisibility(isArea ? View.GONE : View.VISIBLE);
                findViewById(R.id.layout_area).setVisibility(isArea ? View.VISIBLE : View.GONE);
                if(!isArea) {
                    tvTitle.setText((String)contentData.tag);
                }
                // Must be assigned before reqData, because reqData reads this field when it builds
                // the request.
                HomeOrganizeSystemActivity.this.type = contentData.type;
                reqData();
            }
        }
    };

    private SingleOnClickListener onClickListener = new SingleOnClickListener() {

        @Override
        public void onClickSub(View v) {
            switch (v.getId()) {
                // The top-right button is also routed here, but this case does nothing.
                case R.id.iv_title_right: //右上角
                    break;
                case R.id.tv_switch_city:
                    View rootView = cityListPopupWindow.getContentView();
                    int measuredWidth = rootView.getMeasuredWidth();
                    // The width is 0 until the popup content has been laid out, so the first tap
                    // measures it unconstrained to get its natural width.
                    if(measuredWidth == 0) {
                        rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                        measuredWidth = rootView.getMeasuredWidth();
                    }
                    // 下拉框相对按钮水平居中
                    int width = -(measuredWidth - v.getMeasuredWidth()) / 2;
                    cityListPopupWindow.showAsDropDown(v, width, 0);
                    break;
                case R.id.tv_search: //搜索
                    // Reloads the list using the current type and whatever city text the button
                    // shows.
                    reqData();
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_organize_system;
    }

    @Override
    protected void init(TitleView view) {
        view.setTitle("组织体系");
        // initData must come before initView, because initView attaches contentAdapter to the
        // RecyclerView. reqStart comes last because it reads tvSwitchCity, which initView assigns.
        initData();
        initView();
        reqStart();
    }

    private void initData() {
        contentAdapter = createContentAdapter(contentList);
        // Picking a city only closes the popup and sets the button text. The list is not reloaded
        // until search is tapped.
        cityListPopupWindow = new ListPopupWindow(mActivity, createCityListAdapter(cityList)).setOnMenuItemClickListener(new ListPopupWindow.OnMenuItemClickListener<String>() {

            @Override
            public void onMenuItemClick(ListPopupWindow listPopupWindow, View view, SimpleRecycleViewAdapter<String> adapter, int position) {
                cityListPopupWindow.dismiss();
                tvSwitchCity.setText(adapter.getItem(position));
            }
        });
        cityListPopupWindow.setWidth(300);
        cityListPopupWindow.setHeight(400);

    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("市法学会");

        tvSwitchCity = findViewById(R.id.tv_switch_city);
        tvSwitchCity.setOnClickListener(onClickListener);
        findViewById(R.id.tv_search).setOnClickListener(onClickListener);

        RecyclerView rvContent = findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(mActivity));

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_bg_v_1dp));
        rvContent.addItemDecoration(dividerItemDecoration);
        rvContent.setAdapter(contentAdapter);


        TabLayout tlSort = findViewById(R.id.tl_sort);
        // Tabs are added in array order, so the first tab is city, matching the initial type.
        for (ContentData cData : contentDataArray) {
            tlSort.addTab(
                    tlSort.newTab().setText((String) cData.tag).setTag(cData)
            );
        }
        // The listener is attached after the tabs are added, so the first tab, selected
        // automatically when it is added, does not trigger reqData. reqStart loads the first list
        // instead.
        tlSort.addOnTabSelectedListener(onTabConfirmListener);
        TabLayoutUtils.reflex(tlSort, 0);
    }

    private SimpleRecycleViewAdapter<LearnIntroOrganizeSystemJSON> createContentAdapter(List<LearnIntroOrganizeSystemJSON> list) {
        return new SimpleRecycleViewAdapter<LearnIntroOrganizeSystemJSON>(mActivity, list, R.layout.item_learn_intro_organize_system) {
            @Override
            public void BindData(BaseViewHolder baseViewHolder, LearnIntroOrganizeSystemJSON item, int i, @NonNull List<Object> list) {
                baseViewHolder
                        .setText(R.id.tv_name, item.getTitle())
                        .setText(R.id.tv_address, item.getD001())
                        .setText(R.id.tv_personal, item.getD003())
                        .setText(R.id.tv_phone, item.getD004())
                        .setText(R.id.tv_fax_phone, item.getD005())
                        .setText(R.id.tv_email, item.getD006());
            }
        };
    }

    private SimpleRecycleViewAdapter<String> createCityListAdapter(List<String> list) {
        return new SimpleRecycleViewAdapter<String>(mActivity, list, R.layout.item_simple_match_text) {
            @Override
            public void BindData(BaseViewHolder baseViewHolder, String item, int i, @NonNull List<Object> list) {
                baseViewHolder
                        .setText(R.id.tv_text, item);
            }
        };
    }

    private void reqStart() {
        LearnIntroOrganizeSystemReq reqCityNameList = new LearnIntroOrganizeSystemReq();
        // Uses the button text from the layout, because the city names arrive in the parallel
        // request.
        LearnIntroOrganizeSystemReq reqList = new LearnIntroOrganizeSystemReq(type, tvSwitchCity.getText().toString());
        // The two requests are combined, so a single response carries the city names in getT and
        // the first page of organisations in getH.
        RxJavaHelper.getInstance().zipToSubscribe(
                reqCityNameList.init().reqLearnIntroCityNameList(reqCityNameList.getRequestBody()),
                reqList.init().reqLearnIntroOrganizeSystemList(reqList.getRequestBody()),
                true, this, ActivityEvent.DESTROY,
                new MyProgressSubscribe<ResultData<CityNameListJSON, PageData<List<LearnIntroOrganizeSystemJSON>>>>(mActivity){
                    @Override
                    protected void onResponse(ResultData<CityNameListJSON, PageData<List<LearnIntroOrganizeSystemJSON>>> o) {
                        List<String> cityNameList = o.getT().getCityNameList();
                        // When the city list is empty, both the button text and the popup list
                        // stay unchanged. Otherwise the first name becomes the current city.
                        if(cityNameList.size() >0) {
                            tvSwitchCity.setText(cityNameList.get(0));
                            // Appends to the list shared with the popup adapter. reqStart is
                            // called only from init, so the names are added once.
                            cityList.addAll(o.getT().getCityNameList());
                        }

                        contentAdapter.reloadListView(o.getH().getList(), true);
                    }
                });
    }

    private void reqData() {
        // Builds the request from the current type and city text on each call, so it always
        // reflects the latest tab and city.
        LearnIntroOrganizeSystemReq reqData = new LearnIntroOrganizeSystemReq(type, tvSwitchCity.getText().toString());
        RxJavaHelper.getInstance().toSubscribe(
                reqData.init().reqLearnIntroOrganizeSystemList(reqData.getRequestBody()),
                true, this, ActivityEvent.DESTROY,
                new MyProgressSubscribe<PageData<List<LearnIntroOrganizeSystemJSON>>>(mActivity){
                    @Override
                    protected void onResponse(PageData<List<LearnIntroOrganizeSystemJSON>> o) {
                        contentAdapter.reloadListView(o.getList(), true);
                    }
                });
    }

    @Override
    public View.OnClickListener getRightClickListener() {
        // The icon is set and then hidden, so the button does not show. The returned listener
        // ignores its id anyway.
        ivRight.setImageResource(R.mipmap.ic_gengduo);
        ivRight.setVisibility(View.GONE);
        return onClickListener;
    }

    /**
     * Maps a type to the label used for tabs and the header. Any value outside the four constants
     * gives an empty string.
     */
    public static String getOrganizeTypeName(@OrganizeType int type) {
        switch (type) {
            case OrganizeType.city:
                return "市法学会";
            case OrganizeType.area:
                return "县法学会";
            case OrganizeType.seminar:
                return "研究中心院";
            case OrganizeType.research_center:
                return "研究会";
            default:
                return "";
        }
    }
}
