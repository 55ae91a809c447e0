/*
 * Manages organizations: lists them with the same name, admin-level and type filters, lets rows be
 * edited or deleted, and lets new ones be added. Clicks go from one shared listener to the
 * presenter. The fragment implements the view methods delete, editOrganize, addOrganizeInfo and
 * showList, and each of them sends an OrganizeSystemReq through the same reqOrganize call, with
 * the constructor arguments telling listing, adding, editing and deleting apart. After a
 * successful add, edit or delete, the fragment calls presenter.refreshData. Popup selections store
 * their numeric type as tags on the filter text views, and the search branch reads those tags
 * back.
 */
package com.alvatix.lawunion.service.fragment.organizebuild;

import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.alvatix.lawunion.bean.json.OrganizeSystemMgrJSON;
import com.alvatix.lawunion.bean.req.organizesystemReq.OrganizeSystemReq;
import com.alvatix.lawunion.mvp.presenter.OrganizeSystemMgrPresenter;
import com.alvatix.lawunion.mvp.view.OrganizeSystemMgrView;
import com.alvatix.lawunion.popup.CustomListPopupWindow;
import com.alvatix.network.lawunion.http.RxJavaHelper;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织系统管理
 */
public class OrganizeSystemMgrFragment extends ThemeFragment implements OrganizeSystemMgrView {
    private List<OrganizeSystemMgrJSON> contentList = new ArrayList<>();
    private OrganizeSystemMgrPresenter presenter;
    private SimpleRecycleViewAdapter<OrganizeSystemMgrJSON> contentAdapter;
    private CustomListPopupWindow adminLevelPop;
    private CustomListPopupWindow organizeTypePop;

    private Integer ope=null; //操作类型

    private TextView tvAdminLevel;
    private TextView tvType;

    private Integer type=null;//组织类型
    private Integer id=null;//id

    private String title="";//标题
    /**
     * Shared paging state. Every list request takes its page number from it, and both list
     * subscribers receive it, so the clear flag read in onResponse comes from this object.
     */
    private PageInfo pageInfo = new PageInfo();

    /**
     * A single listener serves the filters, search, the add button and each row's edit and delete
     * buttons, dispatching on the view id.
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
                // These tags stay null until a popup item is chosen, so an unselected filter
                // reaches the presenter as null.
                Integer adminLevel = (Integer) tvAdminLevel.getTag();
                Integer type = (Integer) tvType.getTag();
                presenter.sortSearch(name, adminLevel, type, pageInfo.getPageNo());
            } else if (i == R.id.tv_edit) {
                // BindData stores the row's whole record as the tag. The instanceof check also
                // skips a null or different tag, so the click then does nothing.
                if (v.getTag() instanceof OrganizeSystemMgrJSON)
                {
                    presenter.editOrganizeInfo((OrganizeSystemMgrJSON) v.getTag());
                }
            } else if ( i == R.id.tv_add_organize) {
                presenter.addOrganizeInfo();
            } else if (i == R.id.tv_delete) {
                if(v.getTag() instanceof OrganizeSystemMgrJSON) {
                    // Only the record's id is passed on; the delete method below builds the
                    // request from it.
                    presenter.delete(((OrganizeSystemMgrJSON) v.getTag()).getId());
                }
            }

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_organize_system_mgr;
    }

    @Override
    protected void init() {
        // initData must run first, because it creates the presenter that the popups and this
        // refreshData call use, as well as the adapter that initView attaches. initData has
        // already requested the first page before this presenter call.
        initData();
        initView();
        presenter.refreshData();
    }

    private void initData() {
        presenter = new OrganizeSystemMgrPresenter(this);
        /**请求组织列表**/
        OrganizeSystemReq req = new OrganizeSystemReq(pageInfo.getPageNo());
        Log.e("meetingGuideJSON",title);
        // The callback dereferences contentAdapter, which is only assigned a few lines below, so
        // this relies on the response arriving after initData returns. The subscription is bound
        // to the fragment's DESTROY event through RxLifecycle.
        RxJavaHelper.getInstance().toSubscribe(req.init().reqOrganize(req.getRequestBody()) ,true, "", this, FragmentEvent.DESTROY, new MyProgressSubscribe<PageData<List<OrganizeSystemMgrJSON>>>(mActivity,pageInfo) {
            @Override
            protected void onResponse(PageData<List<OrganizeSystemMgrJSON>> j) {
                contentAdapter.reloadListView(j.getList(), pageInfo.isClear());
            }
        });

        //适配器设置
        contentAdapter = createContentAdapter(contentList);
        // The popup contents come from the presenter, so the presenter has to exist before this
        // line.
        adminLevelPop = new CustomListPopupWindow(getContext(), presenter.getAdminLevelList());
        adminLevelPop.setOnMenuItemClickListener(new ListPopupWindow.OnMenuItemClickListener<ContentData>() {
            @Override
            public void onMenuItemClick(ListPopupWindow window, View view, SimpleRecycleViewAdapter<ContentData> adapter, int i) {
                adminLevelPop.dismiss();
                ContentData item = adapter.getItem(i);
                // The item's type becomes the filter value read by the search branch, and its tag
                // is shown as the label.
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
        findViewById(R.id.tv_add_organize).setOnClickListener(onClickListener);

        //布局完成后让弹窗宽度与筛选项一致
        tvAdminLevel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the widths are set only once,
                // after layout has produced non-zero measured widths. The type popup is sized in
                // the same pass from tvType.
                tvAdminLevel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                adminLevelPop.setWidth(tvAdminLevel.getMeasuredWidth());
                organizeTypePop.setWidth(tvType.getMeasuredWidth());
            }
        });

        RecyclerView rvContent = findViewById(R.id.rv_content);
        /**自定义 展示数据布局**/
        rvContent.setLayoutManager(new LinearLayoutManager(mActivity));
        //分割线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mActivity, LinearLayout.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_bg_v_1dp));
        rvContent.addItemDecoration(itemDecoration);
        rvContent.setAdapter(contentAdapter);

    }

    private SimpleRecycleViewAdapter<OrganizeSystemMgrJSON> createContentAdapter(List<OrganizeSystemMgrJSON> data) {
        // Each row holds no state of its own; everything shown comes from the bound record.
        return new SimpleRecycleViewAdapter<OrganizeSystemMgrJSON>(mActivity, data, R.layout.item_organize_system_mgr) {

            @Override
            public void BindData(BaseViewHolder holder, OrganizeSystemMgrJSON j, final int position, @NonNull List<Object> payloads) {
                // The edit and delete buttons carry the row's record as their tag, which
                // onClickSub reads back with an instanceof check.
                holder.setOnClickListener(R.id.tv_edit,j,onClickListener);
                holder.setOnClickListener(R.id.tv_delete,j,onClickListener);
                holder.setText(R.id.tv_organize_name,j.getTitle());
                holder.setText(R.id.tv_area,j.getCityName());
                // Type codes 0, 1 and 2 map to the three labels, and getType is parsed again for
                // each check. Any other code leaves tv_type unchanged.
                if(Integer.valueOf(j.getType())==0){
                    holder.setText(R.id.tv_type,"法学会");
                }
                if(Integer.valueOf(j.getType())==1){
                    holder.setText(R.id.tv_type,"研究会");
                }
                if(Integer.valueOf(j.getType())==2){
                    holder.setText(R.id.tv_type,"研究中心（院）");
                }
                // The create time uses date format code 3, which differs from the code 0 used by
                // the report list.
                holder.setText(R.id.tv_create_time, DateUtils.getFormatDate(j.getCreateTime(), 3));
            };
        };
    }

    @Override
    public void delete(Integer id) {
        // The leading argument is -1 here, 1 in addOrganizeInfo and 2 in editOrganize.
        // String.valueOf turns a null id into the text "null".
        OrganizeSystemReq req = new OrganizeSystemReq(-1, String.valueOf(id));
        RxJavaHelper.getInstance().toSubscribe(req.init().reqOrganize(req.getRequestBody()) ,false, "", this, FragmentEvent.DESTROY, new MyProgressSubscribe<List<OrganizeReportListJSON>>(mActivity) {
            @Override
            protected void onResponse(List<OrganizeReportListJSON> j) {
                // The response body is not read; success only calls presenter.refreshData.
                presenter.refreshData();
            }
        });
    }

    @Override
    public void showList(String name, Integer adminLevel, Integer type, Integer pageNo) {
        // The pageNo argument is not used; the page comes from pageInfo instead.
        OrganizeSystemReq req = new OrganizeSystemReq(name,adminLevel, type, pageInfo.getPageNo());
        Log.e("showList","11111222222222");
        RxJavaHelper.getInstance().toSubscribe(req.init().reqOrganize(req.getRequestBody()) ,false, "", this, FragmentEvent.DESTROY, new MyProgressSubscribe<PageData<List<OrganizeSystemMgrJSON>>>(mActivity,pageInfo) {
            @Override
            protected void onResponse(PageData<List<OrganizeSystemMgrJSON>> j) {
                // Both branches reload the adapter, so an empty result still applies the clear
                // flag. The empty case also shows a "no such organization" tip.
                if (j.getList().size() == 0) {
                    contentAdapter.reloadListView(j.getList(), pageInfo.isClear());
                    Tip.showShort("暂无当前组织");
                } else {
                    contentAdapter.reloadListView(j.getList(), pageInfo.isClear());
                }
            }
        });
    }

    @Override
    public void editOrganize(Integer id, String title, Integer type, Integer area ,Integer parentId,String areaName) {
        // The constructor order differs from this method's parameter order: after the leading 2,
        // areaName comes before area and parentId. A successful response only triggers
        // presenter.refreshData.
        OrganizeSystemReq req = new OrganizeSystemReq(2,id, title, type, areaName,area,parentId);
        RxJavaHelper.getInstance().toSubscribe(req.init().reqOrganize(req.getRequestBody()), false, "", this, FragmentEvent.DESTROY, new MyProgressSubscribe<List<OrganizeReportListJSON>>(mActivity) {
            @Override
            protected void onResponse(List<OrganizeReportListJSON> j) {
                presenter.refreshData();
            }
        });
    }

    @Override
    public void addOrganizeInfo(String title, Integer type, Integer area, Integer parentId,String areaName) {
        // This uses the same argument layout as the edit request, minus the id, with 1 as the
        // leading code; areaName again comes before area and parentId. On success the list is
        // refreshed through the presenter.
        OrganizeSystemReq req = new OrganizeSystemReq(1,title, type, areaName,area,parentId);
        RxJavaHelper.getInstance().toSubscribe(req.init().reqOrganize(req.getRequestBody()), false, "", this, FragmentEvent.DESTROY, new MyProgressSubscribe<List<OrganizeReportListJSON>>(mActivity) {
            @Override
            protected void onResponse(List<OrganizeReportListJSON> j) {
                presenter.refreshData();
            }
        });
    }
}
