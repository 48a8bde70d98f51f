// Stand-in for the push service's SubAliasStatus message: the service's status answers are not rebuilt.
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus {
}
