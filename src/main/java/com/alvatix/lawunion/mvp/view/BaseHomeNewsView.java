/*
 * Callbacks for a news list screen: a list of content items flagged by whether it comes from
 * loading more, tab sort data, and a finished signal.
 */
package com.alvatix.lawunion.mvp.view;

import com.alvatix.lawunion.bean.data.ContentData;
import com.alvatix.lawunion.bean.json.SubscribeChildListJSON;
import com.alvatix.lawunion.mvp.view.base.BaseView;

import java.util.List;

public interface BaseHomeNewsView extends BaseView {

    void showNewsList(List<ContentData> data, boolean isLoadMore);

    void showTabSort(List<SubscribeChildListJSON> data);

    void finished();
}
