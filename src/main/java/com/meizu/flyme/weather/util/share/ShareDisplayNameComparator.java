/*
 * compare is meant for sorting ResolveInfo lists, while resortResolveInfos does no comparing of
 * its own, so the order inside each group is whatever order the list had when it was passed in.
 */
package com.meizu.flyme.weather.util.share;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Orders share targets by their display name as the locale sorts it; resortResolveInfos then
 * moves WeChat's targets to the front, keeping the order within each group.
 */
public class ShareDisplayNameComparator implements Comparator<ResolveInfo> {
    private final Collator mCollator = Collator.getInstance();
    private final PackageManager mPackageManager;

    public ShareDisplayNameComparator(PackageManager packageManager) {
        mPackageManager = packageManager;
        // Primary strength ignores case and accents, so labels such as "Mail" and "mail" compare
        // as equal.
        mCollator.setStrength(Collator.PRIMARY);
    }

    @Override
    public int compare(ResolveInfo a, ResolveInfo b) {
        CharSequence sa = a.loadLabel(mPackageManager);
        // A null label falls back to the activity's class name, so there is text to compare.
        if (sa == null) {
            sa = a.activityInfo.name;
        }
        CharSequence sb = b.loadLabel(mPackageManager);
        if (sb == null) {
            sb = b.activityInfo.name;
        }
        return mCollator.compare(sa.toString(), sb.toString());
    }

    /**
     * Builds a new list in one pass and leaves the given list unchanged; an empty input gives an
     * empty list.
     */
    public List<ResolveInfo> resortResolveInfos(List<ResolveInfo> resolveInfos) {
        List<ResolveInfo> wechat = new ArrayList<>();
        List<ResolveInfo> others = new ArrayList<>();
        for (ResolveInfo info : resolveInfos) {
            if (CustomShareUtils.PACKAGE_NAME_WECHAT.equals(info.activityInfo.packageName)) {
                wechat.add(info);
            } else {
                others.add(info);
            }
        }
        wechat.addAll(others);
        return wechat;
    }
}
