package com.meizu.advertise.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.meizu.reflect.Reflect;

import java.util.Map;

/**
 * 悬浮广告，实际实现由插件中的委托类完成
 *
 * */
public class SuspensionAd extends RelativeLayout {
    /**
     * Plugin class name. Every call below resolves it and its methods by reflection through the
     * plugin class loader.
     */
    private static final String DELEGATE_CLASS_NAME = "com.meizu.advertise.plugin.views.SuspensionAd";

    /**
     * Null when the plugin class could not be created.
     */
    private Object mDelegate;

    /**
     * Create a new suspension ad, call {@link #setId(String)} later manually
     *
     * @param context The Context the suspension ad is running in
     * 
     * */
    public SuspensionAd(Context context) {
        super(context);
        // init runs after super, so this view can be handed to the delegate as its ViewGroup.
        init(context);
    }

    /**
     * Create a new suspension ad by xml, call {@link #setId(String)} later manually
     *
     * @param context The Context the suspension ad is running in
     * @param attrs The attributes of the XML tag 
     * 
     * */
    public SuspensionAd(Context context,  AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Create a new suspension ad by xml with default style, call {@link #setId(String)} later manually
     *
     * @param context The Context the suspension ad is running in
     * @param attrs The attributes of the XML tag 
     * @param defStyleAttr A default style to apply to this view 
     *
     * */
    public SuspensionAd(Context context,  AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        try {
            // The delegate gets a plugin context. A failure is reported through AdManager and
            // leaves mDelegate null.
            mDelegate = Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .constructor(Context.class, ViewGroup.class)
                    .newInstance(AdManager.newPluginContext(context), this);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    /**
     * 设置ID
     *
     * @return the suspension ad instance
     *  
     * @see #load() 
     * 
     * */
    public SuspensionAd  setId(String id) {
        try{
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("setId", String.class)
                    .invoke(mDelegate, id);
        }catch(Exception e){
            AdManager.handleException(e);
        }

        // Returns this in every case so calls can be chained.
        return this;
    }

    /**
     * Set ad properties value, must be called before {@link #load()}
     *
     * @return the suspension ad instance
     *  
     * @see #load() 
     * 
     * */
    public SuspensionAd setExtras(Map<String, String> extras) {
        // With no delegate this is a no-op that still returns this.
        if(mDelegate == null) return this;
        try{
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                .method("setExtras", Map.class)
                .invoke(mDelegate, extras);
        }catch(Exception e){
            AdManager.handleException(e);
        }
        
        return this;
    }

    /**
     * Set ads status listener
     *
     * @return the suspension ad instance
     *  
     * @see AdListener 
     * 
     * */
    public SuspensionAd setAdListener(AdListener listener) {
        try{
            // The plugin cannot see AdListener, so the listener is wrapped in a proxy of the
            // plugin's listener interface.
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                .method("setAdListener", AdListener.Proxy.getDelegateClass())
                .invoke(mDelegate, AdListener.Proxy.newProxyInstance(listener));
        }catch(Exception e){
            AdManager.handleException(e);
        }

        return this;
    }

    /**
     * Load suspension ad ad data
     * Please exec this function at last line of codes
     *  
     * @see #setId(String) 
     * 
     * */
    public void load() {
        // Errors go to AdManager and are not thrown, so the caller never sees a load failure here.
        try{
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                .method("load")
                .invoke(mDelegate);
        }catch(Exception e){
            AdManager.handleException(e);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // super runs first, then the plugin delegate is told.
        super.onAttachedToWindow();
        try{
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                .method("onAttachedToWindow")
                .invoke(mDelegate);
        }catch(Exception e){
            AdManager.handleException(e);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try{
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                .method("onDetachedFromWindow")
                .invoke(mDelegate);
        }catch(Exception e){
            AdManager.handleException(e);
        }
    }
}
