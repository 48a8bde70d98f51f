// Stand-in for the push service's UnRegisterStatus message: the service's status answers are not rebuilt.
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus {
}
