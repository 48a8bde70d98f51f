// Stand-in for the maker's self-update SDK's check result. The stand-in check finds no update.
package com.meizu.update;

public class UpdateInfo {
    public boolean mExistsUpdate;
    public String mVersionName;
    public String mVersionDesc;
    public String mSize;
}
