// 有米广告SDK的替身（stand-in）：广告条只显示一块看得见的占位。
package net.youmi.android;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shows a fixed label here instead of an advertisement fetched by the SDK.
 */
public class AdView extends TextView {
	public AdView(Context context) {
		super(context);
		setText("广告");
		setGravity(Gravity.CENTER);
		setTextColor(0xFFFFFFFF);
		setBackgroundColor(0xFF3060C0);
	}
}
