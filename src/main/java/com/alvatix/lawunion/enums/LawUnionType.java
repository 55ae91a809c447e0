/*
 * Central set of integer and string constants that the app's screens share, plus static lookups
 * that turn those constants into fragment classes or display labels. getAllSubscribeColumnType
 * builds the ordered list of subscribable home columns, each pairing a fragment class with a
 * SubscribeColumnType id. getSubscribeColumnCls maps a single id back to the same fragment class,
 * so a column added, removed or re-pointed in one place must be changed in the other too. The
 * get...Name methods turn OrganizeType, CloudServiceSortType, AdminLevel and SecondSubscribeType
 * ids into fixed Chinese labels and return an empty string for ids they don't match. Nothing here
 * keeps state between calls, so the methods can be called in any order.
 */
package com.alvatix.lawunion.enums;

import android.support.annotation.IntDef;
import android.support.annotation.StringDef;
import android.support.v4.app.Fragment;

import com.alvatix.lawunion.bean.json.SubscribeColumnJSON;
import com.alvatix.lawunion.home.fragment.home.HomeAnnualReportLawFragment;
import com.alvatix.lawunion.home.fragment.home.HomeCharactersLawFragment;
import com.alvatix.lawunion.home.fragment.home.HomeChronicleEventsFragment;
import com.alvatix.lawunion.home.fragment.home.HomeCityAreaLawUnionFragment;
import com.alvatix.lawunion.home.fragment.home.HomeContestAwardsFragment;
import com.alvatix.lawunion.home.fragment.home.HomeDownloadFragment;
import com.alvatix.lawunion.home.fragment.home.HomeFoundingEducation;
import com.alvatix.lawunion.home.fragment.home.HomeFriendContactFragment;
import com.alvatix.lawunion.home.fragment.home.HomeImportantNewsFragment;
import com.alvatix.lawunion.home.fragment.home.HomeLawDynamicFragment;
import com.alvatix.lawunion.home.fragment.home.HomeLeaderSpeckFragment;
import com.alvatix.lawunion.home.fragment.home.HomeLearnIntroductionFragment;
import com.alvatix.lawunion.home.fragment.home.HomeNotificationFragment;
import com.alvatix.lawunion.home.fragment.home.HomeOfficeWorkFragment;
import com.alvatix.lawunion.home.fragment.home.HomeOutsideStoneFragment;
import com.alvatix.lawunion.home.fragment.home.HomePeriodicalNewsLetterFragment;
import com.alvatix.lawunion.home.fragment.home.HomeRecommendNewsFragment;
import com.alvatix.lawunion.home.fragment.home.HomeRuleLawPublicityFragment;
import com.alvatix.lawunion.home.fragment.home.HomeRuleLawResearchFragment;
import com.alvatix.lawunion.home.fragment.home.HomeSeminarYearFragment;
import com.alvatix.lawunion.home.fragment.home.HomeStudyLawFragment;
import com.alvatix.lawunion.home.fragment.home.HomeSuperInstructionFragment;
import com.alvatix.lawunion.home.fragment.home.HomeVideoFragment;
import com.alvatix.lawunion.home.fragment.home.HomeVoiceScholarsFragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Has no instance fields; every member is a static method or a nested annotation of constants, so
 * callers reach it only through the class name.
 */
public class LawUnionType {

    /**
     * Returns a fresh mutable list on every call, so a caller may reorder or trim it without
     * affecting later calls. With the flag false it holds all 24 columns in the array's order;
     * with it true the first two entries are dropped and 22 remain.
     */
    public static List<SubscribeColumnJSON> getAllSubscribeColumnType(boolean isRemoveRecommendAndLawNews) {
        // Entry order is the column order callers receive, and the removal below depends on
        // recommend sitting at index 0 and law_news at index 1; inserting a new entry ahead of
        // them would make the flag drop the wrong columns.
        SubscribeColumnJSON[] subscribeColumnType = {
                new SubscribeColumnJSON(HomeRecommendNewsFragment.class, LawUnionType.SubscribeColumnType.recommend),
                new SubscribeColumnJSON(HomeImportantNewsFragment.class, LawUnionType.SubscribeColumnType.law_news),
                new SubscribeColumnJSON(HomeSuperInstructionFragment.class, LawUnionType.SubscribeColumnType.super_instruction),
                new SubscribeColumnJSON(HomeLeaderSpeckFragment.class, LawUnionType.SubscribeColumnType.leader_speck),
                new SubscribeColumnJSON(HomeStudyLawFragment.class, LawUnionType.SubscribeColumnType.study_law),
                new SubscribeColumnJSON(HomeRuleLawPublicityFragment.class, LawUnionType.SubscribeColumnType.rule_law_publicity),
                new SubscribeColumnJSON(HomeCityAreaLawUnionFragment.class, LawUnionType.SubscribeColumnType.city_area_law_union),
                new SubscribeColumnJSON(HomeSeminarYearFragment.class, LawUnionType.SubscribeColumnType.seminar_year),
                new SubscribeColumnJSON(HomeVoiceScholarsFragment.class, LawUnionType.SubscribeColumnType.voice_scholars),
                new SubscribeColumnJSON(HomeOutsideStoneFragment.class, LawUnionType.SubscribeColumnType.outside_stone),
                new SubscribeColumnJSON(HomePeriodicalNewsLetterFragment.class, LawUnionType.SubscribeColumnType.periodical_newsletter),
                new SubscribeColumnJSON(HomeFriendContactFragment.class, LawUnionType.SubscribeColumnType.friend_contact),
                new SubscribeColumnJSON(HomeCharactersLawFragment.class, LawUnionType.SubscribeColumnType.characters_law),
                new SubscribeColumnJSON(HomeFoundingEducation.class, LawUnionType.SubscribeColumnType.founding_education),
                new SubscribeColumnJSON(HomeContestAwardsFragment.class, LawUnionType.SubscribeColumnType.contest_awards),
                new SubscribeColumnJSON(HomeChronicleEventsFragment.class, LawUnionType.SubscribeColumnType.chronicle_events),
                new SubscribeColumnJSON(HomeOfficeWorkFragment.class, LawUnionType.SubscribeColumnType.office_work),
                new SubscribeColumnJSON(HomeLearnIntroductionFragment.class, LawUnionType.SubscribeColumnType.learn_introduction),
                new SubscribeColumnJSON(HomeRuleLawResearchFragment.class, LawUnionType.SubscribeColumnType.rule_law_research),
                new SubscribeColumnJSON(HomeLawDynamicFragment.class, LawUnionType.SubscribeColumnType.law_dynamic),
                new SubscribeColumnJSON(HomeNotificationFragment.class, LawUnionType.SubscribeColumnType.notification),
                new SubscribeColumnJSON(HomeAnnualReportLawFragment.class, LawUnionType.SubscribeColumnType.annual_report_law),
                new SubscribeColumnJSON(HomeVideoFragment.class, LawUnionType.SubscribeColumnType.video),
                new SubscribeColumnJSON(HomeDownloadFragment.class, LawUnionType.SubscribeColumnType.download)
        };
        // Arrays.asList returns a fixed-size view whose remove throws
        // UnsupportedOperationException, so the array is copied into an ArrayList before anything
        // is removed.
        List<SubscribeColumnJSON> mNewList = new ArrayList<>(Arrays.asList(subscribeColumnType));
        if (isRemoveRecommendAndLawNews) {
            // Drops recommend from index 0; every later entry shifts down one place, which moves
            // law_news to index 0.
            mNewList.remove(0);
            // Removing index 0 again therefore drops law_news, not the original third entry.
            // Traced: 24 entries become 23 and then 22, and the list now starts with
            // super_instruction.
            mNewList.remove(0);
        }
        return mNewList;
    }

    /**
     * Maps a column id to its fragment class through a switch whose pairs mirror the array in
     * getAllSubscribeColumnType. Example: 290 matches city_area_law_union and returns
     * HomeCityAreaLawUnionFragment.class. The switch works because annotation fields are
     * implicitly static final compile-time constants.
     */
    public static Class<? extends Fragment> getSubscribeColumnCls(@SubscribeColumnType int subscribeColumnType) {
        switch (subscribeColumnType) {
            // recommend is -1, the only negative column id; a switch handles it like any other
            // constant.
            case SubscribeColumnType.recommend:
                return HomeRecommendNewsFragment.class;
            case SubscribeColumnType.law_news:
                return HomeImportantNewsFragment.class;
            case SubscribeColumnType.super_instruction:
                return HomeSuperInstructionFragment.class;
            case SubscribeColumnType.leader_speck:
                return HomeLeaderSpeckFragment.class;
            case SubscribeColumnType.study_law:
                return HomeStudyLawFragment.class;
            case SubscribeColumnType.rule_law_publicity:
                return HomeRuleLawPublicityFragment.class;
            case SubscribeColumnType.city_area_law_union:
                return HomeCityAreaLawUnionFragment.class;
            case SubscribeColumnType.seminar_year:
                return HomeSeminarYearFragment.class;
            case SubscribeColumnType.voice_scholars:
                return HomeVoiceScholarsFragment.class;
            case SubscribeColumnType.outside_stone:
                return HomeOutsideStoneFragment.class;
            case SubscribeColumnType.periodical_newsletter:
                return HomePeriodicalNewsLetterFragment.class;
            case SubscribeColumnType.friend_contact:
                return HomeFriendContactFragment.class;
            case SubscribeColumnType.characters_law:
                return HomeCharactersLawFragment.class;
            case SubscribeColumnType.founding_education:
                return HomeFoundingEducation.class;
            case SubscribeColumnType.contest_awards:
                return HomeContestAwardsFragment.class;
            case SubscribeColumnType.chronicle_events:
                return HomeChronicleEventsFragment.class;
            case SubscribeColumnType.office_work:
                return HomeOfficeWorkFragment.class;
            case SubscribeColumnType.learn_introduction:
                return HomeLearnIntroductionFragment.class;
            case SubscribeColumnType.rule_law_research:
                return HomeRuleLawResearchFragment.class;
            case SubscribeColumnType.law_dynamic:
                return HomeLawDynamicFragment.class;
            case SubscribeColumnType.notification:
                return HomeNotificationFragment.class;
            case SubscribeColumnType.annual_report_law:
                return HomeAnnualReportLawFragment.class;
            case SubscribeColumnType.video:
                return HomeVideoFragment.class;
            case SubscribeColumnType.download:
                return HomeDownloadFragment.class;
            // The default branch is empty, so an unmatched id leaves the switch and reaches the
            // final return.
            default:
        }
        // The IntDef is checked only by lint, so at run time any int can arrive here. Ids with no
        // case, for example 0 or 356, get null, and callers must check for it before instantiating
        // a fragment.
        return null;
    }

    /**
     * Returns the label for an OrganizeType: 0, 1 and 2 each get their own text. Any other value
     * gets the empty string it starts with. Each case needs its break; without one, control would
     * fall into the next case and overwrite the label.
     */
    public static String getOrganizeTypeName(@OrganizeType int organizeType) {
        String organizeTypeName = "";
        switch (organizeType) {
            case OrganizeType.law:
                organizeTypeName = "法学会";
                break;
            case OrganizeType.research:
                organizeTypeName = "研究会";
                break;
            case OrganizeType.center:
                organizeTypeName = "研究中心(院)";
                break;
        }
        return organizeTypeName;
    }

    /**
     * Returns the label for a sort order. Valid values run from 1 to 4, so 0 or 5 match no case
     * and give the empty string. Traced: 3 hits editTimeDesc and returns the descending edit-time
     * label.
     */
    public static String getCloudServiceSortTypeName(@CloudServiceSortType int cloudServiceSortType) {
        String cloudServiceSortTypeName = "";
        switch (cloudServiceSortType) {
            case CloudServiceSortType.createTimeDesc:
                cloudServiceSortTypeName = "创建时间降序";
                break;
            case CloudServiceSortType.createTimeAsc:
                cloudServiceSortTypeName = "创建时间升序";
                break;
            case CloudServiceSortType.editTimeDesc:
                cloudServiceSortTypeName = "修改时间降序";
                break;
            case CloudServiceSortType.editTimeAsc:
                cloudServiceSortTypeName = "修改时间升序";
                break;
        }
        return cloudServiceSortTypeName;
    }

    /**
     * Returns the label for an administrative level 1 to 3. A value of 0 matches nothing here,
     * even though 0 is valid for OrganizeType, and returns "".
     */
    public static String getAdminLevelName(@AdminLevel int adminLevel) {
        String adminLevelName = "";
        switch (adminLevel) {
            case AdminLevel.province:
                adminLevelName = "省级";
                break;
            case AdminLevel.city:
                adminLevelName = "市级";
                break;
            case AdminLevel.area:
                adminLevelName = "县/区级";
                break;
        }
        return adminLevelName;
    }

    /**
     * Returns the label for a second-level subscribe id from 0 to 26. Several ids share one label:
     * 2, 4, 7 and 11 all return the same general-information text, so a label cannot be turned
     * back into a unique id. Each new constant needs its own case here.
     */
    public static String getSecondTypeName(@SecondSubscribeType int secondType) {
        String secondTypeName = "综合信息";
        switch (secondType) {
            case SecondSubscribeType.central_guidance:
                secondTypeName = "中央指导";
                break;
            case SecondSubscribeType.provincial_instructions:
                secondTypeName = "省委指示";
                break;
            case SecondSubscribeType.seminar_year_general_message:
                secondTypeName = "综合信息";
                break;
            case SecondSubscribeType.annual_meeting_summarize:
                secondTypeName = "年会综述";
                break;
            case SecondSubscribeType.rule_law_publicity_general_message:
                secondTypeName = "综合信息";
                break;
            case SecondSubscribeType.double_hundred_activity:
                secondTypeName = "双百活动";
                break;
            case SecondSubscribeType.rule_law_publicity_basic_action:
                secondTypeName = "法制文化基层行";
                break;
            case SecondSubscribeType.city_area_law_union_general_message:
                secondTypeName = "综合信息";
                break;
            case SecondSubscribeType.city_area_law_union_study_law:
                secondTypeName = "法学研究";
                break;
            case SecondSubscribeType.city_area_law_union_rule_law_publicity:
                secondTypeName = "法制宣传";
                break;
            case SecondSubscribeType.city_area_law_union_experience_experience:
                secondTypeName = "经验交流";
                break;
            case SecondSubscribeType.study_law_general_message:
                secondTypeName = "综合信息";
                break;
            case SecondSubscribeType.study_law_academic_forum:
                secondTypeName = "学术论坛";
                break;
            case SecondSubscribeType.study_law_salon:
                secondTypeName = "法学沙龙";
                break;
            case SecondSubscribeType.study_law_symposium:
                secondTypeName = "专题研讨会";
                break;
            case SecondSubscribeType.study_law_project_mgr:
                secondTypeName = "课题管理";
                break;
            case SecondSubscribeType.rule_law_research:
                secondTypeName = "法治研究";
                break;
            case SecondSubscribeType.rule_law_dynamic:
                secondTypeName = "浙江法学动态";
                break;
            case SecondSubscribeType.rule_law_chronicle_events:
                secondTypeName = "大事记";
                break;
            case SecondSubscribeType.rule_law_annual_report:
                secondTypeName = "浙江法制年报";
                break;
            case SecondSubscribeType.learn_intro_intro:
                secondTypeName = "学会简介";
                break;
            case SecondSubscribeType.learn_intro_history:
                secondTypeName = "学会历史";
                break;
            case SecondSubscribeType.learn_intro_leader:
                secondTypeName = "现任领导";
                break;
            case SecondSubscribeType.learn_intro_regulations:
                secondTypeName = "学会章程";
                break;
            case SecondSubscribeType.learn_intro_organize:
                secondTypeName = "学会机构";
                break;
            case SecondSubscribeType.learn_intro_direct_unit:
                secondTypeName = "直属单位";
                break;
            case SecondSubscribeType.learn_intro_organize_system:
                secondTypeName = "组织体系";
                break;
            // The default branch replaces the starting value, so an unmatched id such as 27 or -1
            // returns "" and not the general-information label.
            default:
                secondTypeName = "";
                break;
        }
        return secondTypeName;
    }

    @IntDef({
            SecondSubscribeType.central_guidance,                           // 中央指导
            SecondSubscribeType.provincial_instructions,                    // 省委指示
            SecondSubscribeType.seminar_year_general_message,               // 研究会院-综合信息
            SecondSubscribeType.annual_meeting_summarize,                   // 研究会院-年会综述
            SecondSubscribeType.rule_law_publicity_general_message,         // 法制宣传-综合信息
            SecondSubscribeType.rule_law_publicity_basic_action,            // 法制宣传-法制文化基层行
            SecondSubscribeType.double_hundred_activity,                    // 法制宣传-双百活动
            SecondSubscribeType.city_area_law_union_general_message,        // 市县法学会-综合信息
            SecondSubscribeType.city_area_law_union_study_law,              // 市县法学会-法学研究
            SecondSubscribeType.city_area_law_union_rule_law_publicity,      // 市县法学会-法制宣传
            SecondSubscribeType.city_area_law_union_experience_experience,   // 市县法学会-经验交流
            SecondSubscribeType.study_law_general_message,                  // 法学研究-综合信息
            SecondSubscribeType.study_law_academic_forum,                   // 法学研究-学术论坛
            SecondSubscribeType.study_law_salon,                            // 法学研究-法学沙龙
            SecondSubscribeType.study_law_symposium,                        // 法学研究-研讨会
            SecondSubscribeType.study_law_project_mgr,                      // 法学研究-课题管理
            SecondSubscribeType.rule_law_research,                          // 法制研究-法治研究
            SecondSubscribeType.rule_law_dynamic,                           // 法制研究-法学动态
            SecondSubscribeType.rule_law_chronicle_events,                  // 法制研究-大事记
            SecondSubscribeType.rule_law_annual_report,                     // 法制研究-法制年报
            SecondSubscribeType.learn_intro_intro,                          // 学会简介
            SecondSubscribeType.learn_intro_history,                        // 学会历史
            SecondSubscribeType.learn_intro_leader,                         // 现任领导
            SecondSubscribeType.learn_intro_regulations,                    // 学会章程
            SecondSubscribeType.learn_intro_organize,                       // 学会机构
            SecondSubscribeType.learn_intro_direct_unit,                    // 直属单位
            SecondSubscribeType.learn_intro_organize_system,                // 组织体系
    })
    public @interface SecondSubscribeType {
        // Ids run from 0 to 26 without gaps; a new sub-type would take 27 and also needs a case in
        // getSecondTypeName, or it will show an empty label.
        int central_guidance = 0;                   // 中央指导
        int provincial_instructions = 1;            // 省委指示
        int seminar_year_general_message = 2;       // 研究会院-综合信息
        int annual_meeting_summarize = 3;           // 研究会院-年会综述
        int rule_law_publicity_general_message = 4; // 法制宣传-综合信息
        // The IntDef list above names basic_action before double_hundred_activity, but only these
        // numbers matter: membership in an IntDef is a set, not an order.
        int double_hundred_activity = 5;            // 法制宣传-双百活动
        int rule_law_publicity_basic_action = 6;    // 法制宣传-法制文化基层行
        int city_area_law_union_general_message = 7;// 市县法学会-综合信息
        int city_area_law_union_study_law = 8;      // 市县法学会-法学研究
        int city_area_law_union_rule_law_publicity = 9;  // 市县法学会-法制宣传
        int city_area_law_union_experience_experience = 10; // 市县法学会-经验交流
        int study_law_general_message = 11;         // 法学研究-综合信息
        int study_law_academic_forum = 12;          // 法学研究-学术论坛
        int study_law_salon = 13;                   // 法学研究-法学沙龙
        int study_law_symposium = 14;               // 法学研究-研讨会
        int study_law_project_mgr = 15;             // 法学研究-课题管理
        int rule_law_research = 16;                 // 法制研究-法治研究
        int rule_law_dynamic = 17;                  // 法制研究-法学动态
        int rule_law_chronicle_events = 18;         // 法制研究-大事记
        int rule_law_annual_report = 19;            // 法制研究-法制年报
        int learn_intro_intro = 20;                 // 学会简介
        int learn_intro_history = 21;               // 学会历史
        int learn_intro_leader = 22;                // 现任领导
        int learn_intro_regulations = 23;           // 学会章程
        int learn_intro_organize = 24;              // 学会机构
        int learn_intro_direct_unit = 25;           // 直属单位
        int learn_intro_organize_system = 26;       // 组织体系
    }

    /**
     * SOURCE retention means the annotation exists only while compiling, for lint and IDE checks;
     * at run time an OrganizeType is a plain int with no range check.
     */
    @IntDef({
            OrganizeType.law,
            OrganizeType.research,
            OrganizeType.center,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrganizeType {
        // Starts at 0, unlike CloudServiceSortType and AdminLevel, which start at 1, so a
        // default-initialised int field already reads as law here but matches nothing in those two
        // sets.
        int law = 0;
        int research = 1;
        int center = 2;
    }

    /**
     * Sort orders for a listing, grouped as two pairs; getCloudServiceSortTypeName gives each a
     * label.
     */
    @IntDef({
            CloudServiceSortType.createTimeDesc,
            CloudServiceSortType.createTimeAsc,
            CloudServiceSortType.editTimeDesc,
            CloudServiceSortType.editTimeAsc,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface CloudServiceSortType {
        // Odd values are descending and even values ascending, with creation time at 1 and 2 and
        // edit time at 3 and 4.
        int createTimeDesc = 1;
        int createTimeAsc = 2;
        int editTimeDesc = 3;
        int editTimeAsc = 4;
    }

    /**
     * Three administrative levels, numbered from broadest to narrowest; getAdminLevelName supplies
     * their labels.
     */
    @IntDef({
            AdminLevel.province,
            AdminLevel.city,
            AdminLevel.area,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdminLevel {
        // Numbered from 1, so 0 is not a level and getAdminLevelName returns an empty string for
        // it.
        int province = 1;
        int city = 2;
        int area = 3;
    }

    /**
     * Column ids are neither contiguous nor sorted, so they cannot index an array;
     * getSubscribeColumnCls resolves them with a switch, and the list order comes from
     * getAllSubscribeColumnType, not from these numbers.
     */
    @IntDef({
            SubscribeColumnType.recommend,
            SubscribeColumnType.law_news,
            SubscribeColumnType.super_instruction,
            SubscribeColumnType.leader_speck,
            SubscribeColumnType.study_law,
            SubscribeColumnType.rule_law_publicity,
            SubscribeColumnType.city_area_law_union,
            SubscribeColumnType.seminar_year,
            SubscribeColumnType.voice_scholars,
            SubscribeColumnType.outside_stone,
            SubscribeColumnType.periodical_newsletter,
            SubscribeColumnType.friend_contact,
            SubscribeColumnType.characters_law,
            SubscribeColumnType.founding_education,
            SubscribeColumnType.contest_awards,
            SubscribeColumnType.chronicle_events,
            SubscribeColumnType.office_work,
            SubscribeColumnType.learn_introduction,
            SubscribeColumnType.rule_law_research,
            SubscribeColumnType.law_dynamic,
            SubscribeColumnType.notification,
            SubscribeColumnType.annual_report_law,
            SubscribeColumnType.video,
            SubscribeColumnType.download,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface SubscribeColumnType {
        // The only negative id, and the first of the two entries dropped when
        // getAllSubscribeColumnType is asked to remove recommend and law_news.
        int recommend = -1;         // 推荐
        // 25 is also the value of SecondSubscribeType.learn_intro_direct_unit. The two sets
        // overlap in number, and only the lint annotations tell them apart, so passing a constant
        // from the wrong set compiles and runs without error.
        int law_news = 25;          // 学会要闻
        int super_instruction = 183;// 上级指示
        int leader_speck = 28;      // 领导讲话
        int study_law = 19;         // 法学研究
        int rule_law_publicity = 170;// 法制宣传
        // Column ids from 290 to 293 belong to four different columns, so two columns with
        // adjacent ids can still be unrelated.
        int city_area_law_union = 290;// 市县法学会
        int seminar_year = 300;     // 研究会院
        int voice_scholars = 291;   // 学者之声
        int outside_stone = 292;    // 他山之石
        int periodical_newsletter = 293;    // 通刊简讯
        int friend_contact = 179;   // 好友往来
        int characters_law = 45;    // 法学人物
        int founding_education = 181;   // 党建教育
        int contest_awards = 297;   // 评选评奖
        int chronicle_events = 331; // 大事记
        int office_work = 180;      // 机关工作
        int learn_introduction = 353;// 学会简介
        int rule_law_research = 329;// 法治研究
        int law_dynamic = 330;      // 浙江法学动态
        int notification = 310;     // 通知公告
        int annual_report_law = 332;// 浙江法学年报
        int video = 354;            // 视频
        int download = 355;         // 下载
    }

    /**
     * The allowed column titles for lint; at run time any String is accepted. It pairs with
     * SubscribeColumnType only by field name, and holds 22 titles against the 24 column ids;
     * nothing in this class converts an id into one of these titles.
     */
    @StringDef({
            SubscribeColumnTypeName.recommend,
            SubscribeColumnTypeName.law_news,
            SubscribeColumnTypeName.super_instruction,
            SubscribeColumnTypeName.leader_speck,
            SubscribeColumnTypeName.study_law,
            SubscribeColumnTypeName.rule_law_publicity,
            SubscribeColumnTypeName.city_area_law_union,
            SubscribeColumnTypeName.seminar_year,
            SubscribeColumnTypeName.voice_scholars,
            SubscribeColumnTypeName.outside_stone,
            SubscribeColumnTypeName.friend_contact,
            SubscribeColumnTypeName.characters_law,
            SubscribeColumnTypeName.founding_education,
            SubscribeColumnTypeName.contest_awards,
            SubscribeColumnTypeName.chronicle_events,
            SubscribeColumnTypeName.office_work,
            SubscribeColumnTypeName.learn_introduction,
            SubscribeColumnTypeName.rule_law_research,
            SubscribeColumnTypeName.law_dynamic,
            SubscribeColumnTypeName.notification,
            SubscribeColumnTypeName.annual_report_law,
            SubscribeColumnTypeName.video,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface SubscribeColumnTypeName {
        // These titles largely repeat the trailing comments on SubscribeColumnType, so a renamed
        // column needs both places changed to keep them matching.
        String recommend = "推荐";
        String law_news = "学会要闻";
        String super_instruction = "上级指示";
        String leader_speck = "领导讲话";
        String study_law = "法学研究";
        String rule_law_publicity = "法制宣传";
        String city_area_law_union = "市县法学会";
        String seminar_year = "研究会院";
        String voice_scholars = "学者之声";
        String outside_stone = "他山之石";
        String friend_contact = "好友往来";
        String characters_law = "法学人物";
        String founding_education = "党建教育";
        String contest_awards = "评选评奖";
        String chronicle_events = "大事记";
        String office_work = "机关工作";
        String learn_introduction = "学会简介";
        String rule_law_research = "法治研究";
        String law_dynamic = "浙江法学动态";
        String notification = "通知公告";
        String annual_report_law = "浙江法学年报";
        String video = "视频";
    }

    /**
     * Kinds of saved item, numbered 1 to 3, so 0 is not a valid kind.
     */
    @IntDef({
            CollectType.news,
            CollectType.video,
            CollectType.special,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface CollectType {
        // These share the names news, video and special with NewsDetailsType but not their
        // numbers. Here video is 2 and special is 3, while in NewsDetailsType video is 3 and
        // special is 1, so a constant from one set must not be passed where the other is expected.
        int news = 1;
        int video = 2;
        int special = 3;
    }

    /**
     * Kinds of detail screen, numbered from 0; collect, with value 2, has no counterpart in
     * CollectType.
     */
    @IntDef({
            NewsDetailsType.news,
            NewsDetailsType.special,
            NewsDetailsType.collect,
            NewsDetailsType.video,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface NewsDetailsType {
        int news = 0;
        int special = 1;
        int collect = 2;
        int video = 3;
    }

    /**
     * Share-panel actions numbered 0 to 7 without gaps, so one int can select any action,
     * including the non-sharing ones such as copylink and refresh.
     */
    @IntDef({
            ShareType.dingding,
            ShareType.wechat,
            ShareType.friendCircle,
            ShareType.qq,
            ShareType.browser,
            ShareType.collection,
            ShareType.copylink,
            ShareType.refresh,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareType {
        // Contiguous from 0, so the values line up with positions 0 to 7 if a caller keeps them in
        // this order.
        int dingding = 0;
        int wechat = 1;
        int friendCircle = 2;
        int qq = 3;
        int browser = 4;
        int collection = 5;
        int copylink = 6;
        int refresh = 7;
    }

    /**
     * Item layout kinds numbered 0 to 7; each value must stay distinct so that a switch on the
     * layout kind picks exactly one layout.
     */
    @IntDef({
            LayoutType.header,
            LayoutType.content,
            LayoutType.footer,
            LayoutType.viewpager,
            LayoutType.video,
            LayoutType.characters_law,
            LayoutType.rule_law_title,
            LayoutType.rule_law_content,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface LayoutType {
        // header, content and footer take 0 to 2; the specialised layouts follow from 3 upward.
        int header = 0;                 // 头部
        int content = 1;                // 内容
        int footer = 2;                 // 尾部
        int viewpager = 3;              // viewpager类型
        int video = 4;                  // 视频类型
        int characters_law = 5;         // 法学人物
        int rule_law_title = 6;         // 法制研究-栏目头部
        int rule_law_content = 7;       // 法制研究-栏目内容
    }

    /**
     * The cities allowed where a city selection is passed as an int. Their order in this list
     * differs from their numbers: jinhua is named fifth but has 10, and lishui is named sixth but
     * has 9.
     */
    @IntDef({
            LawUnionType.CitySelection.quzhou,
            LawUnionType.CitySelection.hangzhou,
            LawUnionType.CitySelection.huzhou,
            LawUnionType.CitySelection.jiaxing,
            LawUnionType.CitySelection.jinhua,
            LawUnionType.CitySelection.lishui,
            LawUnionType.CitySelection.ningbo,
            LawUnionType.CitySelection.shaoxing,
            LawUnionType.CitySelection.taizhou,
            LawUnionType.CitySelection.wenzhou,
            LawUnionType.CitySelection.zhoushan,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface CitySelection {
        // Runs from 1 to 11 without gaps, so 0 is never a city and can mark that no city has been
        // chosen without clashing.
        int quzhou = 1;
        int hangzhou = 2;
        int huzhou = 3;
        int jiaxing = 4;
        int ningbo = 5;
        int shaoxing = 6;
        int taizhou = 7;
        int wenzhou = 8;
        int lishui = 9;
        int jinhua = 10;
        int zhoushan = 11;
    }

    /**
     * Request kinds for HTTP calls. The numbers are not contiguous: 2, 13, 16 to 20, 22 and 25 to
     * 28 belong to no constant, so a new kind must avoid clashing with the values listed here.
     */
    @IntDef({
            HttpApiType.login,
            HttpApiType.register,
            HttpApiType.subscribe,
            HttpApiType.news,
            HttpApiType.news_column,
            HttpApiType.collection,
            HttpApiType.themeBigImg,
            HttpApiType.themeBigImgSubMenu,
            HttpApiType.themeBigImgSubMenuList,
            HttpApiType.themeMenu,
            HttpApiType.search,
            HttpApiType.myFavorite,
            HttpApiType.myMessage,
            HttpApiType.meeting_guide,
            HttpApiType.workguide_line,
            HttpApiType.organize_system,
            HttpApiType.organize_build,
            HttpApiType.learn_intro_organize_system,
            HttpApiType.About_Us,
            HttpApiType.cancel,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface HttpApiType {
        // login and register take 0 and 1, and the sequence then skips 2 before subscribe.
        int login = 0;
        int register = 1;
        int subscribe = 3;
        int news = 4;
        int news_column = 5;
        int collection = 6;
        int themeBigImg = 7;
        int themeBigImgSubMenu = 8;
        int themeBigImgSubMenuList = 9;
        int themeMenu = 10;
        int search = 11;
        int myFavorite = 12;
        // 13 is skipped between myFavorite and myMessage.
        int myMessage = 14;
        int meeting_guide = 15;
        // The values jump from 15 to 21 here and from 24 to 29 below, so the number of constants
        // cannot be worked out from the largest value.
        int workguide_line = 21;
        int organize_system = 23;
        int organize_build = 24;
        int learn_intro_organize_system = 29;
        int About_Us = 30;
        // cancel holds the largest value, 31, although only 20 request kinds are declared.
        int cancel = 31;
    }
}
