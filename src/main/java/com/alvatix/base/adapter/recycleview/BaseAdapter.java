/*
 * Base RecyclerView adapter that owns the data list, inflates each row from the subclass's layout
 * for its view type, sends a whole-row click to an optional listener, and routes both bind calls
 * into one abstract BindData. The list is stored as given, not copied, so reloadListView changes
 * the caller's list.
 */
package com.alvatix.base.adapter.recycleview;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RecyclerView 基础适配器 (列表可为null, 之后用 reloadListView 填充)
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;
    protected List<T> mList;// 数据
    private OnItemClickListener onItemClickListener;// item点击

    public BaseAdapter(Context context, List<T> list) {
        this.mContext = context;
        // From here on mList is never null, and getItem, getItemCount and reloadListView all rely
        // on that.
        this.mList = list != null ? list : new ArrayList<T>();
    }

    public T getItem(int position) {
        // An out-of-range position returns null instead of throwing, so BindData can receive a
        // null item.
        if (position < 0 || position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 刷新数据
     *
     * @param clear 是否先清空原数据
     */
    public void reloadListView(List<T> list, boolean clear) {
        // Passing the adapter's own list only refreshes, because clearing it and then calling
        // addAll would empty it. With mList [a, b] and list [c], clear false gives [a, b, c] and
        // clear true gives [c]; a null list with clear true empties the data.
        if (list != mList) {
            if (clear) {
                mList.clear();
            }
            if (list != null) {
                mList.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = mContext != null ? mContext : parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false);
        final BaseViewHolder holder = new BaseViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position and the listener field are both read at click time, not at
                // creation. The position therefore follows later inserts and removals, a listener
                // set afterwards still reaches existing rows, and clicks that arrive while the
                // position is NO_POSITION are dropped.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.OnItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        BindData(holder, getItem(position), position, payloads);
    }

    /**
     * 布局类型对应的布局
     */
    @LayoutRes
    protected abstract int getLayoutId(int viewType);

    /**
     * 绑定数据
     *
     * @param payloads 局部刷新的参数 (整体刷新时为空)
     */
    public abstract void BindData(@NonNull BaseViewHolder holder, T item, int position, @NonNull List<Object> payloads);

    /**
     * item点击
     */
    public interface OnItemClickListener {
        void OnItemClick(@NonNull View itemView, int position);
    }
}
