/*
 * Shows a dialog near the top of the screen where the user picks either the whole province or one
 * of eleven fixed cities, then opens ApplyForTalentPoolActivity with a "cityName" and a "level"
 * extra. Callers set the title, province and city text through chained setters before the view is
 * built, because onCreateView reads them only once. The province row sends level 0. The city row
 * toggles two arrow icons and drops down a city list, and the chosen item's type becomes the
 * level. Both paths start the activity only when the title text is exactly "申请"; any other title
 * shows a "not yet open" toast instead.
 */
package com.alvatix.lawunion.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatix.base.adapter.recyclerview2.SimpleRecycleViewAdapter;
import com.alvatix.base.dialog.BaseDialogFragment;
import com.alvatix.base.listener.SingleOnClickListener;
import com.alvatix.base.popup.ListPopupWindow;
import com.alvatix.base.utils.DisplayUtils;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.bean.data.ContentData;
import com.alvatix.lawunion.enums.LawUnionType.CitySelection;
import com.alvatix.lawunion.popup.CityListPopupWindow;
import com.alvatix.lawunion.service.activity.legaltalentpool.ApplyForTalentPoolActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 弹框Dialog
 */
public class TalentPoolChooseDialogFragment extends BaseDialogFragment {

    /**
     * These are read once in onCreateView, and a null value leaves the layout's default text in
     * place.
     */
    String mTitleText, mProvince, mCity;
    private TextView tvTitle, tvProvince, tvCity;
    private RelativeLayout llCity;
    private ImageView ivTalentRight, ivTalentBelow;
    private CityListPopupWindow citySelectionPop;
    /**
     * Holds the last level sent as the "level" extra: 0 for the province, or the picked city's
     * type.
     */
    int level = 0;
    /**
     * The menu click handler reads each item's type as the level and casts its tag to String for
     * the "cityName" extra.
     */
    private List<ContentData> citySelectionList = new ArrayList<>(Arrays.asList(
            new ContentData(CitySelection.hangzhou, "杭州"),
            new ContentData(CitySelection.quzhou, "衢州"),
            new ContentData(CitySelection.huzhou, "湖州"),
            new ContentData(CitySelection.jiaxing, "嘉兴"),
            new ContentData(CitySelection.ningbo, "宁波"),
            new ContentData(CitySelection.shaoxing, "绍兴"),
            new ContentData(CitySelection.taizhou, "台州"),
            new ContentData(CitySelection.wenzhou, "温州"),
            new ContentData(CitySelection.lishui, "丽水"),
            new ContentData(CitySelection.jinhua, "金华"),
            new ContentData(CitySelection.zhoushan, "舟山")));

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            // The width is 90% of the screen, so a 1080 px wide screen gives 972 px, and the
            // height wraps the content.
            window.setLayout((int) (new DisplayUtils().screenWidth() * .9), ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams lp = window.getAttributes();
            // With TOP gravity this y offset pushes the dialog down by 20% of the screen height,
            // for example 384 px on a 1920 px screen.
            lp.y = (int) (new DisplayUtils().screenHeight() * 0.2);
            lp.dimAmount = 0.5f;
            lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(lp);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        //设置样式
        setStyle(STYLE_NO_TITLE, R.style.MyDialog);
        // This inflates with no parent, so the root's XML layout params are dropped and onStart's
        // window layout sets the size.
        final View view = inflater.inflate(R.layout.dialog_talent_pool_choose, null);

        initView(view);

        if (mTitleText != null) {
            tvTitle.setText("人才库" + mTitleText);
        }
        if (mProvince != null) {
            tvProvince.setText(mProvince);
        }
        if (mCity != null) {
            tvCity.setText(mCity);
        }
        //城市列表
        citySelectionPop = new CityListPopupWindow(getContext(), citySelectionList, R.layout.item_talent_pool_city_text);
        citySelectionPop.setOnMenuItemClickListener(new ListPopupWindow.OnMenuItemClickListener<ContentData>() {
            @Override
            public void onMenuItemClick(ListPopupWindow me, View itemView,
                                        SimpleRecycleViewAdapter<ContentData> adapter, int position) {
                // The popup and the dialog both close before the selection is handled, whatever
                // the title is.
                citySelectionPop.dismiss();
                dismiss();
                ContentData contentData = adapter.getItem(position);
                // The match is exact and case sensitive, so a null or different title only
                // produces the toast.
                if (mTitleText != null && mTitleText.equals("申请")) {
                    level = contentData.type;
                    Intent intent = new Intent();
                    intent.putExtra("cityName", (String) contentData.tag);
                    intent.putExtra("level", level);
                    intent.setClass(getActivity(), ApplyForTalentPoolActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "此功能暂未开放！", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Restores the right arrow however the popup closes, keeping the icons in step with the
        // toggle in the city click branch.
        citySelectionPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivTalentBelow.setVisibility(View.GONE);
                ivTalentRight.setVisibility(View.VISIBLE);
            }
        });

        //列表宽度与控件宽度一致
        tvCity.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener at once means the width is set only once, after the first
                // layout pass; before that pass the measured width would still be 0.
                tvCity.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Sizes the dropdown to the whole city row rather than to the text view being
                // observed.
                citySelectionPop.setWidth(llCity.getMeasuredWidth());
            }
        });

        return view;
    }

    private void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        tvProvince = view.findViewById(R.id.tv_province);
        tvCity = view.findViewById(R.id.tv_city);
        llCity = view.findViewById(R.id.ll_city);
        ivTalentRight = view.findViewById(R.id.iv_talent_right);
        ivTalentBelow = view.findViewById(R.id.iv_talent_below);

        view.findViewById(R.id.ll_province).setOnClickListener(onClickListener);
        view.findViewById(R.id.ll_city).setOnClickListener(onClickListener);
    }

    /**
     * Returns this so the setters can be chained; a value set after the view exists is not shown.
     */
    public TalentPoolChooseDialogFragment setTitleText(String s) {
        mTitleText = s;
        return this;
    }

    public TalentPoolChooseDialogFragment setProvince(String s) {
        mProvince = s;
        return this;
    }

    public TalentPoolChooseDialogFragment setCity(String s) {
        mCity = s;
        return this;
    }

    private SingleOnClickListener onClickListener = new SingleOnClickListener() {
        @Override
        public void onClickSub(View v) {
            switch (v.getId()) {
                case R.id.ll_province:
                    Intent intent = new Intent();
                    // Province selection always resets the level to 0, overwriting any earlier
                    // city level.
                    level = 0;
                    if (mTitleText != null && mTitleText.equals("申请")) {
                        intent.putExtra("cityName", "浙江省");
                        intent.putExtra("level", level);
                        intent.setClass(getActivity(), ApplyForTalentPoolActivity.class);
                        getActivity().startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "此功能暂未开放！", Toast.LENGTH_SHORT).show();
                    }
                    // The dialog closes in both branches, so the toast appears over whatever was
                    // beneath it.
                    dismiss();
                    break;
                case R.id.ll_city:
                    // A hidden right arrow means the list was marked open, so this flips the icons
                    // back; in either case the popup is shown again below.
                    if (ivTalentRight.getVisibility() == View.GONE) {
                        ivTalentBelow.setVisibility(View.GONE);
                        ivTalentRight.setVisibility(View.VISIBLE);
                    } else {
                        ivTalentBelow.setVisibility(View.VISIBLE);
                        ivTalentRight.setVisibility(View.GONE);
                    }
                    // Anchors the list directly under the tapped city row.
                    citySelectionPop.showAsDropDown(v);
                    break;
                default:
                    break;
            }
        }
    };
}
