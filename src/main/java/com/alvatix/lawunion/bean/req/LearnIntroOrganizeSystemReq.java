package com.alvatix.lawunion.bean.req;

import com.alvatix.lawunion.bean.req.base.BaseReq;

public class LearnIntroOrganizeSystemReq extends BaseReq {
    private Integer type;
    private String cityName;

    public LearnIntroOrganizeSystemReq(Integer type,String cityName) {
        super(29);
        this.type = type;
        if(type==2) {
            this.cityName = cityName;
        }
    }
    public LearnIntroOrganizeSystemReq() {
        super(29);
        cityName = "true";
    }
}
