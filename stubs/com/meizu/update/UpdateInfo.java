// Stand-in for the maker's self-update SDK's check result: the update server's answer.
package com.meizu.update;

public class UpdateInfo {
    public boolean mExistsUpdate;
    public String mVersionName;
    public String mVersionDesc;
    public String mSize;
}
