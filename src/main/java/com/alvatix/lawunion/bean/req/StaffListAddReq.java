/*
 * Builds a request to add a contact person from their name, sex, company, phone and email.
 */
package com.alvatix.lawunion.bean.req;

import com.alvatix.lawunion.bean.req.base.BaseReq;

/**
 * 添加联络人
 *
 * */
public class StaffListAddReq extends BaseReq {


    private String name;
    private String sex;
    private String company;
    private String phone;
    private String email;

    /**
     * Passes requestCode to BaseReq, then sets all five contact fields.
     */
    public StaffListAddReq(Integer requestCode, String name, String sex, String company, String phone, String email) {
        super(requestCode);
        this.name = name;
        this.sex = sex;
        this.company = company;
        this.phone = phone;
        this.email = email;
    }
}
