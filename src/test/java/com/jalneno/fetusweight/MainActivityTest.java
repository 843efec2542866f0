/*
 * Robolectric tests that start MainActivity the way a launcher does and check its screen, weight
 * estimate, points, ad bar and menus through its views, toasts, SharedPreferences and started
 * intents. Each test begins with launch, whose setup call runs the activity's lifecycle up to
 * resume before anything is asserted. Points come from YoumiPointsManager, which keeps a balance
 * in SharedPreferences starting at 0, so awarding points before launch sets what the activity
 * finds at start. selectMenu and openHelp drive the options menu; openHelp then follows the
 * started intent into WebActivity and checks the page it loaded.
 */
package com.jalneno.fetusweight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.youmi.android.AdView;
import net.youmi.android.appoffers.YoumiPointsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Only one of the two ad tests expects this toast: the run that starts with no points.
	 */
	private static final String AD_HINT = "提示：获取积分可以去除广告。";

	/** 像桌面启动器那样启动应用 */
	private MainActivity launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Confirms that the manifest's launcher entry points at MainActivity, so the tests
		// exercise the real start path.
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	private String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Gives -1 when the counter was never written, which tells "never saved" apart from a saved
	 * zero.
	 */
	private long startCount() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE)
				.getLong("APP_START_COUNT", -1);
	}

	private boolean selectMenu(MainActivity activity, int itemId) {
		// A RoboMenu lets the activity's own onCreateOptionsMenu fill the items, so findItem uses
		// the ids the activity registers.
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		return activity.onOptionsItemSelected(menu.findItem(itemId));
	}

	@Test
	public void startShowsMainScreen() {
		MainActivity activity = launch();
		assertTrue(ShadowToast.showedToast("欢迎使 " + activity.getString(R.string.app_name)));
		assertEquals("0.000斤", text(activity, R.id.textView_result));
		EditText field = (EditText) activity.findViewById(R.id.editText_fuwei);
		// Once the field takes focus, its whole text "12.5" is selected, from index 0 to index 4.
		field.setText("12.5");
		field.requestFocus();
		assertEquals(0, field.getSelectionStart());
		assertEquals(4, field.getSelectionEnd());
	}

	@Test
	public void resolveEstimatesWeight() {
		MainActivity activity = launch();
		((EditText) activity.findViewById(R.id.editText_shuangdingjing)).setText("9");
		((EditText) activity.findViewById(R.id.editText_fuwei)).setText("30");
		((EditText) activity.findViewById(R.id.editText_guguchang)).setText("7");
		activity.findViewById(R.id.button_resolve).performClick();
		// Inputs 9, 30 and 7 must give 5.340; the result is shown with three decimals and the 斤
		// unit.
		assertEquals("5.340斤", text(activity, R.id.textView_result));
	}

	@Test
	public void resolveReportsBadInput() {
		MainActivity activity = launch();
		((EditText) activity.findViewById(R.id.editText_shuangdingjing)).setText("9");
		((EditText) activity.findViewById(R.id.editText_fuwei)).setText("");
		activity.findViewById(R.id.button_resolve).performClick();
		// "empty String" is the message Java's number parsing gives for "", and the result label
		// keeps its starting 0.000斤.
		assertEquals("出错了：empty String", ShadowToast.getTextOfLatestToast());
		assertEquals("0.000斤", text(activity, R.id.textView_result));
	}

	@Test
	public void firstLaunchAwardsPointsLaterLaunchesDoNot() {
		// Both launches share one application, so the start counter and the balance carry over: 10
		// points become 9 after the first launch and 5 after the second.
		YoumiPointsManager.awardPoints(RuntimeEnvironment.getApplication(), 10);
		MainActivity activity = launch();
		assertEquals(1, startCount());
		assertEquals(9, YoumiPointsManager.queryPoints(activity));
		launch();
		assertEquals(2, startCount());
		assertEquals(5, YoumiPointsManager.queryPoints(activity));
	}

	@Test
	public void fewPointsShowAdBar() {
		MainActivity activity = launch();
		LinearLayout adViewLayout = (LinearLayout) activity.findViewById(R.id.adViewLayout);
		// With no points at start, the ad layout holds exactly one child, an AdView.
		assertEquals(1, adViewLayout.getChildCount());
		assertTrue(adViewLayout.getChildAt(0) instanceof AdView);
		assertTrue(ShadowToast.showedToast(AD_HINT));
	}

	@Test
	public void enoughPointsHideAdBar() {
		// With 5 points awarded before launch, the ad layout stays empty and no hint toast
		// appears.
		YoumiPointsManager.awardPoints(RuntimeEnvironment.getApplication(), 5);
		MainActivity activity = launch();
		assertEquals(0, ((LinearLayout) activity.findViewById(R.id.adViewLayout)).getChildCount());
		assertFalse(ShadowToast.showedToast(AD_HINT));
	}

	@Test
	public void pointsLabelRefreshesOnTap() {
		MainActivity activity = launch();
		// A fresh launch shows 3 points; tapping the label after awarding 2 more must re-read the
		// balance and show 3 + 2 = 5.
		assertEquals("您的积分：3分", text(activity, R.id.textView_pt));
		YoumiPointsManager.awardPoints(activity, 2);
		activity.findViewById(R.id.textView_pt).performClick();
		assertEquals("您的积分：5分", text(activity, R.id.textView_pt));
	}

	@Test
	public void featuredAppsOpenFromButtonAndMenu() {
		MainActivity activity = launch();
		activity.findViewById(R.id.btn_to_youmi_featuredapp).performClick();
		assertEquals("精品应用推荐", ShadowToast.getTextOfLatestToast());
		// Clearing the recorded toasts means the next check can only pass on a toast raised by the
		// menu path.
		ShadowToast.reset();
		assertTrue(selectMenu(activity, R.id.menu_youmi_featuredapp));
		assertEquals("精品应用推荐", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void removeAdOpensPointsWallAndRefreshesPoints() {
		MainActivity activity = launch();
		YoumiPointsManager.awardPoints(activity, 4);
		activity.findViewById(R.id.btn_remove_ad).performClick();
		assertEquals("积分墙", ShadowToast.getTextOfLatestToast());
		// Offers never award points, so 7 is the launch balance of 3 plus the 4 awarded here, read
		// again after the points wall opens.
		assertEquals("您的积分：7分", text(activity, R.id.textView_pt));
	}

	private void openHelp(int itemId, String page) throws Exception {
		MainActivity activity = launch();
		assertTrue(selectMenu(activity, itemId));
		// Robolectric records the started intent instead of opening the activity, so the test
		// builds WebActivity from it by hand.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
		WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		WebView webView = (WebView) web.findViewById(R.id.webview_note);
		assertEquals("file:///android_asset/" + page, shadowOf(webView).getLastLoadedUrl());
		// Opening the asset fails the test if the page named in the URL is not packaged with the
		// app.
		web.getAssets().open(page).close();
	}

	@Test
	public void helpMenuOpensNote() throws Exception {
		openHelp(R.id.menu_note, "note.html");
	}

	@Test
	public void pointsHelpMenuOpensPointsNote() throws Exception {
		openHelp(R.id.menu_pt_note, "pt_note.html");
	}
}
