/*
 * Shows a news, special, collection or video page in a web view and adds a title-bar menu for
 * sharing, bookmarking, opening in a browser, copying the link and refreshing. On creation it
 * strips the token query parameter from the page URL, and every outbound link uses that stripped
 * URL. It then sends a details request chosen by the NEWS_DETAILS_TYPE parameter, and the response
 * fills id and isCollect. The bookmark item sends a toggle request with that id. It first sends a
 * logged-out user to the login screen, and if id is still null it re-fetches details with a flag
 * that chains the toggle. A successful login result fetches the details again.
 */
package com.alvatix.lawunion.base;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.base.network.rxjava.rec.PageData;
import com.alvatix.base.adapter.recyclerview2.BaseAdapter;
import com.alvatix.base.listener.SingleOnClickListener;
import com.alvatix.base.mgr.impl.BaseMgrImpl;
import com.alvatix.base.utils.text.Tip;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.bean.data.ShareData;
import com.alvatix.lawunion.bean.http.MyProgressSubscribe;
import com.alvatix.lawunion.bean.json.HomeNewsJSON;
import com.alvatix.lawunion.bean.json.NewsJSON;
import com.alvatix.lawunion.bean.req.CollectionDetailsReq;
import com.alvatix.lawunion.bean.req.CollectionReq;
import com.alvatix.lawunion.bean.req.NewsDetailsReq;
import com.alvatix.lawunion.bean.req.SpecialNewsDetailsReq;
import com.alvatix.lawunion.ddshare.DDShareBean;
import com.alvatix.lawunion.ddshare.DDShareFunc;
import com.alvatix.lawunion.dialog.ShareDialogFragment;
import com.alvatix.lawunion.enums.LawUnionType;
import com.alvatix.lawunion.enums.LawUnionType.CollectType;
import com.alvatix.lawunion.enums.LawUnionType.NewsDetailsType;
import com.alvatix.lawunion.register.LoginActivity;
import com.alvatix.lawunion.utils.UserInfoMgr;
import com.alvatix.lawunion.wxapi.func.QQShareBean;
import com.alvatix.lawunion.wxapi.func.QQShareFunc;
import com.alvatix.lawunion.wxapi.func.WXShareBean;
import com.alvatix.lawunion.wxapi.func.WXShareFunc;
import com.alvatix.network.lawunion.http.RxJavaHelper;
import com.alvatix.network.lawunion.rec.BaseRec;

import io.reactivex.Observable;

import java.util.List;

/**
 * -news
 * -collection
 * -special
 */
public class ThemeNewsWebViewActivity extends ThemeWebViewActivity {
    /**
     * Holds the collect type: reqCollect sends it with id, and for collection details it selects
     * which id field is bookmarked.
     */
    public static final String TYPE = "type";

    public static final String TITLE = "title";
    public static final String ID = "id";
    public static final String THEME_ID = "themeId";
    public static final String NEWS_TYPE_ID = "newsTypeId";

    public static final String NEWS_DETAILS_TYPE = "newsDetailsType"; // 详情保存的类型
    // 0 = news 1 = special （内） 2 = collection 3 = newsVideo

    protected ImageView ivRight;

    /**
     * Request code for the login screen, matched in onActivityResult.
     */
    private static final int REQ_LOGIN = 17;
    /**
     * Null until a details response arrives. It holds a news id, a newsTypeId, a videoId or a
     * themeId, depending on the details type and TYPE.
     */
    private Integer id;
    /**
     * Set from the details response and then flipped locally after each successful toggle; it is
     * not re-read from the server.
     */
    private boolean isCollect;
    private QQShareFunc qqShareFunc;
    /**
     * Computed once in onCreateSub and shared by the browser, copy-link and all three share beans.
     */
    private String removeTokenUrl;

    private SingleOnClickListener onClickListener = new SingleOnClickListener() {
        @Override
        public void onClickSub(View v) {
            // Only the title-right icon is handled: it opens the share dialog with the current
            // isCollect and dispatches on the ShareData type of the tapped item.
            if (v.getId() == R.id.iv_title_right) {
                new ShareDialogFragment()
                        .setCollect(isCollect)
                        .setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                            @Override
                            public void OnItemClick(BaseAdapter baseAdapter, View v, int position) {
                                switch (((ShareData) baseAdapter.getItem(position)).getType()) {
                                    case LawUnionType.ShareType.dingding: // 钉钉
                                        DDShareFunc.shareDD(mActivity, getDDShareInfo(), false);
                                        break;
                                    case LawUnionType.ShareType.wechat: // 微信
                                        WXShareFunc.shareWX(mActivity, WXShareFunc.ShareType.shareWeChat, getWXShareInfo());
                                        break;
                                    case LawUnionType.ShareType.friendCircle: // 朋友圈
                                        WXShareFunc.shareWX(mActivity, WXShareFunc.ShareType.shareTimeLine, getWXShareInfo());
                                        break;
                                    case LawUnionType.ShareType.qq: // qq
                                        qqShareFunc.shareToQQ(getQQShareInfo(), mActivity, null);
                                        break;
                                    case LawUnionType.ShareType.browser: // 浏览器
                                        Uri content_url = Uri.parse(removeTokenUrl);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
                                        startActivity(intent);
                                        break;
                                    case LawUnionType.ShareType.collection: // 收藏
                                        // A logged-out user is sent to login and no toggle is
                                        // sent. After a successful login, onActivityResult only
                                        // refreshes the details, so the user has to tap bookmark
                                        // again.
                                        if (!BaseMgrImpl.getInstance().getUserMgr().isLogin()) {
                                            startActivityForResult(LoginActivity.class, REQ_LOGIN);
                                            return ;
                                        }
                                        // A null id means no details response has filled it yet,
                                        // so reqData(true) fetches the details and calls
                                        // reqCollect from its response.
                                        if (id == null) {
                                            reqData(true);
                                        } else {
                                            reqCollect();
                                        }
                                        break;
                                    case LawUnionType.ShareType.copylink: // 复制链接
                                        ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                                        ClipData mClipData = ClipData.newPlainText(null, removeTokenUrl);
                                        cm.setPrimaryClip(mClipData);
                                        Tip.showShort("已复制到剪切板");
                                        break;
                                    case LawUnionType.ShareType.refresh: // 刷新网页
                                        // Refresh reloads the original URL, token included, not
                                        // removeTokenUrl.
                                        mWebView.loadUrl(parameter.getUrl());
                                        break;
                                }
                            }
                        }).show(getSupportFragmentManager(), "ShareDialogFragment");
            }
        }
    };

    @Override
    protected void onCreateSub()
    {
        super.onCreateSub();

        qqShareFunc = new QQShareFunc();
        removeTokenUrl = getRemoveTokenUrl();

        // The first fetch passes false, so it only fills id and isCollect without toggling.
        reqData(false);
    }

    @Override
    protected View createTitleRight() {
        ivRight = (ImageView) View.inflate(mActivity, R.layout.item_title_right_iv, null);
        ivRight.setImageResource(R.mipmap.ic_gengduo);
        ivRight.setOnClickListener(onClickListener);
        return ivRight;
    }

    /**
     * All three share beans use the TITLE parameter as the title and the token-free URL as the
     * link.
     */
    public WXShareBean getWXShareInfo() {
        String title = (String) parameter.getParam(TITLE);
        WXShareBean shareBean = new WXShareBean(removeTokenUrl, R.mipmap.ic_default_icon, title, "点击可查看更多", null);
        return shareBean;
    }

    public QQShareBean getQQShareInfo() {
        String title = (String) parameter.getParam(TITLE);
        QQShareBean shareBean = new QQShareBean(title, title, removeTokenUrl, null, UserInfoMgr.DEFAULT_ICON_PATH, "示例联盟", null);
        return shareBean;
    }

    public DDShareBean getDDShareInfo() {
        String title = (String) parameter.getParam(TITLE);
        DDShareBean shareBean = new DDShareBean(removeTokenUrl, title, "点击可查看更多", R.mipmap.ic_default_icon, null);
        return shareBean;
    }

    /**
     * 获取去掉 token 后的 Url
     */
    public String getRemoveTokenUrl() {
        String removeTokenUrl;
        // Only the text between the first and second "?" is read as the query, so anything after a
        // second "?" is dropped. For example, "page?id=5&token=abc&x=2" gives "page?id=5&x=2", and
        // "page?token=abc" gives "page".
        String[] strings = parameter.getUrl().split("\\?");
        StringBuilder builder = new StringBuilder(strings[0]);
        if (strings.length > 1) {
            String[] params = strings[1].split("&");
            for (String s : params) {
                // Keys are compared exactly and case-sensitively, so only a parameter named
                // "token" is removed; a parameter without "=" is kept whole.
                String key = s.split("=")[0];
                if (!key.equals("token")) {
                    // "?" is added only before the first kept parameter, so a URL whose only
                    // parameter was token gets no "?".
                    if (!builder.toString().contains("?")) {
                        builder.append("?");
                    }
                    builder.append(s).append("&");
                }
            }
            // Each kept parameter is followed by "&", so the last one is trimmed here.
            if (builder.toString().endsWith("&")) {
                builder.delete(builder.length() - 1, builder.length());
            }
        }
        removeTokenUrl = builder.toString();
        return removeTokenUrl;
    }

    public Observable getDetailsReq() {
        // NEWS_DETAILS_TYPE must be present as a Double. An unmatched value returns null, and
        // reqData then sends nothing.
        switch (((Double) parameter.getParam(NEWS_DETAILS_TYPE)).intValue()) {
            case NewsDetailsType.news:
                return getNewsReq();
            case NewsDetailsType.special: // special param : id / themeId / newsTypeId
                return getSpecialNewsReq();
            case NewsDetailsType.collect: // collection param : id
                return getCollectNewsReq();
            case NewsDetailsType.video: // newsVideo param : id / newsTypeId
                return getNewsVideoReq();
        }
        return null;
    }

    public Observable<BaseRec<HomeNewsJSON>> getNewsReq() {
        // A missing parameter becomes a null Integer through doubleToInt rather than failing the
        // cast.
        NewsDetailsReq reqInfo = new NewsDetailsReq(doubleToInt((Double) parameter.getParam(ID)));
        Observable<BaseRec<HomeNewsJSON>> observable = reqInfo.init().reqNewsList(reqInfo.getRequestBody());
        return observable;
    }

    public Observable<BaseRec<HomeNewsJSON>> getNewsVideoReq() {
        NewsDetailsReq reqInfo = new NewsDetailsReq(doubleToInt((Double) parameter.getParam(ID)), doubleToInt((Double) parameter.getParam(NEWS_TYPE_ID)));
        Observable<BaseRec<HomeNewsJSON>> observable = reqInfo.init().reqNewsList(reqInfo.getRequestBody());
        return observable;
    }

    public Observable<BaseRec<NewsJSON>> getSpecialNewsReq() {
        SpecialNewsDetailsReq reqInfo = new SpecialNewsDetailsReq(doubleToInt((Double) parameter.getParam(ID)),
                doubleToInt((Double) parameter.getParam(THEME_ID)),
                doubleToInt((Double) parameter.getParam(NEWS_TYPE_ID)));
        Observable<BaseRec<NewsJSON>> observable = reqInfo.init().reqSpecialMenuNewsList(reqInfo.getRequestBody());
        return observable;
    }

    public Observable<BaseRec<NewsJSON>> getCollectNewsReq() {
        CollectionDetailsReq reqInfo = new CollectionDetailsReq(doubleToInt((Double) parameter.getParam(ID)));
        // Collection details go through reqSpecialMenuNewsList with a CollectionDetailsReq body,
        // so the response has the same NewsJSON shape as special details.
        Observable<BaseRec<NewsJSON>> observable = reqInfo.init().reqSpecialMenuNewsList(reqInfo.getRequestBody());
        return observable;
    }

    public Integer doubleToInt(Double num) {
        // intValue truncates, so 12.0 gives 12 and 3.9 gives 3, while null stays null.
        return num != null ? num.intValue() : null;
    }

    private void reqData(final boolean isToCollect) {
        // 请求新闻详情接口，然后获取 id
        // 获取是否收藏
        Observable observable = getDetailsReq();
        if (observable != null) {
            // The response is typed loosely as PageData<List>, and each case below casts the list
            // elements to the type its request returns.
            RxJavaHelper.getInstance().toSubscribe(observable, true, null, null, new MyProgressSubscribe<PageData<List>>(mActivity) {
                @Override
                protected void onResponse(PageData<List> data) {
                    switch (((Double) parameter.getParam(NEWS_DETAILS_TYPE)).intValue()) {
                        case NewsDetailsType.news: // 新闻类
                        case NewsDetailsType.video: // 视频类
                        {
                            List<HomeNewsJSON> list = data.getList();
                            // News and video responses nest items in groups, so the id and flag
                            // come from the first news item of the first group. If either list is
                            // empty, a tip is shown and id keeps its earlier value.
                            if (list.size() > 0 && list.get(0).getNewsList().size() > 0) {
                                id = list.get(0).getNewsList().get(0).getId();
                                isCollect = list.get(0).getNewsList().get(0).isCollect();
                                if (isToCollect) {
                                    reqCollect();
                                }
                            } else {
                                Tip.showShort("服务端接口错误");
                            }
                            break;
                        }
                        case NewsDetailsType.special: // param : id / themeId / newsTypeId
                        {
                            List<NewsJSON> list = data.getList();
                            if (list.size() > 0) {
                                id = list.get(0).getId();
                                isCollect = list.get(0).isCollect();
                                if (isToCollect) {
                                    reqCollect();
                                }
                            } else {
                                Tip.showShort("服务端接口错误");
                            }
                            break;
                        }
                        case NewsDetailsType.collect: // param : id
                        {
                            List<NewsJSON> list = data.getList();
                            if (list.size() > 0) {
                                NewsJSON newsJSON = list.get(0);
                                // 开始判断可以收藏那个 id 了
                                int newsType = ((Double) parameter.getParam(TYPE)).intValue();
                                switch (newsType) {
                                    case CollectType.news: // 用 列表的 id 收藏即可 --> newsTypeId(列表的id)
                                        id = newsJSON.getNewsTypeId();
                                        break;
                                    case CollectType.video: // 用 视频的 id 收藏即可 --> videoId
                                        id = newsJSON.getVideoId();
                                        break;
                                    case CollectType.special: // 优先用 themeId 收藏，themeId 没有再使用 newsTypeId -->themeId/newsTypeId
                                        id = newsJSON.getThemeId() != null ? newsJSON.getThemeId() : newsJSON.getNewsTypeId();
                                        break;
                                }
                                isCollect = list.get(0).isCollect();
                                if (isToCollect) {
                                    reqCollect();
                                }
                            } else {
                                Tip.showShort("服务端接口错误");
                            }
                            break;
                        }
                    }
                }
            });
        }
    }

    public void reqCollect() {
        // The same request both adds and removes a bookmark. A successful response flips
        // isCollect, and the tip text follows the new value.
        CollectionReq reqInfo = new CollectionReq(id, ((Double) parameter.getParam(TYPE)).intValue());
        RxJavaHelper.getInstance().toSubscribe(reqInfo.init().reqNewsList(reqInfo.getRequestBody()), true, null, null, new MyProgressSubscribe(mActivity) {
            @Override
            protected void onResponse(Object o) {
                isCollect = !isCollect;
                Tip.showShort(isCollect ? "已收藏" : "已取消收藏");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The result is handed to the QQ share helper before anything else, so QQ share callbacks
        // are delivered even when the login branch does not apply.
        if (qqShareFunc != null) {
            qqShareFunc.onActivityResultData(requestCode, resultCode, data, null);
        }

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_LOGIN && resultCode == Activity.RESULT_OK) {
            reqData(false);
        }
    }


}
