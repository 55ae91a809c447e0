/*
 * Lets a presenter hand the screen two column lists, one for the my group and one for the rest. It
 * can also report one item deleted or added at a given position.
 */
package com.alvatix.lawunion.mvp.view;

import com.alvatix.lawunion.bean.json.SubscribeColumnJSON;
import com.alvatix.lawunion.mvp.view.base.BaseView;

import java.util.List;

public interface SubscribeColumnView extends BaseView {


    void showSubscribeList(List<SubscribeColumnJSON> dataMy, List<SubscribeColumnJSON> dataNotMy);

    void deleteSubscribe(SubscribeColumnJSON item, int position);

    void addSubscribe(SubscribeColumnJSON item, int position);
}
