/*
 * Unwraps a BaseRec<T> API envelope into an Observable. A code of 0 is success: its data is passed
 * to HttpInterface.createData, or, when data is null, its rows and total wrapped in a PageData.
 * Any other code gives either null, when isFailResultObject is set, or an ApiException error.
 */
package com.alvatix.network.lawunion.http;

import com.base.network.rxjava.http.HttpInterface;
import com.base.network.rxjava.port.AbsTransformer;
import com.base.network.rxjava.rec.PageData;
import com.alvatix.network.lawunion.rec.BaseRec;

import io.reactivex.Observable;

/**
 * 结果返回转换:在这一层处理API结果成功失败类型，转换成rxjava能识别的的Observable
 * Transformers在这里定义处理API结果成功失败类型等等相关业务
 */
public class TransformerResult<T> extends AbsTransformer<BaseRec<T>,T> {

    public TransformerResult() {
    }

    public TransformerResult(boolean isFailResultObject) {
        super(isFailResultObject);
    }

    @Override
    public Observable<T> transformerResult(BaseRec<T> response) {
        // Checking for null before comparing to 0 avoids an unboxing NullPointerException, so a
        // missing code counts as failure.
        if (response.getCode() != null && response.getCode() == 0) {
            if (response.getData() != null)
                return HttpInterface.createData(response.getData());
            else
                try {
                    // If building the PageData throws, the bare rows are used instead.
                    return HttpInterface.createData(new PageData<>(response.getRows(), response.getTotal()));
                } catch (Exception ex) {
                    return HttpInterface.createData(response.getRows());
                }
        } else {
            // The flag comes from the one-argument constructor; the no-argument constructor leaves
            // it at the parent's default.
            if (isFailResultObject) {
                return HttpInterface.createData(null);
            }
            return Observable.error(new ApiException(response));
        }
    }
}
