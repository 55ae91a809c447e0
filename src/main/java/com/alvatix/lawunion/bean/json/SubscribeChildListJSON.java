/*
 * Pair of id and name for one child column of a subscribed column; the constructor takes name
 * before id.
 */
package com.alvatix.lawunion.bean.json;

/**
 * 订阅栏目的子栏目Json
 */
public class SubscribeChildListJSON {

    private Integer id;
    private String name;

    public SubscribeChildListJSON(String name, Integer id) {
        this.name = name;
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
