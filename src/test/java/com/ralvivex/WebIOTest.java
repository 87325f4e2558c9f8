/*
 * Robolectric tests of how WebIO restores and saves its settings in the SharedPreferences file
 * named by WebIO.SETTINGS_NAME. The first test writes the settings before building the activity,
 * then checks the tabs, fields, spinner selections and which rows are visible. The second test
 * edits the views, clicks Save and reads the stored keys back. IP, PORT, PSC and WVER hold the
 * connection and version settings. Lnn, Hnn and Unn hold each row's label, house and unit.
 */
package com.ralvivex;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowTabHost;

@RunWith(RobolectricTestRunner.class)
public class WebIOTest {

	private static SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(WebIO.SETTINGS_NAME, Context.MODE_PRIVATE);
	}

	private static String text(WebIO activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String selected(WebIO activity, int id) {
		return ((Spinner) activity.findViewById(id)).getSelectedItem().toString();
	}

	private static int visibility(WebIO activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	@Test
	public void startShowsTabsAndSavedSettings() {
		// commit() writes synchronously, so the values exist before setup() builds the activity;
		// rows 1 and 4 are labelled and the others are left empty.
		settings().edit().putString("IP", "127.0.0.1").putString("PORT", "8080").putString("PSC", "1234")
				.putString("WVER", "3 - X10, RF Temp").putString("L01", "Lamp").putString("H01", "C")
				.putString("U01", "5").putString("L04", "Fan").putString("H04", "R").putString("U04", "0")
				.commit();
		WebIO activity = Robolectric.buildActivity(WebIO.class).setup().get();

		// The shadow exposes each tab's indicator label and content view id by tag.
		ShadowTabHost tabs = Shadows.shadowOf((TabHost) activity.findViewById(R.id.tabhost));
		assertEquals("Control X10", Shadows.shadowOf(tabs.getSpecByTag("tag1")).getIndicatorLabel());
		assertEquals(R.id.inputs, Shadows.shadowOf(tabs.getSpecByTag("tag1")).getContentViewId());
		assertEquals("T", Shadows.shadowOf(tabs.getSpecByTag("tag2")).getIndicatorLabel());
		assertEquals(R.id.temperature, Shadows.shadowOf(tabs.getSpecByTag("tag2")).getContentViewId());
		assertEquals("Settings", Shadows.shadowOf(tabs.getSpecByTag("tag3")).getIndicatorLabel());
		assertEquals(R.id.outputs, Shadows.shadowOf(tabs.getSpecByTag("tag3")).getContentViewId());

		assertEquals("127.0.0.1", text(activity, R.id.etIP));
		assertEquals("8080", text(activity, R.id.etPort));
		assertEquals("1234", text(activity, R.id.etPasscode));
		// The version is stored and restored as the spinner's item text, not as a position.
		assertEquals("3 - X10, RF Temp", selected(activity, R.id.spinVersion));
		assertEquals("C", selected(activity, R.id.spinH01));
		assertEquals("5", selected(activity, R.id.spinU01));
		assertEquals("R", selected(activity, R.id.spinH04));
		assertEquals("0", selected(activity, R.id.spinU04));
		assertEquals("Lamp", text(activity, R.id.tvL01));
		assertEquals("Fan", text(activity, R.id.tvL04));
		// Row 4 has a label, so its button shows; row 5 has none, so its label, command spinner
		// and button are expected to be hidden.
		assertEquals(View.VISIBLE, visibility(activity, R.id.cmdExe04));
		assertEquals(View.GONE, visibility(activity, R.id.tvL05));
		assertEquals(View.GONE, visibility(activity, R.id.spinC05));
		assertEquals(View.GONE, visibility(activity, R.id.cmdExe05));
		// Wireless views show for version "3 - X10, RF Temp".
		assertEquals(View.VISIBLE, visibility(activity, R.id.tvWireless));
	}

	@Test
	public void saveStoresSettingsAndUpdatesTheTabs() {
		WebIO activity = Robolectric.buildActivity(WebIO.class).setup().get();
		((EditText) activity.findViewById(R.id.etIP)).setText("127.0.0.1");
		((EditText) activity.findViewById(R.id.etPort)).setText("8081");
		((EditText) activity.findViewById(R.id.etPasscode)).setText("pw");
		((Spinner) activity.findViewById(R.id.spinVersion)).setSelection(2);
		((EditText) activity.findViewById(R.id.etL01)).setText("Porch");
		((Spinner) activity.findViewById(R.id.spinH01)).setSelection(1);
		((Spinner) activity.findViewById(R.id.spinU01)).setSelection(16);
		((EditText) activity.findViewById(R.id.etL06)).setText("Heater");
		// Row 6 is still hidden because its label has not been saved yet.
		assertEquals(View.GONE, visibility(activity, R.id.cmdExe06));
		activity.findViewById(R.id.cmdSave).performClick();

		SharedPreferences saved = settings();
		assertEquals("127.0.0.1", saved.getString("IP", null));
		assertEquals("8081", saved.getString("PORT", null));
		assertEquals("pw", saved.getString("PSC", null));
		assertEquals("3 - X10, RF Temp", saved.getString("WVER", null));
		assertEquals("Porch", saved.getString("L01", null));
		assertEquals("B", saved.getString("H01", null));
		assertEquals("0", saved.getString("U01", null));
		assertEquals("Heater", saved.getString("L06", null));
		// A labelled row whose spinners were never touched stores house " " and unit "1".
		assertEquals(" ", saved.getString("H06", null));
		assertEquals("1", saved.getString("U06", null));
		// Unlabelled rows are stored as empty strings rather than left absent.
		assertEquals("", saved.getString("L12", null));
		assertEquals("Porch", text(activity, R.id.tvL01));
		assertEquals("Heater", text(activity, R.id.tvL06));
		assertEquals(View.VISIBLE, visibility(activity, R.id.tvL06));
		assertEquals(View.VISIBLE, visibility(activity, R.id.cmdExe06));
		assertEquals(View.GONE, visibility(activity, R.id.cmdExe07));
		assertEquals(View.VISIBLE, visibility(activity, R.id.tvWireless));
		// Saving resets channel 1's name view to its placeholder text.
		assertEquals("Channel 1", text(activity, R.id.tvW1Name));

		((Spinner) activity.findViewById(R.id.spinVersion)).setSelection(1);
		activity.findViewById(R.id.cmdSave).performClick();
		assertEquals("2 - X10", settings().getString("WVER", null));
		assertEquals(View.GONE, visibility(activity, R.id.tvWireless));
		assertEquals(View.GONE, visibility(activity, R.id.tvW3State));
	}
}
