package com.alvatix.lawunion.bean.url;

import com.alvatix.lawunion.bean.json.BuildingJSON;
import com.alvatix.lawunion.bean.json.CPasswordVerifyCodeJSON;
import com.alvatix.lawunion.bean.json.CityNameListJSON;
import com.alvatix.lawunion.bean.json.HomeNewsJSON;
import com.alvatix.lawunion.bean.json.LearnIntroOrganizeSystemJSON;
import com.alvatix.lawunion.bean.json.LoginJSON;
import com.alvatix.lawunion.bean.json.MeetingGuideJSON;
import com.alvatix.lawunion.bean.json.MeetingJSON;
import com.alvatix.lawunion.bean.json.MyFavoriteJSON;
import com.alvatix.lawunion.bean.json.MyMessageJSON;
import com.alvatix.lawunion.bean.json.NewsJSON;
import com.alvatix.lawunion.bean.json.OrganizeBuildReportDetailsJSON;
import com.alvatix.lawunion.bean.json.OrganizeReportListJSON;
import com.alvatix.lawunion.bean.json.OrganizeSystemMgrJSON;
import com.alvatix.lawunion.bean.json.OrganizeSystemParentJSON;
import com.alvatix.lawunion.bean.json.ProfessionJSON;
import com.alvatix.lawunion.bean.json.RegisteJSON;
import com.alvatix.lawunion.bean.json.RootDirectoryJSON;
import com.alvatix.lawunion.bean.json.SpecialMenuJSON;
import com.alvatix.lawunion.bean.json.StaffListJSON;
import com.alvatix.lawunion.bean.json.SubscribeChildListJSON;
import com.alvatix.lawunion.bean.json.SubscribeJSON;
import com.alvatix.lawunion.bean.json.TalentPoolDisciplineJSON;
import com.alvatix.lawunion.bean.json.TalentPoolStatusJSON;
import com.alvatix.lawunion.bean.json.ThemeBigImgJSON;
import com.alvatix.lawunion.bean.json.ThemeBigImgSubMenuJSON;
import com.alvatix.network.lawunion.rec.BaseRec;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 接口：都提交到 app/universal，服务端按请求码和字段区分
 */
public interface HttpApi {

    // 登录 LoginReq(0)
    @POST("app/universal")
    Observable<BaseRec<LoginJSON>> reqLogin(@Body RequestBody body);

    // 注册-获取短信验证码 RegisteReq(1)
    @POST("app/universal")
    Observable<BaseRec<RegisteJSON>> reqCVerifyCode(@Body RequestBody body);

    // 注册 VerifyCodeReqTest(1)
    @POST("app/universal")
    Observable<BaseRec<Object>> reqCVerifyCodetest(@Body RequestBody body);

    // 修改密码-获取短信验证码 ChangePasswordVerifyCodeReq(2)
    @POST("app/universal")
    Observable<BaseRec<CPasswordVerifyCodeJSON>> reqCPasswordVerifyCode(@Body RequestBody body);

    // 修改密码 ChangePasswordReq(2)
    @POST("app/universal")
    Observable<BaseRec<Object>> reqCPassword(@Body RequestBody body);

    // 订阅：查询、添加、删除 SubscribeReq(3)
    @POST("app/universal")
    Observable<BaseRec<SubscribeJSON>> reqSubscribeHandle(@Body RequestBody body);

    // 新闻列表 NewsListReq(4)、新闻详情 NewsDetailsReq(4)、收藏 CollectionReq(6)
    @POST("app/universal")
    Observable<BaseRec<HomeNewsJSON>> reqNewsList(@Body RequestBody body);

    // 栏目的子栏目 SubscribeSecondReq(5)
    @POST("app/universal")
    Observable<BaseRec<SubscribeChildListJSON>> reqSubscribeChildList(@Body RequestBody body);

    // 专题大图 BaseReq(7)、ThemeBigImgReq(7)
    @POST("app/universal")
    Observable<BaseRec<ThemeBigImgJSON>> reqThemeBigImg(@Body RequestBody body);

    // 专题大图-菜单 ThemeBigImgSubMenuReq(8)
    @POST("app/universal")
    Observable<BaseRec<ThemeBigImgSubMenuJSON>> reqThemeBigImgSubMenu(@Body RequestBody body);

    // 专题大图-菜单列表 ThemeBigImgSubMenuListReq(9)
    @POST("app/universal")
    Observable<BaseRec<NewsJSON>> reqThemeBigImgSubMenuLists(@Body RequestBody body);

    // 专题菜单 BaseReq(10)
    @POST("app/universal")
    Observable<BaseRec<List<SpecialMenuJSON>>> reqSpecialMenu(@Body RequestBody body);

    // 专题新闻列表 SpecialMenuNewsListReq(10)、专题详情 SpecialNewsDetailsReq(10)、收藏详情 CollectionDetailsReq(12)
    @POST("app/universal")
    Observable<BaseRec<NewsJSON>> reqSpecialMenuNewsList(@Body RequestBody body);

    // 资讯搜索 NewsSearchReq(11)，参数为 getParams()
    @POST("app/universal")
    Observable<BaseRec<NewsJSON>> reqCTitle(@Body Map<String, Object> params);

    // 我的收藏 BaseReq(12)
    @POST("app/universal")
    Observable<BaseRec<MyFavoriteJSON>> reqMyFavoriteList(@Body RequestBody body);

    // 我的消息 PageReq(14)
    @POST("app/universal")
    Observable<BaseRec<MyMessageJSON>> reqMyMessage(@Body RequestBody body);

    // 会议指南 MeetingGuideReq(15)
    @POST("app/universal")
    Observable<BaseRec<MeetingGuideJSON>> reqMeetingGuide(@Body RequestBody body);

    // 个人参会报名 OnePersonReq(16)
    @POST("app/universal")
    Observable<BaseRec<Object>> reqOnePerson(@Body RequestBody body);

    // 多人参会报名 MultiplayPersonReq(17)
    @POST("app/universal")
    Observable<BaseRec<Object>> reqMultiplayPerson(@Body RequestBody body);

    // 联系人：查询 BaseReq(18)、删除 StaffListDeleteReq(18)
    @POST("app/universal")
    Observable<BaseRec<StaffListJSON>> reqStaffListInquire(@Body RequestBody body);

    // 联系人：添加 StaffListAddReq(18)
    @POST("app/universal")
    Observable<BaseRec<Object>> reqStaffListAdd(@Body RequestBody body);

    // 工作指引-专业 ProfessionReq(21) ope 1
    @POST("app/universal")
    Observable<BaseRec<ProfessionJSON>> reqProfession(@Body RequestBody body);

    // 工作指引-会议 ProfessionReq(21) ope 2
    @POST("app/universal")
    Observable<BaseRec<MeetingJSON>> reqMeeting(@Body RequestBody body);

    // 工作指引-建设 ProfessionReq(21) ope 3
    @POST("app/universal")
    Observable<BaseRec<BuildingJSON>> reqBuilding(@Body RequestBody body);

    // 组织体系：列表、搜索、添加、修改、删除 OrganizeSystemReq(23)
    @POST("app/universal")
    Observable<BaseRec<OrganizeSystemMgrJSON>> reqOrganize(@Body RequestBody body);

    // 组织体系：上级组织 OrganizeSystemReq(23)
    @POST("app/universal")
    Observable<BaseRec<OrganizeSystemParentJSON>> reqOrganizeParent(@Body RequestBody body);

    // 组织建设报表：列表、搜索 OrgnizeBuildReq(24)
    @POST("app/universal")
    Observable<BaseRec<OrganizeReportListJSON>> reqOrganizeBuildReport(@Body RequestBody body);

    // 组织建设报表：详情 OrgnizeBuildReq(24)
    @POST("app/universal")
    Observable<BaseRec<OrganizeBuildReportDetailsJSON>> reqOrganizeBuildReportDetails(@Body RequestBody body);

    // 云文件：搜索 RootDirectorySearchReq(25)
    @POST("app/universal")
    Observable<BaseRec<RootDirectoryJSON>> reqRootDirectory(@Body RequestBody body);

    // 云文件：重命名 RootDirectoryCompileReq(25)、删除 RootDirectoryDeleteReq(25)
    @POST("app/universal")
    Observable<BaseRec<Object>> reqRootDirectoryDelete(@Body RequestBody body);

    // 学会组织体系：城市名 LearnIntroOrganizeSystemReq(29)
    @POST("app/universal")
    Observable<BaseRec<CityNameListJSON>> reqLearnIntroCityNameList(@Body RequestBody body);

    // 学会组织体系：列表 LearnIntroOrganizeSystemReq(29)
    @POST("app/universal")
    Observable<BaseRec<LearnIntroOrganizeSystemJSON>> reqLearnIntroOrganizeSystemList(@Body RequestBody body);

    // 关于我们 BaseReq(30)
    @POST("app/universal")
    Observable<BaseRec<String>> reqAboutUs(@Body RequestBody body);

    // 注销账号 CancelReq(31)
    @POST("app/universal")
    Observable<BaseRec<Object>> reqCancel(@Body RequestBody body);

    // 人才库：审核状态 TalentPoolQueryReq
    @POST("app/universal")
    Observable<BaseRec<TalentPoolStatusJSON>> reqTalentPoolQueryStatus(@Body RequestBody body);

    // 人才库：学科 TalentPoolDisciplineReq
    @POST("app/universal")
    Observable<BaseRec<List<TalentPoolDisciplineJSON>>> reqTalentPoolDiscipline(@Body RequestBody body);

    // 人才库：添加、修改 TalentPoolAddReq
    @POST("app/universal")
    Observable<BaseRec<Object>> reqTalentPoolAdd(@Body RequestBody body);
}
