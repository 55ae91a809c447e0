/*
 * Login response with the user's id, name and token; the id is an Integer and so may be null.
 */
package com.alvatix.lawunion.bean.json;

/**
 * 登录Json
 */
public class LoginJSON {

    private Integer id; //用户id
    private String name; //用户名
    private String token; //登录凭证

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }
}
