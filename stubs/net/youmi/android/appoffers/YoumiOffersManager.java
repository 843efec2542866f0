// 有米广告SDK的替身（stand-in）：积分墙只用提示说明打开了哪一个，从不奖励积分。
package net.youmi.android.appoffers;

import android.content.Context;
import android.widget.Toast;

public class YoumiOffersManager {
	/** @param type 0 积分墙，1 精品应用推荐 */
	public static void showOffers(Context context, int type) {
		// Only raises a toast naming the wall here; the SDK opens an offers screen.
		Toast.makeText(context, type == 0 ? "积分墙" : "精品应用推荐", Toast.LENGTH_SHORT).show();
	}
}
