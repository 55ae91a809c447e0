/*
 * Home screen of the talent pool. On start it fetches the signed-in user's application status and
 * fills the text fields with name, employer, position and title, research direction, update date
 * and review status. Its two buttons open TalentPoolChooseDialogFragment, titled either for
 * applying or for querying. The status request runs through RxJavaHelper with a progress message
 * and is tied to the activity's lifecycle.
 */
package com.alvatix.lawunion.service.activity.legaltalentpool;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvatix.base.listener.SingleOnClickListener;
import com.alvatix.base.view.TitleView;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.base.ThemeTitleActivity;
import com.alvatix.lawunion.bean.http.MyProgressSubscribe;
import com.alvatix.lawunion.bean.json.TalentPoolStatusJSON;
import com.alvatix.lawunion.bean.req.TalentPoolQueryReq;
import com.alvatix.lawunion.dialog.TalentPoolChooseDialogFragment;
import com.alvatix.lawunion.utils.UserInfoMgr;
import com.alvatix.network.lawunion.http.RxJavaHelper;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 人才库主页
 */
public class TalentPoolActivity extends ThemeTitleActivity {
    private TextView tvApplyFor;
    private TextView tvInquire;
    private EditText etTalentName;
    private EditText etTalentEmployer;
    private EditText etTalentPost;
    private EditText etTalentStudy;
    private EditText etTalentUpdateTime;
    private EditText etTalentApplyFor;
    
    /**
     * One listener serves both buttons and switches on the view id; a new dialog fragment is built
     * on each click, and any other id creates it without showing it.
     */
    private SingleOnClickListener onClickListener = new SingleOnClickListener() {
        @Override
        public void onClickSub(View v) {
            TalentPoolChooseDialogFragment fragment = new TalentPoolChooseDialogFragment();
            switch (v.getId()) {
                case R.id.tv_apply_for:
                    fragment.setTitleText("申请")
                            .setProvince("浙江省级人才库")
                            .setCity("市级人才库")
                            .show(getSupportFragmentManager(), "TalentPoolChooseDialogFragment");
                    break;
                case R.id.tv_inquire:
                    fragment.setTitleText("查询")
                            .setProvince("浙江省")
                            .setCity("市级")
                            .show(getSupportFragmentManager(), "TalentPoolChooseDialogFragment");
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_talent_pool;
    }

    @Override
    protected void init(TitleView titleView) {
        titleView.setTitle("人才库");
        initView();
        // Views must be bound before the request, since its response writes into them.
        reqTalentPoolQueryStatus();
    }
    
    private void initView() {
        tvApplyFor = findViewById(R.id.tv_apply_for);
        tvInquire = findViewById(R.id.tv_inquire);
        etTalentName = findViewById(R.id.et_talent_name);
        etTalentEmployer = findViewById(R.id.et_talent_employer);
        etTalentPost = findViewById(R.id.et_talent_post);
        etTalentStudy = findViewById(R.id.et_talent_study);
        etTalentUpdateTime = findViewById(R.id.et_talent_update_time);
        etTalentApplyFor = findViewById(R.id.et_talent_apply_for);
        
        tvApplyFor.setOnClickListener(onClickListener);
        tvInquire.setOnClickListener(onClickListener);
    }

    public void reqTalentPoolQueryStatus() {
        // Uses the stored user's id; the request shows a progress message and is bound to
        // ActivityEvent.DESTROY, so it is disposed when the activity is destroyed.
        int userId = UserInfoMgr.getUserInfo().getId();
        TalentPoolQueryReq req = new TalentPoolQueryReq(userId);
        RxJavaHelper.getInstance().toSubscribe(req.init().reqTalentPoolQueryStatus(req.getRequestBody()), true, "请稍后...", this, ActivityEvent.DESTROY, new MyProgressSubscribe<TalentPoolStatusJSON>(mActivity) {
            @Override
            protected void onResponse(TalentPoolStatusJSON response) {
                // A null response leaves every field as laid out.
                if (response != null){
                    etTalentName.setText(""+response.getName());

                    etTalentEmployer.setText(""+response.getEmployer());
                    // Position and job title share one field, separated by two spaces.
                    etTalentPost.setText(response.getPosition()+"  "+response.getJobTitle());
                    etTalentStudy.setText(""+response.getDirection());
                    // updateTime is treated as epoch milliseconds and shown as a date only.
                    etTalentUpdateTime.setText(longToString(response.getUpdateTime()));
                    etTalentApplyFor.setText(""+response.getReviewStatusName());
                }

            }
        });
    }
    /**
     * Same formatting as on the application screen: yyyy-MM-dd in the default time zone.
     */
    public String longToString(long currentTime) {
        Date date = new Date(currentTime);//这里是1549531147000L 这种类型
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }


}
