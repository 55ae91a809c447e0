/*
 * Shows a three-column grid of nine meeting feature tiles for the meeting whose details arrive as
 * Intent extras. A tap sends the user to one of three places. Individual attendance forwards every
 * received detail to OnePersonActivity. Group attendance passes only the id to
 * MultiplayerPersonActivity. The seven remaining tiles hand the id and the tile label to
 * Constants.openHYZNH5. Each ManageType string is both a tile's visible label and the key the
 * click switch matches on. The extras stored in init are read later by the click listener. A
 * separate popup builder sets up a two-option menu and dims the window until that menu is
 * dismissed.
 */
package com.alvatix.lawunion.service.activity.conferenceguidebook;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvatix.base.adapter.recycleview.BaseAdapter;
import com.alvatix.base.adapter.recycleview.BaseViewHolder;
import com.alvatix.base.adapter.recycleview.SimpleRecycleViewAdapter;
import com.alvatix.base.utils.DisplayUtils;
import com.alvatix.base.utils.view.DividerGridItemDecoration;
import com.alvatix.base.view.TitleView;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.base.ThemeTitleActivity;
import com.alvatix.lawunion.bean.data.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 代表大会 出席
 */
public class AttendMeetingActivity extends ThemeTitleActivity {

    /**
     * Assigned only in initmPopupWindowView; the option click handlers and the dismiss path all
     * act on this field.
     */
    private PopupWindow popupWindow;
    /**
     * Array order is grid order, three tiles per row, so these nine entries fill three rows. Each
     * name must be a ManageType constant, because the click switch matches on it; any other label
     * would match no case and the tap would do nothing.
     */
    private ContentData[] contentData = {
            new ContentData(R.mipmap.fw_huiyi_, ManageType.ONE_PERSON),
            new ContentData(R.mipmap.fw_huiyi_, ManageType.MULTIPLAYER),
            new ContentData(R.mipmap.fw_kaohe, ManageType.MATERIALS),
            new ContentData(R.mipmap.fw_wenhua, ManageType.SPONSOR),
            new ContentData(R.mipmap.fw_biaoge, ManageType.SEAT),
            new ContentData(R.mipmap.fw_dianhua, ManageType.CONFERENCE_AFFAIRS),
            new ContentData(R.mipmap.fw_jiudian, ManageType.CIRCUM),
            new ContentData(R.mipmap.fw_jingcaihuaxu, ManageType.MEETING_GUIDE),
            new ContentData(R.mipmap.fw_jiaotong, ManageType.TRAFFIC_GUIDE),
    };

    /**
     * The ArrayList constructor copies the array's elements into a resizable list, unlike the
     * fixed-size view that Arrays.asList returns.
     */
    private List<ContentData> contentList = new ArrayList<>(Arrays.asList(contentData));
    private SimpleRecycleViewAdapter<AttendMeetingActivity.ContentData> contentAdapter;
    /**
     * These fields hold the extras read in init. The ONE_PERSON branch sends all of them on under
     * the same keys; the other branches use only id.
     */
    String address;
    long ctime;
    long etime;
    String theme;
    int id;

    String titleIn;
    String picture;
    String object;
    long backTime;

    @Override
    protected void init(TitleView titleView) {
        titleView.setTitle("人民代表大会");
        Intent intent = getIntent();
        address = intent.getStringExtra("address");
        // If an extra is absent, etime, ctime and backTime all fall back to the same fixed
        // timestamp, id falls back to 0, and the string extras are null.
        etime = intent.getLongExtra("etime", 1564761600000L);
        ctime = intent.getLongExtra("ctime", 1564761600000L);
        theme = intent.getStringExtra("theme");
        id = intent.getIntExtra("id", 0);

        titleIn = intent.getStringExtra("title");
        picture = intent.getStringExtra("picture");
        object = intent.getStringExtra("object");
        backTime = intent.getLongExtra("backTime", 1564761600000L);

        contentAdapter = createContentAdapter(contentList);

        RecyclerView rvContent = findViewById(R.id.service_attend_metting_content);
        rvContent.setNestedScrollingEnabled(false);
        //添加底线分隔线
        int size1px = DisplayUtils.size2px(1, 1);
        // The same divider drawable is used in both directions, with both sizes taken from
        // DisplayUtils.size2px(1, 1).
        rvContent.addItemDecoration(new DividerGridItemDecoration(mActivity,
                R.drawable.divider_bg_v_1dp,
                R.drawable.divider_bg_v_1dp,
                size1px, size1px));
        // Three spans, vertical and not reversed, so the nine tiles show as a 3×3 grid.
        rvContent.setLayoutManager(new GridLayoutManager(mActivity, 3, GridLayoutManager.VERTICAL, false));
        rvContent.setAdapter(contentAdapter);

        contentAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View itemView, int adapterPosition) {
                // 具体item点击事件
                String itemName = contentAdapter.getItem(adapterPosition).name;

                // A new Intent is built for every tap, so extras from one tap cannot carry over
                // into the next.
                Intent intent = new Intent();
                switch (itemName) {
                    // Only this branch forwards every detail, under the same keys they were read
                    // from, so OnePersonActivity sees the same extras this screen got.
                    case ManageType.ONE_PERSON:
                        intent.putExtra("address", address);
                        intent.putExtra("etime", etime);
                        intent.putExtra("ctime", ctime);
                        intent.putExtra("theme", theme);
                        intent.putExtra("id", id);

                        intent.putExtra("title", titleIn);
                        intent.putExtra("picture", picture);
                        intent.putExtra("object", object);
                        intent.putExtra("backTime", backTime);
                        intent.setClass(mActivity, OnePersonActivity.class);
                        mActivity.startActivity(intent);
                        break;
                    // Group attendance gets only the meeting id.
                    case ManageType.MULTIPLAYER:
                        intent.putExtra("id", id);
                        intent.setClass(mActivity, MultiplayerPersonActivity.class);
                        mActivity.startActivity(intent);
                        break;
                    // All seven remaining tiles share one call that receives the meeting id and
                    // the tile's label text.
                    case ManageType.MATERIALS:
                    case ManageType.SPONSOR:
                    case ManageType.SEAT:
                    case ManageType.CONFERENCE_AFFAIRS:
                    case ManageType.CIRCUM:
                    case ManageType.MEETING_GUIDE:
                    case ManageType.TRAFFIC_GUIDE:
                        Constants.openHYZNH5(mActivity, id, itemName);
                        break;


                }


            }
        });
    }

    /**
     * Each cell's BindData sets the label and the icon from its ContentData.
     */
    private SimpleRecycleViewAdapter<AttendMeetingActivity.ContentData> createContentAdapter(List<AttendMeetingActivity.ContentData> listData) {
        return new SimpleRecycleViewAdapter<AttendMeetingActivity.ContentData>(mActivity, listData,
                R.layout.item_service_pro) {

            @Override
            public void BindData(BaseViewHolder holder, AttendMeetingActivity.ContentData data, int position, @NonNull List<Object> payloads) {
                holder.setText(R.id.tv_name, data.name);
                holder.setImageResource(R.id.iv_icon, data.iconId);
            }


        };
    }

    /**
     * The window is dimmed as soon as this runs, not when the popup appears; full opacity comes
     * back only through the dismiss listener. The option taps start their screen through the
     * class-only startActivity helper, without the extras the grid tap sends.
     */
    public void initmPopupWindowView() {

        // 获取自定义布局的视图
        View customView = getLayoutInflater().inflate(R.layout.item_attend_meeting_option,
                null, false);
        // 创建PopupWindow实例
        popupWindow = new PopupWindow(customView);
        // Because the popup is focusable and accepts touches outside itself, it can be closed by
        // tapping outside it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000"))); // 要为popWindow设置一个背景才有效
        // WRAP_CONTENT in both directions lets the popup size itself to its inflated layout.
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        TextView tvOnePerson = customView
                .findViewById(R.id.item_attend_metting_one);
        TextView tvMultiplayer = customView
                .findViewById(R.id.item_attend_metting_multiplayer);

        // Dims the whole activity window behind the popup.
        bgAlpha(0.618f);//0.0-1.0

        tvOnePerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(OnePersonActivity.class);
                // Dismissing after starting the screen fires the dismiss listener, which restores
                // the window alpha.
                popupWindow.dismiss();
            }
        });
        tvMultiplayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MultiplayerPersonActivity.class);
                popupWindow.dismiss();
            }
        });

        // 窗口关闭时恢复背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
    }

    /**
     * 功能类型
     */
    public @interface ManageType {
        /**
         * Each value here is both the text shown on a tile and the value the click switch compares
         * against.
         */
        String ONE_PERSON = "个人参会";
        String MULTIPLAYER = "团体参会";
        String MEETING_GUIDE = "会议指南";
        String MATERIALS = "会议材料";
        String SPONSOR = "主办方单位介绍";
        String SEAT = "座位表";
        String CONFERENCE_AFFAIRS = "联系会务组";
        String CIRCUM = "酒店周边";
        String TRAFFIC_GUIDE = "交通指南";
    }

    /**
     * Reads the window's current attributes, changes only alpha, then writes them back; the new
     * alpha takes effect through the setAttributes call.
     */
    private void bgAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mActivity.getWindow().setAttributes(lp);
    }


    @Override
    protected int getLayoutId() {
        // The base class inflates this layout, so the view ids looked up in init must exist in it.
        return R.layout.activity_attend_meeting;
    }

    /**
     * An inner, non-static class, so every instance holds a reference to the activity. Instances
     * are built in the field initializer above.
     */
    public class ContentData {

        /**
         * @see ManageType
         */
        @ManageType
        String name;

        @DrawableRes
        int iconId;

        /**
         * Icon comes first and label second, the reverse of the field order.
         */
        public ContentData(@DrawableRes int iconId, @ManageType String name) {
            this.iconId = iconId;
            this.name = name;
        }

    }

}
