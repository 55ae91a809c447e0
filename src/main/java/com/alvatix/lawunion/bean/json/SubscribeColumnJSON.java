/*
 * Describes one subscription column: its name, list picture and id, plus a Fragment class and an
 * image resource used when displaying it.
 */
package com.alvatix.lawunion.bean.json;

import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;

import com.alvatix.lawunion.R;

/**
 * 订阅栏目Json
 */
public class SubscribeColumnJSON {

    private String name;
    private String listPic;
    private Integer id;
    public Class<? extends Fragment> cls;

    /**
     * Defaults to a gray loading drawable until code assigns another resource.
     */
    @DrawableRes
    public int redId = R.drawable.ic_loading_gray;

    /**
     * Sets only cls and id, so name and listPic stay null on objects built this way.
     */
    public SubscribeColumnJSON(Class<? extends Fragment> cls, Integer id) {
        this.cls = cls;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getListPic() {
        return listPic;
    }

    public Integer getId() {
        return id;
    }
}
