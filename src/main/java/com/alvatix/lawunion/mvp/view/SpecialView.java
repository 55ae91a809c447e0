/*
 * A single callback through which a presenter delivers theme menu items and hot theme content
 * together to the screen.
 */
package com.alvatix.lawunion.mvp.view;

import com.alvatix.lawunion.bean.data.SpecialContentData;
import com.alvatix.lawunion.bean.json.ThemeBigImgSubMenuJSON;
import com.alvatix.lawunion.mvp.view.base.BaseView;

import java.util.List;

public interface SpecialView extends BaseView {

    void showThemeMenuList(List<ThemeBigImgSubMenuJSON> data , List<SpecialContentData> hotThemeData);
}
