/*
 * Presenter for the talent-pool application screen: it loads the current user's existing record
 * and two discipline lists, uploads a head image, and submits the filled-in form. Each data
 * request goes through RxJavaHelper with a "请稍后..." progress message and is tied to the view's
 * DESTROY event. Results are sent back to the view through its show and callback methods. The user
 * id always comes from UserInfoMgr, so a logged-in user is needed before start or
 * reqTalentPoolAdd.
 */
package com.alvatix.lawunion.mvp.presenter;

import android.widget.Toast;

import com.alvatix.base.utils.text.Tip;
import com.alvatix.lawunion.bean.http.MyProgressSubscribe;
import com.alvatix.lawunion.bean.json.TalentPoolDisciplineJSON;
import com.alvatix.lawunion.bean.json.TalentPoolStatusJSON;
import com.alvatix.lawunion.bean.req.TalentPoolAddReq;
import com.alvatix.lawunion.bean.req.TalentPoolDisciplineReq;
import com.alvatix.lawunion.bean.req.TalentPoolQueryReq;
import com.alvatix.lawunion.bean.url.HttpUrl;
import com.alvatix.lawunion.mvp.presenter.base.BasePresenter;
import com.alvatix.lawunion.mvp.view.ApplyForTalentPoolView;
import com.alvatix.lawunion.utils.UserInfoMgr;
import com.alvatix.network.hefieditie.FileUploadReq;
import com.alvatix.network.hefieditie.callback.CallBack;
import com.alvatix.network.lawunion.http.RxJavaHelper;
import com.alvatix.network.xxgj.rec.BaseRec;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

public class ApplyForTalentPoolPresenter extends BasePresenter<ApplyForTalentPoolView> {

    public ApplyForTalentPoolPresenter(ApplyForTalentPoolView view) {
        super(view);
    }

    /**
     * Sends three separate requests; because each discipline reply carries its own pid, the view
     * can tell the pid-0 list from the pid-11 list whichever arrives first.
     */
    public void start() {
        reqTalentPoolQueryStatus();//人才详细资料
        reqTalentPoolDiscipline(0);//学历?
        reqTalentPoolDiscipline(11);//学位
    }

    /**
     * 人才详细资料
     */
    public void reqTalentPoolQueryStatus() {
        // 封装请求体
        TalentPoolQueryReq req = new TalentPoolQueryReq(UserInfoMgr.getUserInfo().getId());
        // json转换
        RxJavaHelper.getInstance().toSubscribe(
                req.init().reqTalentPoolQueryStatus(req.getRequestBody()), true,
                "请稍后...", mvpView, ActivityEvent.DESTROY,
                new MyProgressSubscribe<TalentPoolStatusJSON>(mvpView.getAct()) {
                    @Override
                    protected void onResponse(TalentPoolStatusJSON json) {
                        // A null body is dropped without telling the view.
                        if (json != null)
                            mvpView.showTalentPoolStatus(json);
                    }
                });
    }

    /**
     * 获取学历,学位
     */
    public void reqTalentPoolDiscipline(final int pid) {
        // 封装请求体
        TalentPoolDisciplineReq req = new TalentPoolDisciplineReq(pid);

        // json转换
        RxJavaHelper.getInstance().toSubscribe(
                req.init().reqTalentPoolDiscipline(req.getRequestBody()), true,
                "请稍后...", mvpView, ActivityEvent.DESTROY,
                new MyProgressSubscribe<List<TalentPoolDisciplineJSON>>(mvpView.getAct()) {
                    @Override
                    protected void onResponse(List<TalentPoolDisciplineJSON> list) {
                        // A null list is skipped, while an empty list is still passed on with its
                        // pid.
                        if (list != null) {
                            mvpView.showTalentPoolDisciplineList(list, pid);
                        }
                    }
                });
    }

    /**
     * 上传头像
     */
    public void uploadHead(String filePath) {
        // Uploads the file at filePath to the upload URL under the name "file", outside the
        // RxJavaHelper lifecycle binding used by the other requests.
        FileUploadReq req = new FileUploadReq(HttpUrl.getUploadUrl(), "file", filePath);

        req.doRequest(new CallBack<BaseRec>() {
            @Override
            public void onFailure(String error) {
                // The "" prefix makes a null error show as the text "null" instead of failing.
                Toast.makeText(mvpView.getAct(), "" + error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object obj, BaseRec result) {
                // Only a non-null data field reaches the view, turned into text with toString.
                if (result.getData() != null) {
                    mvpView.uploadHeadResponse(result.getData().toString());
                }
            }
        });
    }

    /**
     * 新增人才
     */
    public void reqTalentPoolAdd(int level, int type, int sex, int firstDiscipline,
                                 int twoDiscipline, int reviewStatus, String birth, String jobTitleGettime,
                                 String headPic, String name, String political,
                                 String education, String science, String position,
                                 String jobTitle, String employer, String mobile,
                                 String email, String direction, String results, String remarks) {
        // 封装请求体
        TalentPoolAddReq req = new TalentPoolAddReq(UserInfoMgr.getUserInfo().getId(), level,
                type, sex, firstDiscipline, twoDiscipline, reviewStatus, birth, jobTitleGettime, headPic,
                name, political, education, science, position,
                jobTitle, employer, mobile, email, direction,
                results, remarks);
        // json转换
        RxJavaHelper.getInstance().toSubscribe(
                req.init().reqTalentPoolAdd(req.getRequestBody()), true,
                "请稍后...", mvpView, ActivityEvent.DESTROY,
                new MyProgressSubscribe(mvpView.getAct()) {
                    @Override
                    protected void onResponse(Object o) {
                        // reviewStatus 2 shows the edit-success toast and 1 the apply-success
                        // toast; any other value shows none, but the view is told of success in
                        // every case.
                        if (reviewStatus == 2) Tip.showShort("人才信息修改成功");
                        else if (reviewStatus == 1) Tip.showShort("人才信息申请成功");
                        mvpView.talentPoolAddSucceed();
                    }
                });
    }
}
