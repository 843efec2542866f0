// 有米广告SDK的替身（stand-in）：真实SDK无法从任何仓库获取，这里只保留MainActivity调用的成员。
package net.youmi.android;

import android.content.Context;

/**
 * init ignores all five arguments here, whereas the real Youmi SDK uses them to set up ad serving.
 */
public class AdManager {
	/** 替身无需初始化任何东西。 */
	public static void init(Context context, String appId, String appSecret, int requestInterval, boolean testMode) {
	}
}
