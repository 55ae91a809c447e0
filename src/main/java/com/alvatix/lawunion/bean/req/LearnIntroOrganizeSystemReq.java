/*
 * Builds the learn_intro_organize_system request, tagged through BaseReq.
 */
package com.alvatix.lawunion.bean.req;

import com.alvatix.lawunion.bean.req.base.BaseReq;
import com.alvatix.lawunion.enums.LawUnionType.HttpApiType;

public class LearnIntroOrganizeSystemReq extends BaseReq {
    private Integer type;
    private String cityName;

    public LearnIntroOrganizeSystemReq(Integer type,String cityName) {
        super(HttpApiType.learn_intro_organize_system);
        this.type = type;
        // Unboxes type, so a null type throws NullPointerException; any type but 2 leaves cityName
        // null, e.g. type 1 drops the city.
        if(type==2) {
            this.cityName = cityName;
        }
    }
    /**
     * Leaves type null and sets cityName to the string "true".
     */
    public LearnIntroOrganizeSystemReq() {
        super(HttpApiType.learn_intro_organize_system);
        cityName = "true";
    }
}
