/*
 * Holds a user's name and id, both set through the constructor.
 */
package com.alvatix.lawunion.bean.json;

public class UserInfoJSON {
    private String userName;
    private Integer id;

    public String getUserName() {
        return userName;
    }

    /**
     * Unboxes the Integer field, so a null id throws NullPointerException here.
     */
    public int getId() {
        return id;
    }

    public UserInfoJSON(String userName, Integer id) {
        this.userName = userName;
        this.id = id;
    }
}
