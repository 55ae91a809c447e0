/*
 * Adapts ProgressSubscribe for this app's requests. onNext first lets a PageInfo, when one was
 * given, record the total and the size of the page just received. It then replaces a non-list
 * result with an empty ArrayList when the subclass declared a List type, and passes the result on.
 * onError sends ApiException responses to VerifyCodeUtils, using the Fragment while it is still
 * added, shows a generic toast for any other error, then calls the parent.
 */
package com.alvatix.lawunion.bean.http;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.base.network.rxjava.bean.PageInfo;
import com.base.network.rxjava.rec.PageData;
import com.base.network.rxjava.subscriber.ProgressSubscribe;
import com.alvatix.base.utils.text.Tip;
import com.alvatix.lawunion.utils.VerifyCodeUtils;
import com.alvatix.network.lawunion.http.ApiException;
import com.alvatix.network.lawunion.rec.BaseRec;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 请求订阅者：接口失败交给 VerifyCodeUtils（1001 重新登录），其余失败提示；分页时按总数更新 PageInfo
 */
public abstract class MyProgressSubscribe<T> extends ProgressSubscribe<T> {

    private FragmentActivity mActivity;
    private Fragment mFragment;
    private PageInfo pageInfo;
    /**
     * Computed once in the constructor, by reflection over the subclass's declared type argument.
     */
    private boolean isListType;//声明的数据类型是否为 List

    public MyProgressSubscribe(FragmentActivity activity) {
        super(activity);
        this.mActivity = activity;
        this.isListType = isListType();
    }

    /**
     * 分页请求
     */
    public MyProgressSubscribe(FragmentActivity activity, PageInfo pageInfo) {
        this(activity);
        this.pageInfo = pageInfo;
    }

    /**
     * 在 Fragment 中请求，重新登录的结果回到该 Fragment
     */
    public MyProgressSubscribe(Fragment fragment) {
        super(fragment.getActivity());
        this.mFragment = fragment;
        this.mActivity = fragment.getActivity();
        this.isListType = isListType();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNext(T t) {
        //分页信息
        if (pageInfo != null && t instanceof PageData) {
            PageData pageData = (PageData) t;
            Object list = pageData.getList();
            pageInfo.update(pageData.getTotal(), list instanceof List ? ((List) list).size() : 0);
        }
        //要的是列表，返回的不是列表时给空列表
        if (isListType && !(t instanceof List)) {
            t = (T) new ArrayList<>();
        }
        super.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            // 接口返回失败: 1001 重新登录, 其余提示
            BaseRec rec = ((ApiException) e).getRec();
            // A Fragment that is no longer added falls back to the activity captured at
            // construction.
            if (mFragment != null && mFragment.isAdded()) {
                VerifyCodeUtils.dispose(mFragment, rec);
            } else {
                VerifyCodeUtils.dispose(mActivity, rec);
            }
        } else {
            Tip.showShort("请求失败");
        }
        super.onError(e);
    }

    // 子类声明的 T 是否为 List（new MyProgressSubscribe<List<X>>(..){}）
    private boolean isListType() {
        Class<?> cls = getClass();
        // Walks up from the runtime class to the direct subclass of MyProgressSubscribe and reads
        // its first type argument; List<X> is reduced to its raw class, and a plain class such as
        // ArrayList also counts. A type variable, or reaching MyProgressSubscribe without a
        // parameterized superclass, yields false.
        while (cls != null && cls != MyProgressSubscribe.class) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == MyProgressSubscribe.class) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof ParameterizedType) {
                    arg = ((ParameterizedType) arg).getRawType();
                }
                return arg instanceof Class && List.class.isAssignableFrom((Class<?>) arg);
            }
            cls = cls.getSuperclass();
        }
        return false;
    }
}
