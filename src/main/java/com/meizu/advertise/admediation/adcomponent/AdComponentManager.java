/*
 * Keeps a process-wide registry of ad source components, built once when the class loads.
 * Construction instantiates each AdComponentType by class name through reflection and stores it
 * under its display name. It skips two types on API 30 and above, and any type whose construction
 * throws. The supported list and its comma-joined form come from the components that report
 * isSupport, and only refreshSupportedKeys recomputes them. Lookups go through getComponent, which
 * throws when the key is absent.
 */
package com.meizu.advertise.admediation.adcomponent;

import android.os.Build;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.meizu.advertise.admediation.base.component.IAdComponent;
import com.meizu.advertise.admediation.base.util.AdMediationLogUtil;
import com.meizu.advertise.admediation.exception.AdComponentNotFoundException;
import com.meizu.common.util.ReflectUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class AdComponentManager {
    private static AdComponentManager INSTANCE = new AdComponentManager();
     private List<String> supportedKeys;
     public String joinedKeys;

    /**
     * For example, ["A", "B"] builds "A,B," and the trailing comma is cut to give "A,B"; an empty
     * list gives an empty string because the trim runs only on a non-empty builder.
     */
    private static String joinNames(List<String> mAdComponentDisplayNames) {
        StringBuilder sb = new StringBuilder();
        for (String name: mAdComponentDisplayNames) {
            sb.append(name);
            sb.append(",");
        }
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }

        return sb.toString();
    }
    
    public static boolean isMeizuComponent(String componentName) {
        return TextUtils.equals(AdComponentType.MZAD.displayName, componentName);
    }

    /**
     * Any exception from the reflection, the construction or the cast is logged and turned into
     * null, which initComponents treats as a skip.
     */
    private static IAdComponent createComponent(String componentName) {
        IAdComponent component;
        try {
            component = (IAdComponent) ReflectUtils.from(componentName).constructor().newInstance();
        } catch (Exception e) {
            AdMediationLogUtil.e("component load failed!", e);
            component = null;
        }
        return component;
    }

    private final ArrayMap<String, IAdComponent> components = new ArrayMap<>();

    public static AdComponentManager getInstance() {
        return INSTANCE;
    }

    /**
     * The constructor is public, so extra instances can be built, each running its own reflection
     * pass; getInstance returns the shared one.
     */
    public AdComponentManager() {
        initComponents();
    }

    private void initComponents() {
        for (AdComponentType type : AdComponentType.values()) {
            boolean block = false;
            // TTAD and IMAGINAd are never instantiated on API 30 or higher.
            if (Build.VERSION.SDK_INT >= 30 && (type.equals(AdComponentType.TTAD) || type.equals(AdComponentType.IMAGINAd))) {
                block = true;
            }
            if (block) {
                Log.d("AdLog-Mediation", "ad component [" + type.displayName + "] is in black list: ");
                continue;
            }
            IAdComponent component = createComponent(type.className);
            if (component != null) {
                components.put(type.displayName, component);
            }
        }
        refreshSupportedKeys();
    }

    private List<String> getSupportedKeys() {
        List<String> list = new ArrayList<>();
        // The order follows ArrayMap iteration, which is by key hash rather than enum order.
        for (Map.Entry<String, IAdComponent> entry : components.entrySet()) {
            if (entry.getValue().isSupport()) {
                list.add(entry.getKey());
            }
        }
        return Collections.unmodifiableList(list);
    }

    /**
     * 根据 key 获取 对应的 IAdComponent
     */
    public final IAdComponent getComponent(String componentKey)
            throws AdComponentNotFoundException {
        IAdComponent component = components.get(componentKey);
        if (null != component) {
            return component;
        }
        throw new AdComponentNotFoundException(componentKey);
    }

    /**
     * No slot is left untracked: every slot's events are reported to the tracker.
     */
    public final boolean isUntrackedSlot(String slotId) {
        return false;
    }

    /**
     * Call this again when a component's isSupport answer may have changed; both fields are
     * replaced together.
     */
    public final void refreshSupportedKeys() {
        supportedKeys = getSupportedKeys();
        joinedKeys = joinNames(supportedKeys);
    }
}
