/*
 * Computes a weight estimate from three measurements typed into the screen, alongside a
 * points-based ad scheme. onCreate sets select-all-on-focus on the three inputs and runs resolve
 * once, so the result view is filled at launch. It then hooks the calculate button to resolve.
 * Each creation also bumps a launch counter in the user_info preferences, awards points on the
 * first launch and spends MARK_UNIT points. A banner is added only when the remaining balance is
 * under MARK_UNIT. Menu items and buttons open offer screens or a WebActivity showing bundled help
 * pages.
 */
package com.jalneno.fetusweight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.Date;

import net.youmi.android.AdManager;
import net.youmi.android.AdView;
import net.youmi.android.appoffers.YoumiOffersManager;
import net.youmi.android.appoffers.YoumiPointsManager;

public class MainActivity extends Activity {
	private String APP_NAME;

	/**
	 * The point cost charged on every creation, and also the threshold below which the banner is
	 * shown.
	 */
	private final int MARK_UNIT = 4;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 初始化有米广告SDK
		AdManager.init(this, "YOUR_YOUMI_APP_ID", "YOUR_YOUMI_APP_SECRET", 40, false);
		setContentView(R.layout.activity_main);

		EditText editText = (EditText) findViewById(R.id.editText_fuwei);
		editText.setSelectAllOnFocus(true);
		editText = (EditText) findViewById(R.id.editText_guguchang);
		editText.setSelectAllOnFocus(true);
		editText = (EditText) findViewById(R.id.editText_shuangdingjing);
		editText.setSelectAllOnFocus(true);

		resolve();


		// 初始化计算按钮
		View buttonResolve = findViewById(R.id.button_resolve);
		buttonResolve.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				resolve();
			}
		});

		APP_NAME = (String) getResources().getText(R.string.app_name);
		
		// 輸出歡迎語句
		String str = "欢迎使 " + APP_NAME;
		Toast.makeText(this,
				str, Toast.LENGTH_SHORT).show();

		// The returned counter is the value before this launch's increment, so only the first
		// start with an empty user_info store sees 0 and gets the bonus.
		if (readAndSetAppStartCount() == 0) {
			// 第一次使用，没有啟動過，添加3分
			YoumiPointsManager.awardPoints(this, 3);
		}

		// Points are spent before the balance is queried, so the banner check below sees the
		// balance after this launch's charge. With only the first-launch bonus of 3, the balance
		// is below 4 whether or not the spend goes through, so the banner appears.
		YoumiPointsManager.spendPoints(this, MARK_UNIT);
		// 只有积分小于X（可以去除广告的积分）的时候才会显示广告。
		if (YoumiPointsManager.queryPoints(this) < MARK_UNIT) {
			LinearLayout adViewLayout = (LinearLayout) findViewById(R.id.adViewLayout);

			// 实例化广告条
			AdView adView = new AdView(this);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// 将广告条加入到布局中
			adViewLayout.addView(adView, layoutParams);
			// 显示文字
			str = "提示：获取积分可以去除广告。";
			Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
		}

		View tv = findViewById(R.id.textView_pt);
		// 点击时刷新积分显示
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPoints();
			}
		});

		View button;
		button = findViewById(R.id.btn_to_youmi_featuredapp);
		// 启动有米应用推荐列表
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showYoumiFeaturedApp();
			}
		});

		button = findViewById(R.id.btn_remove_ad);
		// 打开积分墙，然后刷新积分显示
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The balance text is re-read right after the offer wall is requested; tapping the
				// points text refreshes it again later.
				YoumiOffersManager.showOffers(MainActivity.this, 0);
				showPoints();
			}
		});

		// 显示积分
		showPoints();

	}

	/**
	 * All three fields are read inside one try block. If any is empty or not a number, the rest
	 * are skipped, an error toast is shown and the result view still gets 0.000.
	 */
	public void resolve() {
		// 计算结果
		double result = 0;
		try {
			EditText editText;
			editText = (EditText) findViewById(R.id.editText_shuangdingjing);
			double bdp = Double.parseDouble(editText.getText().toString());

			editText = (EditText) findViewById(R.id.editText_fuwei);
			double ac = Double.parseDouble(editText.getText().toString());

			editText = (EditText) findViewById(R.id.editText_guguchang);
			double fl = Double.parseDouble(editText.getText().toString());

			// 估计胎儿体重（克）= 1.07*双顶径³ + 0.3*腹围²*股骨长，再换算成斤
			result = (1.07 * bdp * bdp * bdp + 0.30 * ac * ac * fl) / 500;
		} catch (Exception e) {
			Toast.makeText(MainActivity.this, "出错了：" + e.getMessage(), Toast.LENGTH_LONG).show();
		}
		TextView textView = (TextView) findViewById(R.id.textView_result);

		// The pattern always prints three decimals, so a result of 0 appears as 0.000.
		DecimalFormat df = new DecimalFormat("0.000");
		textView.setText(df.format(result) + "斤");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		// The superclass result is discarded, and ids not matched below return false.
		super.onOptionsItemSelected(item);

		Intent intent;
		switch (item.getItemId()) {
		case R.id.menu_youmi_featuredapp:
			showYoumiFeaturedApp();
			result = true;
			break;
		case R.id.menu_note:
			// Both help pages go through the same WebActivity, which receives the asset page under
			// the extra key URL.
			intent = new Intent(this, WebActivity.class);
			intent.putExtra("URL",
					"file:///android_asset/note.html");
			startActivity(intent);
			result = true;
			break;
		case R.id.menu_pt_note:
			intent = new Intent(this, WebActivity.class);
			intent.putExtra("URL",
					"file:///android_asset/pt_note.html");
			startActivity(intent);
			result = true;
			break;
		}
		return result;
	}

	// 显示积分
	void showPoints() {
		// Any failure from the view lookup or the points query is swallowed, leaving the previous
		// text in place.
		try {
			// 积分信息
			TextView pt_textView = (TextView) findViewById(R.id.textView_pt);
			pt_textView.setText("您的积分："
					+ Integer.toString(YoumiPointsManager.queryPoints(this))
					+ "分");
		} catch (Exception e) {
			// 忽略
		}
	}

	/**
	 * 读取sharepreferences,
	 * 
	 * @return 保存的日期，没有保存时为当前时间。
	 */
	private Date readSharedPreferences() {
		SharedPreferences settings = getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		// When no START_DATE is stored, the default is the current time, so each such call returns
		// a fresh moment rather than a fixed date.
		long startTime = settings.getLong("START_DATE",
				(new Date()).getTime());
		return new Date(startTime);
	}

	/**
	 * 将日期数值写入sharepreferences
	 * 
	 * @param date
	 *            日期,不能为空指针
	 */
	private void writeSharedPreferences(Date date) {
		SharedPreferences settings = getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// The date is stored as epoch milliseconds, the same form readSharedPreferences turns back
		// into a Date; a null date throws here.
		editor.putLong("START_DATE", date.getTime());
		// 加入到存储里面
		editor.commit();
	}

	/**
	 * 得到启动次数，同时将启动次数加一
	 * 
	 * @return 启动次数,默认为0
	 */
	private long readAndSetAppStartCount() {
		SharedPreferences settings = getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		long count = settings.getLong("APP_START_COUNT",
				0);
		SharedPreferences.Editor editor = settings.edit();
		// commit writes synchronously before returning, so the incremented count is stored before
		// the caller acts on the old value.
		editor.putLong("APP_START_COUNT", count + 1);
		// 加入到存储里面
		editor.commit();

		return count;
	}

	private void showYoumiFeaturedApp() {
		YoumiOffersManager.showOffers(this, 1);
	}
}
