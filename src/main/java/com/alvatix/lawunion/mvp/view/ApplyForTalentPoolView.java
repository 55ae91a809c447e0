/*
 * Callbacks a presenter uses to report talent pool results to the screen: discipline lists with a
 * position, an upload response, status data and a successful add.
 */
package com.alvatix.lawunion.mvp.view;

import com.alvatix.lawunion.bean.json.TalentPoolDisciplineJSON;
import com.alvatix.lawunion.bean.json.TalentPoolStatusJSON;
import com.alvatix.lawunion.mvp.view.base.BaseView;

import java.util.List;

public interface ApplyForTalentPoolView extends BaseView {

    void showTalentPoolDisciplineList(List<TalentPoolDisciplineJSON> positionList, int pos);

    void uploadHeadResponse(String response);

    void showTalentPoolStatus(TalentPoolStatusJSON data);

    void talentPoolAddSucceed();
}
