/*
 * Loads a theme page in three stages: the theme's detail, then its menus, then one news list per
 * menu. The first two run as a chained request. The per-menu lists are then all sent at once from
 * the menu response, and each result is stored in arrays by the menu's theme id. Only when arrays
 * holds as many entries as subMenuList does the view get every menu paired with its news, in menu
 * order. The content and image getters expose values filled in by the first stage.
 */
package com.alvatix.lawunion.mvp.presenter;

import android.util.SparseArray;

import com.base.network.rxjava.http.EasyHttp;
import com.base.network.rxjava.port.ApplyTransformer;
import com.base.network.rxjava.rec.PageData;
import com.alvatix.lawunion.bean.data.SpecialContentData;
import com.alvatix.lawunion.bean.http.MyProgressSubscribe;
import com.alvatix.lawunion.bean.json.NewsJSON;
import com.alvatix.lawunion.bean.json.ThemeBigImgJSON;
import com.alvatix.lawunion.bean.json.ThemeBigImgSubMenuJSON;
import com.alvatix.lawunion.bean.req.ThemeBigImgReq;
import com.alvatix.lawunion.bean.req.ThemeBigImgSubMenuListReq;
import com.alvatix.lawunion.bean.req.ThemeBigImgSubMenuReq;
import com.alvatix.lawunion.mvp.presenter.base.BasePresenter;
import com.alvatix.lawunion.mvp.view.SpecialView;
import com.alvatix.network.lawunion.http.RxJavaHelper;
import com.alvatix.network.lawunion.http.TransformerResult;
import com.alvatix.network.lawunion.rec.BaseRec;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题-主页
 */

public class SpecialPresenter extends BasePresenter<SpecialView> {

    /**
     * Theme id passed to the detail and menu requests.
     */
    private Integer themeId;
    private List<ThemeBigImgSubMenuJSON> subMenuList = new ArrayList<>();
    /**
     * News per menu, keyed by each menu's own theme id. Its size is compared with subMenuList to
     * detect when every list has arrived.
     */
    private SparseArray<List<NewsJSON>> arrays = new SparseArray<>();
    /**
     * Starts as the constructor value and is replaced by the first detail entry's picture when the
     * detail response has entries.
     */
    private String themeImgUrl;
    /**
     * Null until start's first stage finds a detail entry.
     */
    private String content;


    public SpecialPresenter(SpecialView specialView, Integer themeId, String themeImgUrl) {
        super(specialView);
        this.themeId = themeId;
        this.themeImgUrl = themeImgUrl;
    }


    /**
     * 请求链：
     * 专题大图 ()
     * 专题大图-菜单 通过专题id获取 （themeId）
     * 专题大图-菜单列表 根据菜单ID获取 （ThemeId）
     */
    public void start() {
        ThemeBigImgReq req = new ThemeBigImgReq(themeId);
        //专题大图
        new EasyHttp.Builder(req.init().reqThemeBigImg(req.getRequestBody()),
                new TransformerResult<>())
                .isShowProgress(true)
                .apply(new ApplyTransformer<PageData<List<ThemeBigImgJSON>>, BaseRec<ThemeBigImgSubMenuJSON>>() {
                    @Override
                    public Observable<BaseRec<ThemeBigImgSubMenuJSON>> apply(PageData<List<ThemeBigImgJSON>> pageListData) {// 返回新的 被观察者对象
                        // Only the first detail entry is read; with none, content and themeImgUrl
                        // keep their previous values.
                        if (pageListData.getList().size()>0){
                            content = pageListData.getList().get(0).getContent();
                            themeImgUrl = pageListData.getList().get(0).getListPic();
                        }
                        // Built from the constructor's themeId, not from the detail response.
                        // Chaining it only makes it run after the fields above are set.
                        ThemeBigImgSubMenuReq req = new ThemeBigImgSubMenuReq(themeId);
                        //专题大图-菜单
                        return req.init().reqThemeBigImgSubMenu(req.getRequestBody());
                    }
                })
                .build()
                .toSubscribe(mvpView,
                        ActivityEvent.DESTROY,
                        new MyProgressSubscribe<PageData<List<ThemeBigImgSubMenuJSON>>>(mvpView.getAct()) {
                            @Override
                            protected void onResponse(PageData<List<ThemeBigImgSubMenuJSON>> pageListData) {
                                subMenuList = pageListData.getList();
                                // With no menus, reqMenuList is never called and never reaches its
                                // completion check, so the view is shown here with an empty
                                // content list.
                                if (subMenuList.isEmpty()) {//没有菜单时直接显示头部
                                    mvpView.showThemeMenuList(subMenuList, new ArrayList<SpecialContentData>());
                                }
                                // These requests go out together and may finish in any order;
                                // reqMenuList matches each result to its menu.
                                for (ThemeBigImgSubMenuJSON items : subMenuList) {
                                    reqMenuList(items);
                                }
                            }
                        });
    }

    /**
     * 专题大图-菜单列表
     */
    private void reqMenuList(ThemeBigImgSubMenuJSON items) {
        // Each menu's list is requested with 1 as the first argument and that menu's theme id.
        ThemeBigImgSubMenuListReq req = new ThemeBigImgSubMenuListReq(1,items.getThemeId());
        RxJavaHelper.getInstance().toSubscribe(req.init().reqThemeBigImgSubMenuLists(req.getRequestBody()),
                true,
                mvpView,
                ActivityEvent.DESTROY,
                new MyProgressSubscribe<PageData<List<NewsJSON>>>(mvpView.getAct()) {
                    @Override
                    protected void onResponse(PageData<List<NewsJSON>> pageListData) {
                        // Stored by menu theme id, so arrival order does not matter.
                        arrays.put(items.getThemeId(),pageListData.getList());

                        // For three menus, the third response to arrive makes both sizes 3 and
                        // triggers the display; the first two responses are only stored.
                        if (arrays.size() == subMenuList.size()){//全部菜单列表获取完成后再统一显示
                            List<SpecialContentData> listData = new ArrayList<>();
                            // Iterating subMenuList rather than arrays keeps the rows in menu
                            // order.
                            for (ThemeBigImgSubMenuJSON item : subMenuList) {
                                listData.add(new SpecialContentData(item, arrays.get(item.getThemeId())));
                            }
                            mvpView.showThemeMenuList(subMenuList,listData);
                        }

                    }
                });
    }


    /**
     * Null until start's detail stage has run and found an entry.
     */
    public String getContent() {
        return content;
    }

    public String getThemeImgUrl() {
        return themeImgUrl;
    }

    public Integer getThemeId() {
        return themeId;
    }
}
