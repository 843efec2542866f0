// 有米广告SDK的替身（stand-in）：积分余额保存在应用的SharedPreferences里，初始为0。
package net.youmi.android.appoffers;

import android.content.Context;
import android.content.SharedPreferences;

public class YoumiPointsManager {
	private static final String POINTS = "POINTS";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("youmi_points", Context.MODE_PRIVATE);
	}

	public static int queryPoints(Context context) {
		return prefs(context).getInt(POINTS, 0);
	}

	public static void awardPoints(Context context, int points) {
		prefs(context).edit().putInt(POINTS, queryPoints(context) + points).commit();
	}

	/** 余额不足时不扣分，返回false。 */
	public static boolean spendPoints(Context context, int points) {
		int left = queryPoints(context) - points;
		return left >= 0 && prefs(context).edit().putInt(POINTS, left).commit();
	}
}
