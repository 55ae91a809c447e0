/*
 * Row of the frequently used staff list, built through either constructor and read through
 * getters.
 */
package com.alvatix.lawunion.bean.json;

/**
 * 常用名单Json
 */
public class StaffListJSON {

    /**
     * Neither constructor sets id, so it stays 0 unless filled reflectively.
     */
    private int id;
    private String name; //名字
    private String sex; //性别
    private String company; //单位及职务
    private String phone; //手机
    private String email; //电子邮件
    private String operation; //操作（表头使用）

    /**
     * Takes phone before sex and name, not field order, so callers must follow this signature;
     * operation stays null here.
     */
    public StaffListJSON(String phone, String sex, String name, String company, String email) {
        this.phone = phone;
        this.sex = sex;
        this.name = name;
        this.company = company;
        this.email = email;
    }

    /**
     * Reuses the five-argument constructor, then sets operation, which header rows use.
     */
    public StaffListJSON(String phone, String sex, String name, String company, String email, String operation) {
        this(phone, sex, name, company, email);
        this.operation = operation;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getCompany() {
        return company;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getOperation() {
        return operation;
    }
}
