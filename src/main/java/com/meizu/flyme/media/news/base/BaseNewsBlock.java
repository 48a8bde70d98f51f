package com.meizu.flyme.media.news.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meizu.flyme.media.news.helper.NewsUniqueHelper;
import com.meizu.flyme.media.news.protocol.INewsImageLoader;

/**
 * 代表一个 view type 数据的基类，它的主要目标是负责创建单个View以及绑定View的数据
 */
public abstract class BaseNewsBlock<T> {
    private static final String TAG = "BaseNewsBlock";

    /**
     * Set once in the constructor and never reassigned. getData is final, so every subclass
     * returns this same reference.
     */
    private final T mData;

    /**
     * data must not be null.
     */
    public BaseNewsBlock(@NonNull T data) {
        mData = data;
    }

    public final T getData() {
        return mData;
    }

    /**
     * 此 Block 对应的 view type
     */
    public abstract int getViewType();

    /**
     * 根据个子 ViewType 分别创建单个的 View
     *
     * @param parent   父容器
     * @param inflater 用于加载布局
     * @param context  上下文
     * @return 创建的 View
     */
    @NonNull
    public abstract View createView(@NonNull ViewGroup parent,
                                    @NonNull LayoutInflater inflater,
                                    @NonNull Context context);

    /**
     * 根据个子 ViewType 分别绑定数据
     *
     * @param itemView    由 {@link #createView(ViewGroup, LayoutInflater, Context)} 创建的 View
     * @param context     上下文
     * @param imageLoader 图片加载器
     */
    public abstract boolean bindView(@NonNull View itemView,
                                     @NonNull Context context,
                                     @NonNull INewsImageLoader imageLoader);

    /**
     * Derived through the shared helper so that ids can be compared across blocks.
     */
    public abstract int getUniqueId(@NonNull NewsUniqueHelper uniqueHelper);
}
