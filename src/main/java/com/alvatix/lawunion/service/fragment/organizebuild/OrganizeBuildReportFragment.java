/*
 * Shows a filterable list of organization report entries and opens a details screen either for one
 * entry or for a new report. On init the presenter is created, the first page is requested, and
 * the popup filters and list adapter are built; only then are the views looked up and wired to a
 * single shared click listener. Choosing an item in either popup stores its numeric type as the
 * tag of the matching filter text view. The search button reads the name field and those tags and
 * hands them to the presenter. showList sends the filtered request, and each response is loaded
 * into the adapter using the clear flag from the shared pageInfo.
 */
package com.alvatix.lawunion.service.fragment.organizebuild;

import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.network.rxjava.bean.PageInfo;
import com.base.network.rxjava.rec.PageData;
import com.alvatix.base.adapter.recyclerview2.BaseViewHolder;
import com.alvatix.base.adapter.recyclerview2.SimpleRecycleViewAdapter;
import com.alvatix.base.listener.SingleOnClickListener;
import com.alvatix.base.popup.ListPopupWindow;
import com.alvatix.base.utils.DateUtils;
import com.alvatix.base.utils.text.Tip;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.base.ThemeFragment;
import com.alvatix.lawunion.bean.data.ContentData;
import com.alvatix.lawunion.bean.http.MyProgressSubscribe;
import com.alvatix.lawunion.bean.json.OrganizeReportListJSON;
import com.alvatix.lawunion.bean.req.organizesystemReq.OrgnizeBuildReq;
import com.alvatix.lawunion.mvp.presenter.OrganizeBuildReportPresenter;
import com.alvatix.lawunion.mvp.view.OrganizeBuildReportView;
import com.alvatix.lawunion.popup.CustomListPopupWindow;
import com.alvatix.lawunion.service.activity.organizebuild.OrganizeBuildReportDetailsActivity;
import com.alvatix.network.lawunion.http.RxJavaHelper;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织网络上报 组织查询
 */
public class OrganizeBuildReportFragment extends ThemeFragment implements OrganizeBuildReportView {
    /**
     * Starts as an empty list and is given to the adapter when it is created in initData; later
     * rows arrive through the adapter's reloadListView.
     */
    private List<OrganizeReportListJSON> contentList = new ArrayList<>();
    private OrganizeBuildReportPresenter presenter;
    private SimpleRecycleViewAdapter<OrganizeReportListJSON> contentAdapter;


    private CustomListPopupWindow adminLevelPop;
    private CustomListPopupWindow organizeTypePop;
    /**
     * Shared paging state. Every request here takes its page number from it, and both progress
     * subscribers receive it, so the clear flag read in onResponse comes from this same object.
     */
    private PageInfo pageInfo = new PageInfo();

    private TextView tvAdminLevel;
    private TextView tvType;


    /**
     * A single listener serves the two filter views, the search button, each row's details button
     * and the report button, dispatching on the view id in onClickSub.
     */
    private SingleOnClickListener onClickListener = new SingleOnClickListener() {
        @Override
        public void onClickSub(View v) {
            int i = v.getId();
            if (i == R.id.tv_admin_level) {
                adminLevelPop.showAsDropDown(v);
            } else if (i == R.id.tv_organize_type) {
                organizeTypePop.showAsDropDown(v);
            } else if (i == R.id.tv_search) {
                String name = ((EditText) findViewById(R.id.et_organize_name)).getText().toString().trim();
                // These tags stay null until an item is chosen in the matching popup, so an
                // unselected filter reaches the presenter as null.
                Integer adminLevel = (Integer) tvAdminLevel.getTag();
                Integer type = (Integer) tvType.getTag();
                presenter.sortSearch(name, adminLevel, type, pageInfo.getPageNo());
            } else if (i == R.id.tv_details) {
                // The tag is the row's id, set in BindData. The report-info branch below passes
                // the same 1 but a null id.
                OrganizeBuildReportDetailsActivity.start(mActivity, 1, (Integer) v.getTag());
                Tip.showShort(v.getTag() + "");
                //打开组织详情
            } else if (i == R.id.tv_report_info) {
                //打开组织详情
                OrganizeBuildReportDetailsActivity.start(mActivity, 1, null);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_organize_build_report;
    }

    @Override
    protected void init() {
        // The order matters. initData creates the presenter, the popups and the adapter, and
        // initView then attaches that adapter. The popup listeners write to text views that
        // initView looks up, which works because those writes only happen on later user clicks.
        initData();
        initView();
        reqData();
    }

    private void initData() {
        presenter = new OrganizeBuildReportPresenter(this);
        /**请求组织列表**/
        OrgnizeBuildReq req = new OrgnizeBuildReq(pageInfo.getPageNo());
        // The first page is requested before contentAdapter is assigned further down, and the
        // callback dereferences it, so this relies on the response arriving after initData
        // returns. The subscription is bound to the fragment's DESTROY event through RxLifecycle.
        RxJavaHelper.getInstance().toSubscribe(req.init().reqOrganizeBuildReport(req.getRequestBody()) ,true, "", this, FragmentEvent.DESTROY, new MyProgressSubscribe<PageData<List<OrganizeReportListJSON>>>(mActivity,pageInfo) {
            @Override
            protected void onResponse(PageData<List<OrganizeReportListJSON>> j) {
                contentAdapter.reloadListView(j.getList(), pageInfo.isClear());

            }
        });


        contentAdapter = createContentAdapter(contentList);
        // The popup contents come from the presenter, which is why the presenter must be created
        // first.
        adminLevelPop = new CustomListPopupWindow(getContext(), presenter.getAdminLevelList());
        adminLevelPop.setOnMenuItemClickListener(new ListPopupWindow.OnMenuItemClickListener<ContentData>() {
            @Override
            public void onMenuItemClick(ListPopupWindow window, View view, SimpleRecycleViewAdapter<ContentData> adapter, int i) {
                adminLevelPop.dismiss();
                ContentData item = adapter.getItem(i);
                // The item's type becomes the filter value that the search branch reads back, and
                // its tag is shown as the label.
                tvAdminLevel.setTag(item.type);
                tvAdminLevel.setText((String) item.tag);
            }
        });
        organizeTypePop = new CustomListPopupWindow(getContext(), presenter.getOrganizeTypeList());
        organizeTypePop.setOnMenuItemClickListener(new ListPopupWindow.OnMenuItemClickListener<ContentData>() {
            @Override
            public void onMenuItemClick(ListPopupWindow window, View view, SimpleRecycleViewAdapter<ContentData> adapter, int i) {
                organizeTypePop.dismiss();
                ContentData item = adapter.getItem(i);
                tvType.setTag(item.type);
                tvType.setText((String) item.tag);
            }
        });
    }

    private void initView() {
        tvAdminLevel = findViewById(R.id.tv_admin_level);
        tvType = findViewById(R.id.tv_organize_type);
        tvAdminLevel.setOnClickListener(onClickListener);
        tvType.setOnClickListener(onClickListener);
        findViewById(R.id.tv_search).setOnClickListener(onClickListener);
        findViewById(R.id.tv_report_info).setOnClickListener(onClickListener);//跳转到详情界面
        //布局完成后让弹窗宽度与筛选项一致
        tvAdminLevel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the widths are set only once;
                // before layout the measured widths would still be 0. Both popups are sized here
                // although only tvAdminLevel is observed, which relies on both views being laid
                // out in the same pass.
                tvAdminLevel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                adminLevelPop.setWidth(tvAdminLevel.getMeasuredWidth());
                organizeTypePop.setWidth(tvType.getMeasuredWidth());
            }
        });

        // The list is vertical, with a 1dp divider drawable between rows.
        RecyclerView rvContent = findViewById(R.id.rv_content);
        /**自定义 展示数据布局**/
        rvContent.setLayoutManager(new LinearLayoutManager(mActivity));
        //分割线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mActivity, LinearLayout.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_bg_v_1dp));
        rvContent.addItemDecoration(itemDecoration);
        rvContent.setAdapter(contentAdapter);

    }

    private SimpleRecycleViewAdapter<OrganizeReportListJSON> createContentAdapter(List<OrganizeReportListJSON> data) {
        return new SimpleRecycleViewAdapter<OrganizeReportListJSON>(mActivity, data, R.layout.item_organize_build_report) {

            @Override
            public void BindData(BaseViewHolder holder, OrganizeReportListJSON j, final int position, @NonNull List<Object> payloads) {

                // The address column joins two fields as "first(second)"; for example, "A" and "B"
                // give "A(B)". The details button gets the row id as its tag, which the click
                // handler casts back to Integer.
                holder.setText(R.id.tv_name, j.getTitle())
                        .setText(R.id.tv_address, String.format("%s(%s)", j.getD001(), j.getD002()))
                        .setText(R.id.tv_personal, j.getD003())
                        .setText(R.id.tv_phone, j.getD004())
                        .setText(R.id.tv_fax_phone, j.getD005())
                        .setText(R.id.tv_email, j.getD006())
                        .setText(R.id.tv_update_time, DateUtils.getFormatDate(j.getUpdateTime(), 0))
                        .setText(R.id.tv_details, "详情");
                //添加点击事件
                holder.setOnClickListener(R.id.tv_details,j.getId(),onClickListener);
            }
        };
    }


    @Override
    public void showList(String name, Integer adminLevel, Integer type, Integer pageNo) {
        // The pageNo argument is not used here; the page comes from pageInfo, just as in the
        // initial request.
        OrgnizeBuildReq req = new OrgnizeBuildReq(name,adminLevel, type, pageInfo.getPageNo());
        RxJavaHelper.getInstance().toSubscribe(req.init().reqOrganizeBuildReport(req.getRequestBody()) ,false, "", this, FragmentEvent.DESTROY, new MyProgressSubscribe<PageData<List<OrganizeReportListJSON>>>(mActivity,pageInfo) {
            @Override
            protected void onResponse(PageData<List<OrganizeReportListJSON>> j) {
                // Both branches reload the adapter, so an empty result still passes through the
                // clear flag. The empty case also shows a "no such organization" tip.
                if (j.getList().size() == 0) {
                    contentAdapter.reloadListView(j.getList(), pageInfo.isClear());
                    Tip.showShort("暂无当前组织");
                } else {
                    contentAdapter.reloadListView(j.getList(), pageInfo.isClear());
                }
            }
        });
    }

    private void reqData() {

    }

}
