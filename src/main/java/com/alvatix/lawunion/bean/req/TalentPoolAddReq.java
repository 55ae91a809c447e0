package com.alvatix.lawunion.bean.req;

import com.alvatix.lawunion.bean.req.base.TalentPoolReq;

/**
 * 添加人才
 *

 * Integer userId	人才id
 * Integer level	等级：1一级、2二级、3三级、5法律界的征管对象
 * Integer type	类型：1老一代革命家、2专家、3高等院校、4科研院所、5政法、6政府、7全国人大、8全国政协、9优秀法制建设工作者、10法学家、11党外人士、12法制宣传、13应急管理
 * Integer sex	0,1
 * Integer firstDiscipline	一级学科：参照系统机构树
 * Integer twoDiscipline	二级学科：参照系统机构树
 * Integer reviewStatus	审核状态：1否、2是
 * String birth	出生年月
 * String jobTitleGettime	获得时间
 * String headPic	头像
 * String name	名称
 * String political	政治面貌
 * String education	学历
 * String science	学位
 * String position	职务
 * String jobTitle	职称
 * String employer	工作单位
 *  String mobile	手机
 * String email	邮箱
 * String direction	研究方向
 * String results	研究成果
 * String remarks	备注

 *
 * */
public class TalentPoolAddReq extends TalentPoolReq {

    //1老一代革命家、2专家、3高等院校、4科研院所、5政法、6政府、7全国人大、8全国政协、9优秀法制建设工作者、10法学家、11党外人士、12法制宣传、13应急管理
    int userId, level, type, sex, firstDiscipline, twoDiscipline;
    String headPic, name;
    //审核状态
    int reviewStatus;
    String political, birth, education, science, position, jobTitle, jobTitleGettime, employer,
            mobile, email, direction, results, remarks;


    public TalentPoolAddReq(Integer userId, int level, int type, int sex,
                            int firstDiscipline, int twoDiscipline, int reviewStatus,
                            String birth, String jobTitleGettime, String headPic, String name,
                            String political, String education, String science, String position,
                            String jobTitle, String employer, String mobile, String email,
                            String direction, String results, String remarks) {
        this.userId = userId;
        this.level = level;
        this.type = type;
        this.sex = sex;
        this.firstDiscipline = firstDiscipline;
        this.twoDiscipline = twoDiscipline;
        this.headPic = headPic;
        this.name = name;
        this.political = political;
        this.birth = birth;
        this.education = education;
        this.science = science;
        this.position = position;
        this.jobTitle = jobTitle;
        this.jobTitleGettime = jobTitleGettime;
        this.employer = employer;
        this.mobile = mobile;
        this.email = email;
        this.direction = direction;
        this.results = results;
        this.remarks = remarks;
        this.reviewStatus = reviewStatus;
    }
}
