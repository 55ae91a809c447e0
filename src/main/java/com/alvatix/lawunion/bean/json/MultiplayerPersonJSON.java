/*
 * Record of one group attendee built locally: the contact fields are fixed at construction, while
 * the lodging option and date can be changed later through setters.
 */
package com.alvatix.lawunion.bean.json;

/**
 * 团体参会人员（本地列表使用）
 */
public class MultiplayerPersonJSON {

    private String name; //名字
    private String sex; //性别
    private String post; //单位及职务
    private String phone; //手机
    private String email; //电子邮件
    private String whether; //是否入住
    private int whetherOption; //0 未选择 1 入住 2 不入住
    private String data; //入住日期
    private int id; //人员id

    /**
     * The eight-argument form leaves id at 0; the nine-argument form delegates here and then sets
     * the id.
     */
    public MultiplayerPersonJSON(String name, String sex, String post, String phone, String email,
                                 String whether, int whetherOption, String data) {
        this.name = name;
        this.sex = sex;
        this.post = post;
        this.phone = phone;
        this.email = email;
        this.whether = whether;
        this.whetherOption = whetherOption;
        this.data = data;
    }

    public MultiplayerPersonJSON(String name, String sex, String post, String phone, String email,
                                 String whether, int whetherOption, String data, int id) {
        this(name, sex, post, phone, email, whether, whetherOption, data);
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getPost() {
        return post;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getWhether() {
        return whether;
    }

    public int getWhetherOption() {
        return whetherOption;
    }

    /**
     * Only the option and the date are settable; whether keeps its constructor string, so changing
     * the option does not update that text.
     */
    public void setWhetherOption(int whetherOption) {
        this.whetherOption = whetherOption;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getId() {
        return id;
    }
}
