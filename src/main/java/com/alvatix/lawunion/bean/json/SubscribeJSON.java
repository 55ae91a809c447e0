/*
 * Groups subscription columns into three lists: the user's own, the ones the user has not
 * subscribed to, and all columns. Each list item is a SubscribeColumnJSON.
 */
package com.alvatix.lawunion.bean.json;

import java.util.List;

/**
 * 订阅Json
 */
public class SubscribeJSON {
    private List<SubscribeColumnJSON> mySub;
    private List<SubscribeColumnJSON> notMySub;
    private List<SubscribeColumnJSON> allSub;

    public List<SubscribeColumnJSON> getMySub() {
        return mySub;
    }

    public List<SubscribeColumnJSON> getNotMySub() {
        return notMySub;
    }

    public List<SubscribeColumnJSON> getAllSub() {
        return allSub;
    }
}
