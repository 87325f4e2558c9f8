/*
 * Controls remote devices from a three-tab screen and shows temperature readings. Twelve rows each
 * pick a house, unit and command, and a settings tab holds host, port, passcode, version and row
 * labels. Pressing a row's button copies its choices into shared fields and turns the command into
 * a code. It then sends an HTTP query built from them, opens a raw socket to fetch a reply page,
 * and checks that the reply echoes the same house, unit and code. The refresh button sends a
 * query, fetches a temperature page over a socket, and cuts its text apart into labels with one of
 * two parsers chosen by version. All settings live in one private SharedPreferences file:
 * LoadSettings pulls them into the views at start and SaveSettings writes them back, while
 * WebIOVersion must be refreshed from the version spinner before the socket and parsing steps read
 * it.
 */
package com.ralvivex;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;

/**
 * One activity holds all state. The handlers cmdExe01 to cmdExe12, cmdTRefresh and cmdSave are
 * public and take a View, the form Android needs for methods named in a layout onClick attribute.
 * Their network calls run to completion before each handler returns.
 */
public class WebIO extends Activity {
	/**
	 * Name of the private preferences file. Every read and write here uses it, so all saved keys
	 * (IP, PORT, PSC, WVER, L01 to L12, H01 to H12, U01 to U12) sit in one store.
	 */
	public static final String SETTINGS_NAME = "WebIOSet";	
	
	/**
	 * Version number 1 to 4 that picks URL paths, the passcode parameter name, the reply page and
	 * the parser. It is rewritten from the version spinner by getVersion and by cmdTRefresh. DoTCP
	 * and FindWebIOHUCrsp read it without refreshing it, so they rely on cmdExecute having called
	 * getVersion just before.
	 */
	private int WebIOVersion = 4; //Default to version 4 WebIO RF
	
	/**
	 * Text of the pressed row's command item as shown in its spinner; setCommandNum turns it into
	 * Cnum.
	 */
	private String command;
	/**
	 * Command code as a string ("0", "2", "3", "21" or "22"), set by setCommandNum. It is used
	 * both in the request URL and in the pattern FindWebIOHUCrsp looks for, so both must see the
	 * same value.
	 */
	private String Cnum;
	/**
	 * Item text from the pressed row's house spinner, sent as house= and matched again in the
	 * reply.
	 */
	private String house;
	/**
	 * Item text from the pressed row's unit spinner, sent as unit= and matched again in the reply
	 * for versions 2 to 4.
	 */
	private String unit;
	/**
	 * Scratch reference reassigned to whichever EditText a method is reading or writing; it
	 * carries no meaning between calls.
	 */
	private EditText editText;
	private TextView textView; 

	/**
	 * Perform initial activity creation
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		//Set up tabs
		TabHost tabs = (TabHost)findViewById(R.id.tabhost);
		// setup() must run before addTab because this TabHost is looked up by id rather than
		// supplied by a TabActivity.
		tabs.setup();

		// Each tab shows an existing child view of the layout by id; the tag strings only need to
		// be distinct.
		TabHost.TabSpec spec = tabs.newTabSpec("tag1");
		spec.setContent(R.id.inputs);
		spec.setIndicator("Control X10");
		tabs.addTab(spec);

		spec = tabs.newTabSpec("tag2");
		spec.setContent(R.id.temperature);
		spec.setIndicator("T");
		tabs.addTab(spec);

		spec = tabs.newTabSpec("tag3");
		spec.setContent(R.id.outputs);
		spec.setIndicator("Settings");
		tabs.addTab(spec);	
		
		// Read here only to decide which of rows 4 to 12 start hidden; LoadSettings fills the
		// views later.
		SharedPreferences settings = getSharedPreferences(SETTINGS_NAME, MODE_PRIVATE);
		
		//Get drop down from layout XML file
		Spinner commandSpinner01 = (Spinner)findViewById(R.id.spinC01);
		//Create adapter with data in string array Command, in a simple dropdown
		//   layout, placing it into the SpinC01 drop down in the main.xml 
		//   layout file.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(	
			this, R.array.Command, android.R.layout.simple_spinner_item);
		// Rows 1 to 3 each get their own adapter over the Command array.
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		commandSpinner01.setAdapter(adapter);
		
		Spinner commandSpinner02 = (Spinner)findViewById(R.id.spinC02);
		adapter = ArrayAdapter.createFromResource(
			this, R.array.Command, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		commandSpinner02.setAdapter(adapter);
		
		Spinner commandSpinner03 = (Spinner)findViewById(R.id.spinC03);
		adapter = ArrayAdapter.createFromResource(
				this, R.array.Command, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		commandSpinner03.setAdapter(adapter);
		
		// Rows 4 to 12 reuse the adapter built for row 3 rather than each getting its own. They
		// all list the same Command items, and each spinner still keeps its own selected position.
		Spinner commandSpinner04 = (Spinner)findViewById(R.id.spinC04);
		commandSpinner04.setAdapter(adapter);

		// A stored label that is empty or only whitespace hides the row's spinner and button,
		// while rows 1 to 3 are never hidden. For example, L04 saved as two spaces trims to "" and
		// row 4 disappears. setLabels repeats this check and also hides or shows the label text.
		String s1 = settings.getString("L04", "");
		s1 = s1.trim();
		if (s1.equals("")) {
		 	commandSpinner04.setVisibility(View.GONE);
		 	Button btn1 = (Button) findViewById(R.id.cmdExe04);
		 	btn1.setVisibility(View.GONE);
		}
		
		// Same hide rule for rows 5 to 12, each with its own key and button id.
		Spinner commandSpinner05 = (Spinner)findViewById(R.id.spinC05);
		commandSpinner05.setAdapter(adapter);
		
		s1 = settings.getString("L05", "");
		s1 = s1.trim();
		if (s1.equals("")) {
		 	commandSpinner05.setVisibility(View.GONE);
		 	Button btn1 = (Button) findViewById(R.id.cmdExe05);
		 	btn1.setVisibility(View.GONE);
		}
		
		Spinner commandSpinner06 = (Spinner)findViewById(R.id.spinC06);
		commandSpinner06.setAdapter(adapter);
		s1 = settings.getString("L06", "");
		s1 = s1.trim();
		if (s1.equals("")) {
		 	commandSpinner06.setVisibility(View.GONE);
		 	Button btn1 = (Button) findViewById(R.id.cmdExe06);
		 	btn1.setVisibility(View.GONE);
		}		
		Spinner commandSpinner07 = (Spinner)findViewById(R.id.spinC07);
		commandSpinner07.setAdapter(adapter);
		s1 = settings.getString("L07", "");
		s1 = s1.trim();
		if (s1.equals("")) {
		 	commandSpinner07.setVisibility(View.GONE);
		 	Button btn1 = (Button) findViewById(R.id.cmdExe07);
		 	btn1.setVisibility(View.GONE);
		}		
		Spinner commandSpinner08 = (Spinner)findViewById(R.id.spinC08);
		commandSpinner08.setAdapter(adapter);
		s1 = settings.getString("L08", "");
		s1 = s1.trim();
		if (s1.equals("")) {
		 	commandSpinner08.setVisibility(View.GONE);
		 	Button btn1 = (Button) findViewById(R.id.cmdExe08);
		 	btn1.setVisibility(View.GONE);
		}		
		Spinner commandSpinner09 = (Spinner)findViewById(R.id.spinC09);
		commandSpinner09.setAdapter(adapter);
		s1 = settings.getString("L09", "");
		s1 = s1.trim();
		if (s1.equals("")) {
		 	commandSpinner09.setVisibility(View.GONE);
		 	Button btn1 = (Button) findViewById(R.id.cmdExe09);
		 	btn1.setVisibility(View.GONE);
		}		
		Spinner commandSpinner10 = (Spinner)findViewById(R.id.spinC10);
		commandSpinner10.setAdapter(adapter);
		s1 = settings.getString("L10", "");
		s1 = s1.trim();
		if (s1.equals("")) {
		 	commandSpinner10.setVisibility(View.GONE);
		 	Button btn1 = (Button) findViewById(R.id.cmdExe10);
		 	btn1.setVisibility(View.GONE);
		}		
		Spinner commandSpinner11 = (Spinner)findViewById(R.id.spinC11);
		commandSpinner11.setAdapter(adapter);
		s1 = settings.getString("L11", "");
		s1 = s1.trim();
		if (s1.equals("")) {
		 	commandSpinner11.setVisibility(View.GONE);
		 	Button btn1 = (Button) findViewById(R.id.cmdExe11);
		 	btn1.setVisibility(View.GONE);
		}		
		Spinner commandSpinner12 = (Spinner)findViewById(R.id.spinC12);
		commandSpinner12.setAdapter(adapter);
		s1 = settings.getString("L12", "");
		s1 = s1.trim();
		if (s1.equals("")) {
		 	commandSpinner12.setVisibility(View.GONE);
		 	Button btn1 = (Button) findViewById(R.id.cmdExe12);
		 	btn1.setVisibility(View.GONE);
		}
		
		//Set pull down box for WebIO Version.
		Spinner versionSpinner = (Spinner)findViewById(R.id.spinVersion);
		// This adapter is replaced again in LoadSettings, which also restores the saved selection.
		adapter = ArrayAdapter.createFromResource(
			this, R.array.Version, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		versionSpinner.setAdapter(adapter);

		//Loading of the settings at startup...
		LoadSettings(); //Generic function that load the settings
	}
	
	//Function that populates text fields on the settings page.
	public void LoadSettings() {
		//Load IP address
		String s1;	
		// Each key defaults to "" when never saved, so a first run shows empty host, port and
		// passcode fields.
		s1 = getSharedPreferences(SETTINGS_NAME, MODE_PRIVATE).getString("IP", "");
		editText = (EditText) findViewById(R.id.etIP);
		editText.setText(s1);
		
		//Load Port
		s1 = getSharedPreferences(SETTINGS_NAME, MODE_PRIVATE).getString("PORT", "");
		editText = (EditText) findViewById(R.id.etPort);
		editText.setText(s1);

		//Load Passcode
		s1 = getSharedPreferences(SETTINGS_NAME, MODE_PRIVATE).getString("PSC", "");
		editText = (EditText) findViewById(R.id.etPasscode);
		editText.setText(s1);
		
		//Load Version Pull down box from saved settings
		s1 = getSharedPreferences(SETTINGS_NAME, MODE_PRIVATE).getString("WVER", "");
		//Get drop down from layout XML file
		Spinner versionSpinner = (Spinner)findViewById(R.id.spinVersion);
		//Create adapter with data in string array versiion, in a simple dropdown layout
		//placing it into the spinVersion drop down in the main.xml file
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(	
			this, R.array.Version, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// A new adapter resets the spinner, so the saved WVER text is matched exactly against four
		// strings to pick positions 0 to 3. Any other value, including "" on first run, makes no
		// setSelection call and leaves the spinner where the new adapter starts.
		versionSpinner.setAdapter(adapter);
		// The positions assume the Version array lists the four versions in this order.
		if (s1.equals("1 - X10")){
			versionSpinner.setSelection(0);
		} else if (s1.equals("2 - X10")){
			versionSpinner.setSelection(1);	
		} else if (s1.equals("3 - X10, RF Temp")){
			versionSpinner.setSelection(2);
		} else if (s1.equals("4 - X10, RF Sensors")){
			versionSpinner.setSelection(3);
		}

		// Order matters: setTemperatureLabels reads the version spinner through getVersion, so it
		// must run after the selection above is restored.
		setLabels(); //Set all the button labels
		setHUSpin(); //Sets all the spin boxes
		setTemperatureLabels(); //Sets default labels on the temperature tab if version changed
	}

	//Reset pull downs on unit map page to saved settings
	public void setHUSpin() {			
		// For each of the twelve rows, rebuilds the house and unit adapters and selects the saved
		// value. The saved strings are the spinner item texts written by SaveSettings, mapped back
		// to positions by HouseToArrayNum and UnitToArrayNum. With nothing saved, both read "", so
		// house selects position 16 and unit position 0.
		int intSelected;
		String s2;		
		//Label 1
		Spinner houseSpinner01 = (Spinner)findViewById(R.id.spinH01);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
			this, R.array.House, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		houseSpinner01.setAdapter(adapter);
		s2 = getSharedPreferences(SETTINGS_NAME, MODE_PRIVATE).getString("H01", "");
		// The returned position is only right if the House array lists its items in the order
		// HouseToArrayNum encodes.
		intSelected = HouseToArrayNum(s2);
		houseSpinner01.setSelection(intSelected);
		Spinner unitSpinner01 = (Spinner)findViewById(R.id.spinU01);
		adapter = ArrayAdapter.createFromResource(
			this, R.array.Unit, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		unitSpinner01.setAdapter(adapter);
		s2 = getSharedPreferences(SETTINGS_NAME, MODE_PRIVATE).getString("U01", "");		
		// Likewise, this position depends on the Unit array following the order UnitToArrayNum
		// encodes.
		intSelected = UnitToArrayNum(s2);
		unitSpinner01.setSelection(intSelected);
		
		//Label 2
		Spinner houseSpinner02 = (Spinner)findViewById(R.id.spinH02);
		// Rows 2 to 12 repeat the same steps with their own spinner ids and keys H02 to H12 and
		// U02 to U12.
		adapter = ArrayAdapter.createFromResource(
			this, R.array.House, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		houseSpinner02.setAdapter(adapter);
		s2 = getSharedPreferences(SETTINGS_NAME, MODE_PRIVATE).getString("H02", "");
		intSelected = HouseToArrayNum(s2);
		houseSpinner02.setSelection(intSelected);
		Spinner unitSpinner02 = (Spinner)findViewById(R.id.spinU02);
		adapter = ArrayAdapter.createFromResource(
			this, R.array.Unit, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		unitSpinner02.setAdapter(adapter);
		s2 = getSharedPreferences(SETTINGS_NAME, MODE_PRIVATE).getString("U02", "");		
		intSelected = UnitToArrayNum(s2);
		unitSpinner02.setSelection(intSelected);
			
		//Label 3
		Spinner houseSpinner03 = (Spinner)findViewById(R.id.spinH03);
		adapter = ArrayAdapter.createFromResource(
			this, R.array.House, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		houseSpinner03.setAdapter(adapter);
		s2 = getSharedPreferences(SETTINGS_NAME, MODE_PRIVATE).getString("H03", "");
		intSelected = HouseToArrayNum(s2);
		houseSpinner03.setSelection(intSelected);
		Spinner unitSpinner03 = (Spinner)findViewById(R.id.spinU03);
		adapter = ArrayAdapter.createFromResource(
			this, R.array.Unit, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		unitSpinner03.setAdapter(adapter);
		s2 = getSharedPreferences(SETTINGS_NAME, MODE_PRIVATE).getString("U03", "");		
		intSelected = UnitToArrayNum(s2);
		unitSpinner03.setSelection(intSelected);

		//Label 4
		Spinner houseSpinner04 = (Spinner)findViewById(R.id.spinH04);
		adapter = ArrayAdapter.createFromResource(
			this, R.array.House, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		houseSpinner04.setAdapter(adapter);
		s2 = getSharedPreferences(SETTINGS_NAME, MODE_PRIVATE).getString("H04", "");
		intSelected = HouseToArrayNum(s2);
		houseSpinner04.setSelection(intSelected);
		Spinner unitSpinner04 = (Spinner)findViewById(R.id.spinU04);
		adapter = ArrayAdapter.createFromResource(
			this, R.array.Unit, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		unitSpinner04.setAdapter(adapter);
		s2 = getSharedPreferences(SETTINGS_NAME, MODE_PRIVATE).getString("U04", "");		
		intSelected = UnitToArrayNum(s2);
		unitSpinner04.setSelection(intSelected);
		
		//Label 5
		Spinner houseSpinner05 = (Spinner)findViewById(R.id.spinH05);
		adapter = ArrayAdapter.createFromResource(
			this, R.array.House, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		houseSpinner05.setAdapter(adapter);
		s2 = getSharedPreferences(SETTINGS_NAME, MODE_PRIVATE).getString("H05", "");
		intSelected = HouseToArrayNum(s2);
		houseSpinner05.setSelection(intSelected);
		Spinner unitSpinner05 = (Spinner)findViewById(R.id.spinU05);
		adapter = ArrayAdapter.createFromResource(
			this, R.array.Unit, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		unitSpinner05.setAdapter(adapter);
		s2 = getSharedPreferences(SETTINGS_NAME, MODE_PRIVATE).getString("U05", "");		
		intSelected = UnitToArrayNum(s2);
		unitSpinner05.setSelection(intSelected);
		
		//Label 6
		Spinner houseSpinner06 = (Spinner)findViewById(R.id.spinH06);
		adapter = ArrayAdapter.createFromResource(
			this, R.array.House, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		houseSpinner06.setAdapter(adapter);
		s2 = getSharedPreferences(SETTINGS_NAME, MODE_PRIVATE).getString("H06", "");
		intSelected = HouseToArrayNum(s2);
		houseSpinner06.setSelection(intSelected);
		Spinner unitSpinner06 = (Spinner)findViewById(R.id.spinU06);
		adapter = ArrayAdapter.createFromResource(
			this, R.array.Unit, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		unitSpinner06.setAdapter(adapter);
		s2 = getSharedPreferences(SETTINGS_NAME, MODE_PRIVATE).getString("U06", "");		
		intSelected = UnitToArrayNum(s2);
		unitSpinner06.setSelection(intSelected);

		//Label 7
		Spinner houseSpinner07 = (Spinner)findViewById(R.id.spinH07);
		adapter = ArrayAdapter.createFromResource(
			this, R.array.House, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		houseSpinner07.setAdapter(adapter);
		s2 = getSharedPreferences(SETTINGS_NAME, MODE_PRIVATE).getString("H07", "");
		intSelected = HouseToArrayNum(s2);
		houseSpinner07.setSelection(intSelected);
		Spinner unitSpinner07 = (Spinner)findViewById(R.id.spinU07);
		adapter = ArrayAdapter.createFromResource(
			this, R.array.Unit, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		unitSpinner07.setAdapter(adapter);
		s2 = getSharedPreferences(SETTINGS_NAME, MODE_PRIVATE).getString("U07", "");		
		intSelected = UnitToArrayNum(s2);
		unitSpinner07.setSelection(intSelected);

		//Label 8
		Spinner houseSpinner08 = (Spinner)findViewById(R.id.spinH08);
		adapter = ArrayAdapter.createFromResource(
			this, R.array.House, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		houseSpinner08.setAdapter(adapter);
		s2 = getSharedPreferences(SETTINGS_NAME, MODE_PRIVATE).getString("H08", "");
		intSelected = HouseToArrayNum(s2);
		houseSpinner08.setSelection(intSelected);
		Spinner unitSpinner08 = (Spinner)findViewById(R.id.spinU08);
		adapter = ArrayAdapter.createFromResource(
			this, R.array.Unit, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		unitSpinner08.setAdapter(adapter);
		s2 = getSharedPreferences(SETTINGS_NAME, MODE_PRIVATE).getString("U08", "");		
		intSelected = UnitToArrayNum(s2);
		unitSpinner08.setSelection(intSelected);
		

		//Label 9
		Spinner houseSpinner09 = (Spinner)findViewById(R.id.spinH09);
		adapter = ArrayAdapter.createFromResource(
			this, R.array.House, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		houseSpinner09.setAdapter(adapter);
		s2 = getSharedPreferences(SETTINGS_NAME, MODE_PRIVATE).getString("H09", "");
		intSelected = HouseToArrayNum(s2);
		houseSpinner09.setSelection(intSelected);
		Spinner unitSpinner09 = (Spinner)findViewById(R.id.spinU09);
		adapter = ArrayAdapter.createFromResource(
			this, R.array.Unit, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		unitSpinner09.setAdapter(adapter);
		s2 = getSharedPreferences(SETTINGS_NAME, MODE_PRIVATE).getString("U09", "");		
		intSelected = UnitToArrayNum(s2);
		unitSpinner09.setSelection(intSelected);

		//Label 10
		Spinner houseSpinner10 = (Spinner)findViewById(R.id.spinH10);
		adapter = ArrayAdapter.createFromResource(
			this, R.array.House, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		houseSpinner10.setAdapter(adapter);
		s2 = getSharedPreferences(SETTINGS_NAME, MODE_PRIVATE).getString("H10", "");
		intSelected = HouseToArrayNum(s2);
		houseSpinner10.setSelection(intSelected);
		Spinner unitSpinner10 = (Spinner)findViewById(R.id.spinU10);
		adapter = ArrayAdapter.createFromResource(
			this, R.array.Unit, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		unitSpinner10.setAdapter(adapter);
		s2 = getSharedPreferences(SETTINGS_NAME, MODE_PRIVATE).getString("U10", "");		
		intSelected = UnitToArrayNum(s2);
		unitSpinner10.setSelection(intSelected);

		//Label 11
		Spinner houseSpinner11 = (Spinner)findViewById(R.id.spinH11);
		adapter = ArrayAdapter.createFromResource(
			this, R.array.House, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		houseSpinner11.setAdapter(adapter);
		s2 = getSharedPreferences(SETTINGS_NAME, MODE_PRIVATE).getString("H11", "");
		intSelected = HouseToArrayNum(s2);
		houseSpinner11.setSelection(intSelected);
		Spinner unitSpinner11 = (Spinner)findViewById(R.id.spinU11);
		adapter = ArrayAdapter.createFromResource(
			this, R.array.Unit, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		unitSpinner11.setAdapter(adapter);
		s2 = getSharedPreferences(SETTINGS_NAME, MODE_PRIVATE).getString("U11", "");		
		intSelected = UnitToArrayNum(s2);
		unitSpinner11.setSelection(intSelected);

		//Label 12
		Spinner houseSpinner12 = (Spinner)findViewById(R.id.spinH12);
		adapter = ArrayAdapter.createFromResource(
			this, R.array.House, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		houseSpinner12.setAdapter(adapter);
		s2 = getSharedPreferences(SETTINGS_NAME, MODE_PRIVATE).getString("H12", "");
		intSelected = HouseToArrayNum(s2);
		houseSpinner12.setSelection(intSelected);
		Spinner unitSpinner12 = (Spinner)findViewById(R.id.spinU12);
		adapter = ArrayAdapter.createFromResource(
			this, R.array.Unit, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		unitSpinner12.setAdapter(adapter);
		s2 = getSharedPreferences(SETTINGS_NAME, MODE_PRIVATE).getString("U12", "");		
		intSelected = UnitToArrayNum(s2);
		unitSpinner12.setSelection(intSelected);
		
	}
	
	//Reset button labels on control x10 page to saved settings.
	public void setLabels() {	//just reset the names for the buttons on screen
		// Copies each saved label into both the settings-tab edit field (etLnn) and the
		// control-tab label (tvLnn). It runs at load and after every save.
		SharedPreferences settings = getSharedPreferences(SETTINGS_NAME, MODE_PRIVATE);
		// Rows 1 to 3 are always shown, so their label is copied untrimmed with no visibility
		// change.
		String s1 = settings.getString("L01", "");
		editText = (EditText) findViewById(R.id.etL01);
		editText.setText(s1);
		textView = (TextView) findViewById(R.id.tvL01);
		textView.setText(s1);
		
		s1 = settings.getString("L02", "");
		editText = (EditText) findViewById(R.id.etL02);
		editText.setText(s1);
		textView = (TextView) findViewById(R.id.tvL02);
		textView.setText(s1);
		
		s1 = settings.getString("L03", "");
		editText = (EditText) findViewById(R.id.etL03);
		editText.setText(s1);
		textView = (TextView) findViewById(R.id.tvL03);
		textView.setText(s1);
		
		// Rows 4 to 12 are shown only when the trimmed label is non-empty. Unlike onCreate, this
		// also sets views back to VISIBLE, so a label added and saved makes its row reappear
		// without a restart.
		Spinner commandSpinner = (Spinner)findViewById(R.id.spinC04);
		Button btn1 = (Button) findViewById(R.id.cmdExe04);
		textView = (TextView) findViewById(R.id.tvL04);
		s1 = settings.getString("L04", "");
		s1 = s1.trim();
		if (s1.equals("")) {
		 	commandSpinner.setVisibility(View.GONE);
		 	btn1.setVisibility(View.GONE);
		 	textView.setVisibility(View.GONE);
		} else {
			commandSpinner.setVisibility(View.VISIBLE);
		 	btn1.setVisibility(View.VISIBLE);
		 	// The edit field is written only in this branch, so for a blank label etL04 keeps
		 	// whatever text it already held.
		 	editText = (EditText) findViewById(R.id.etL04);
			editText.setText(s1);
		 	textView.setVisibility(View.VISIBLE);
		 	// The trimmed text is shown, so surrounding spaces in the saved label do not appear on
		 	// the control tab.
		 	textView.setText(s1);
		}	
		// Rows 5 to 12 follow the same pattern with their own ids and keys.
		commandSpinner = (Spinner)findViewById(R.id.spinC05);
		btn1 = (Button) findViewById(R.id.cmdExe05);
		textView = (TextView) findViewById(R.id.tvL05);
		s1 = settings.getString("L05", "");
		s1 = s1.trim();
		if (s1.equals("")) {
		 	commandSpinner.setVisibility(View.GONE);
		 	btn1.setVisibility(View.GONE);
		 	textView.setVisibility(View.GONE);
		} else {
			commandSpinner.setVisibility(View.VISIBLE);
		 	btn1.setVisibility(View.VISIBLE);
		 	editText = (EditText) findViewById(R.id.etL05);
			editText.setText(s1);
		 	textView.setVisibility(View.VISIBLE);
		 	textView.setText(s1);
		}
		commandSpinner = (Spinner)findViewById(R.id.spinC06);
		btn1 = (Button) findViewById(R.id.cmdExe06);
		textView = (TextView) findViewById(R.id.tvL06);
		s1 = settings.getString("L06", "");
		s1 = s1.trim();
		if (s1.equals("")) {
		 	commandSpinner.setVisibility(View.GONE);
		 	btn1.setVisibility(View.GONE);
		 	textView.setVisibility(View.GONE);
		} else {
			commandSpinner.setVisibility(View.VISIBLE);
		 	btn1.setVisibility(View.VISIBLE);
		 	editText = (EditText) findViewById(R.id.etL06);
			editText.setText(s1);
		 	textView.setVisibility(View.VISIBLE);
		 	textView.setText(s1);
		}
		commandSpinner = (Spinner)findViewById(R.id.spinC07);
		btn1 = (Button) findViewById(R.id.cmdExe07);
		textView = (TextView) findViewById(R.id.tvL07);
		s1 = settings.getString("L07", "");
		s1 = s1.trim();
		if (s1.equals("")) {
		 	commandSpinner.setVisibility(View.GONE);
		 	btn1.setVisibility(View.GONE);
		 	textView.setVisibility(View.GONE);
		} else {
			commandSpinner.setVisibility(View.VISIBLE);
		 	btn1.setVisibility(View.VISIBLE);
		 	editText = (EditText) findViewById(R.id.etL07);
			editText.setText(s1);
		 	textView.setVisibility(View.VISIBLE);
		 	textView.setText(s1);
		}
		commandSpinner = (Spinner)findViewById(R.id.spinC08);
		btn1 = (Button) findViewById(R.id.cmdExe08);
		textView = (TextView) findViewById(R.id.tvL08);
		s1 = settings.getString("L08", "");
		s1 = s1.trim();
		if (s1.equals("")) {
		 	commandSpinner.setVisibility(View.GONE);
		 	btn1.setVisibility(View.GONE);
		 	textView.setVisibility(View.GONE);
		} else {
			commandSpinner.setVisibility(View.VISIBLE);
		 	btn1.setVisibility(View.VISIBLE);
		 	editText = (EditText) findViewById(R.id.etL08);
			editText.setText(s1);
		 	textView.setVisibility(View.VISIBLE);
		 	textView.setText(s1);
		}
		commandSpinner = (Spinner)findViewById(R.id.spinC09);
		btn1 = (Button) findViewById(R.id.cmdExe09);
		textView = (TextView) findViewById(R.id.tvL09);
		s1 = settings.getString("L09", "");
		s1 = s1.trim();
		if (s1.equals("")) {
		 	commandSpinner.setVisibility(View.GONE);
		 	btn1.setVisibility(View.GONE);
		 	textView.setVisibility(View.GONE);
		} else {
			commandSpinner.setVisibility(View.VISIBLE);
		 	btn1.setVisibility(View.VISIBLE);
		 	editText = (EditText) findViewById(R.id.etL09);
			editText.setText(s1);
		 	textView.setVisibility(View.VISIBLE);
		 	textView.setText(s1);
		}
		commandSpinner = (Spinner)findViewById(R.id.spinC10);
		btn1 = (Button) findViewById(R.id.cmdExe10);
		textView = (TextView) findViewById(R.id.tvL10);
		s1 = settings.getString("L10", "");
		s1 = s1.trim();
		if (s1.equals("")) {
		 	commandSpinner.setVisibility(View.GONE);
		 	btn1.setVisibility(View.GONE);
		 	textView.setVisibility(View.GONE);
		} else {
			commandSpinner.setVisibility(View.VISIBLE);
		 	btn1.setVisibility(View.VISIBLE);
		 	editText = (EditText) findViewById(R.id.etL10);
			editText.setText(s1);
		 	textView.setVisibility(View.VISIBLE);
		 	textView.setText(s1);
		}
		commandSpinner = (Spinner)findViewById(R.id.spinC11);
		btn1 = (Button) findViewById(R.id.cmdExe11);
		textView = (TextView) findViewById(R.id.tvL11);
		s1 = settings.getString("L11", "");
		s1 = s1.trim();
		if (s1.equals("")) {
		 	commandSpinner.setVisibility(View.GONE);
		 	btn1.setVisibility(View.GONE);
		 	textView.setVisibility(View.GONE);
		} else {
			commandSpinner.setVisibility(View.VISIBLE);
		 	btn1.setVisibility(View.VISIBLE);
		 	editText = (EditText) findViewById(R.id.etL11);
			editText.setText(s1);
		 	textView.setVisibility(View.VISIBLE);
		 	textView.setText(s1);
		}
		commandSpinner = (Spinner)findViewById(R.id.spinC12);
		btn1 = (Button) findViewById(R.id.cmdExe12);
		textView = (TextView) findViewById(R.id.tvL12);
		s1 = settings.getString("L12", "");
		s1 = s1.trim();
		if (s1.equals("")) {
		 	commandSpinner.setVisibility(View.GONE);
		 	btn1.setVisibility(View.GONE);
		 	textView.setVisibility(View.GONE);
		} else {
			commandSpinner.setVisibility(View.VISIBLE);
		 	btn1.setVisibility(View.VISIBLE);
		 	editText = (EditText) findViewById(R.id.etL12);
			editText.setText(s1);
		 	textView.setVisibility(View.VISIBLE);
		 	textView.setText(s1);
		}
	}
	
	/**
	 * Shows the three wireless channel rows only for version 3, resetting names to Channel 1 to 3
	 * and values to "-". For every other version it hides them. getVersion is called first so the
	 * choice follows the spinner's current selection, not a stale WebIOVersion.
	 */
	public void setTemperatureLabels() {
		//Clear or insert temperature text boxes depending on version
		getVersion(); //Get Version from pull down and assign value to WebIOVersion
		// Resetting to placeholder text clears readings from an earlier refresh whenever this
		// runs, including after each save.
		if (WebIOVersion == 3) { //if v3 insert wireless labels. Else...
			textView = (TextView) findViewById(R.id.tvWireless);
			textView.setVisibility(View.VISIBLE);
			textView = (TextView) findViewById(R.id.tvW1Name); 
			textView.setVisibility(View.VISIBLE);
			textView.setText("Channel 1");
			textView = (TextView) findViewById(R.id.tvW1Temp);
			textView.setVisibility(View.VISIBLE);
			textView.setText("-");
			textView = (TextView) findViewById(R.id.tvW1Humid);
			textView.setVisibility(View.VISIBLE);
			textView.setText("-");
			textView = (TextView) findViewById(R.id.tvW1State);
			textView.setVisibility(View.VISIBLE);
			textView.setText("-");
			textView = (TextView) findViewById(R.id.tvW2Name);
			textView.setVisibility(View.VISIBLE);
			textView.setText("Channel 2");
			textView = (TextView) findViewById(R.id.tvW2Temp);
			textView.setVisibility(View.VISIBLE);
			textView.setText("-");
			textView = (TextView) findViewById(R.id.tvW2Humid);
			textView.setVisibility(View.VISIBLE);
			textView.setText("-");
			textView = (TextView) findViewById(R.id.tvW2State);
			textView.setVisibility(View.VISIBLE);
			textView.setText("-");
			textView = (TextView) findViewById(R.id.tvW3Name);
			textView.setVisibility(View.VISIBLE);
			textView.setText("Channel 3");
			textView = (TextView) findViewById(R.id.tvW3Temp);
			textView.setVisibility(View.VISIBLE);
			textView.setText("-");
			textView = (TextView) findViewById(R.id.tvW3Humid);
			textView.setVisibility(View.VISIBLE);
			textView.setText("-");
			textView = (TextView) findViewById(R.id.tvW3State);
			textView.setVisibility(View.VISIBLE);
			textView.setText("-");
		} else {
			//Make wireless labels invisible
			textView = (TextView) findViewById(R.id.tvWireless);
			// GONE rather than INVISIBLE, so the hidden rows take no space on the temperature tab.
			textView.setVisibility(View.GONE);
			textView = (TextView) findViewById(R.id.tvW1Name); 
			textView.setVisibility(View.GONE);
			textView = (TextView) findViewById(R.id.tvW1Temp);
			textView.setVisibility(View.GONE);
			textView = (TextView) findViewById(R.id.tvW1Humid);
			textView.setVisibility(View.GONE);
			textView = (TextView) findViewById(R.id.tvW1State);
			textView.setVisibility(View.GONE);
			textView = (TextView) findViewById(R.id.tvW2Name);
			textView.setVisibility(View.GONE);
			textView = (TextView) findViewById(R.id.tvW2Temp);
			textView.setVisibility(View.GONE);
			textView = (TextView) findViewById(R.id.tvW2Humid);
			textView.setVisibility(View.GONE);
			textView = (TextView) findViewById(R.id.tvW2State);
			textView.setVisibility(View.GONE);
			textView = (TextView) findViewById(R.id.tvW3Name);
			textView.setVisibility(View.GONE);
			textView = (TextView) findViewById(R.id.tvW3Temp);
			textView.setVisibility(View.GONE);
			textView = (TextView) findViewById(R.id.tvW3Humid);
			textView.setVisibility(View.GONE);
			textView = (TextView) findViewById(R.id.tvW3State);
			textView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Maps the selected item's text to 1, 2 or 3 by exact match and anything else to 4, then
	 * stores it in WebIOVersion and returns it. Callers here ignore the return value and read the
	 * field instead. For example, "3 - X10, RF Temp" gives 3, while any text that differs even in
	 * spacing gives 4.
	 */
	public int getVersion(){ //Read what version is set in the pull down box
		Spinner versionSpinner = (Spinner)findViewById(R.id.spinVersion);
		String s1;
		// Uses the item text, not its position, so the result follows the wording in the Version
		// array.
		s1 = versionSpinner.getSelectedItem().toString();
		if (s1.equals("1 - X10")){
			WebIOVersion = 1;
		} else if (s1.equals("2 - X10")){
			WebIOVersion = 2;	
		} else if (s1.equals("3 - X10, RF Temp")){
			WebIOVersion = 3;
		} else {
			WebIOVersion = 4; //default to version 4
		}
		return WebIOVersion;
	}

	//Function to take House command as a string (A..P and R)
	// and return the array element #
	public int HouseToArrayNum (String sH) {
		// Maps A to P onto 0 to 15, a single space onto 16 and R onto 17. Any other string,
		// including the "" read on first run, also gives 16. Matching is case-sensitive, so "a"
		// gives 16 too.
		if  (sH.equals("A"))		{return 0;}
		else if (sH.equals("B"))	{return 1;}
		else if (sH.equals("C"))	{return 2;}
		else if (sH.equals("D"))	{return 3;}
		else if (sH.equals("E"))	{return 4;}
		else if (sH.equals("F"))	{return 5;}
		else if (sH.equals("G"))	{return 6;}
		else if (sH.equals("H"))	{return 7;}
		else if (sH.equals("I"))	{return 8;}
		else if (sH.equals("J"))	{return 9;}
		else if (sH.equals("K"))	{return 10;}
		else if (sH.equals("L"))	{return 11;}
		else if (sH.equals("M"))	{return 12;}
		else if (sH.equals("N"))	{return 13;}
		else if (sH.equals("O"))	{return 14;}
		else if (sH.equals("P"))	{return 15;}
		else if (sH.equals(" "))	{return 16;}
		else if (sH.equals("R"))	{return 17;}
		else return 16; //default
	}

	//Function to take Unit command as a string (1..16. 0) and
	// return the array element #	
	public int UnitToArrayNum (String sU) {
		// Maps "1" to "16" onto 0 to 15 and "0" onto 16. Any other string, including "", gives 0,
		// so unlike the house mapping an unknown value selects the first item. For example, "10"
		// gives 9.
		if  (sU.equals("1"))		{return 0;}
		else if (sU.equals("2"))	{return 1;}
		else if (sU.equals("3"))	{return 2;}
		else if (sU.equals("4"))	{return 3;}
		else if (sU.equals("5"))	{return 4;}
		else if (sU.equals("6"))	{return 5;}
		else if (sU.equals("7"))	{return 6;}
		else if (sU.equals("8"))	{return 7;}
		else if (sU.equals("9"))	{return 8;}
		else if (sU.equals("10"))	{return 9;}
		else if (sU.equals("11"))	{return 10;}
		else if (sU.equals("12"))	{return 11;}
		else if (sU.equals("13"))	{return 12;}
		else if (sU.equals("14"))	{return 13;}
		else if (sU.equals("15"))	{return 14;}
		else if (sU.equals("16"))	{return 15;}
		else if (sU.equals("0"))	{return 16;}
		else return 0; //default
	}
	
	//Control a Unit button pressed 
	public void cmdExe01(View view) {
		// Handles row 1. It clears every row's status, marks this row Sending..., copies the row's
		// three spinner texts into house, unit and command, then sends and checks. The order
		// matters: setCommandNum must set Cnum before cmdExecute builds the URL, and cmdExecute
		// refreshes WebIOVersion, which DoTCP and FindWebIOHUCrsp then read.
		clearStatusTxt(); //wipe out all status text boxes
		
		Spinner spinner;
		TextView txtv = (TextView) findViewById(R.id.txtDev01); // display status textview
		txtv.setText("Sending...");
		
		spinner = (Spinner)findViewById(R.id.spinH01);
		// The item text is used as sent, so it must match what the device takes in house= and
		// echoes back after H:.
		house = spinner.getSelectedItem().toString();
		spinner = (Spinner)findViewById(R.id.spinU01);
		unit = spinner.getSelectedItem().toString();
		spinner = (Spinner)findViewById(R.id.spinC01);
		command = spinner.getSelectedItem().toString();
		
		setCommandNum(command);
		
		cmdExecute(); //Sends command.
		// The HTTP request's own reply is only displayed; success is judged from this second fetch
		// over a raw socket.
		String s1 = DoTCP(); //Open TCP connections
		
		//Call FindWebIOHUCrsp to get a substring from the response from the WebIO
		int intVal = FindWebIOHUCrsp(s1);
		// 0 means the reply held the expected pattern. Any other value, including the "Error"
		// string from a failed socket, shows Failed.
		if (intVal == 0) //return sent successfully
			txtv.setText("Command Sent");
		else //return failed
			txtv.setText("Failed");
	}
	
	//Control a Unit button pressed 
	public void cmdExe02(View view) {
		// Same sequence as cmdExe01, using row 2's spinners and the txtDev02 status view.
		clearStatusTxt(); //wipe out all status text boxes
		
		Spinner spinner;
		TextView txtv = (TextView) findViewById(R.id.txtDev02); // display status textview
		txtv.setText("Sending...");
		
		spinner = (Spinner)findViewById(R.id.spinH02);
		house = spinner.getSelectedItem().toString();
		spinner = (Spinner)findViewById(R.id.spinU02);
		unit = spinner.getSelectedItem().toString();
		spinner = (Spinner)findViewById(R.id.spinC02);
		command = spinner.getSelectedItem().toString();
		
		setCommandNum(command);
		
		cmdExecute(); //Sends command.
		String s1 = DoTCP();
		
		//Call FindWebIOHUCrsp to get a substring from the response from the WebIO
		int intVal = FindWebIOHUCrsp(s1);
		if (intVal == 0) //return sent successfully
			txtv.setText("Command Sent");
		else //return failed
			txtv.setText("Failed");
	}

	//Control a Unit button pressed 
	public void cmdExe03(View view) {
		// Same sequence as cmdExe01 for row 3; rows 1 to 3 are never hidden, so these three
		// buttons are always available.
		clearStatusTxt(); //wipe out all status text boxes
		
		Spinner spinner;
		TextView txtv = (TextView) findViewById(R.id.txtDev03); // display status textview
		txtv.setText("Sending...");
		spinner = (Spinner)findViewById(R.id.spinH03);
		house = spinner.getSelectedItem().toString();
		spinner = (Spinner)findViewById(R.id.spinU03);
		unit = spinner.getSelectedItem().toString();
		spinner = (Spinner)findViewById(R.id.spinC03);
		command = spinner.getSelectedItem().toString();
	
		setCommandNum(command);
		
		cmdExecute(); //Sends command.
		String s1 = DoTCP();
		
		//Call FindWebIOHUCrsp to get a substring from the response from the WebIO
		int intVal = FindWebIOHUCrsp(s1);
		if (intVal == 0) //return sent successfully
			txtv.setText("Command Sent");
		else //return failed
			txtv.setText("Failed");
	}
	
	//Control a Unit button pressed
	public void cmdExe04(View view) {
		// Row 4 handler; setLabels hides its button when L04 is blank, so it runs only for a
		// labelled row.
		clearStatusTxt(); //wipe out all status text boxes
		
		Spinner spinner;
		TextView txtv = (TextView) findViewById(R.id.txtDev04); // display status textview
		txtv.setText("Sending...");
		
		spinner = (Spinner)findViewById(R.id.spinH04);
		house = spinner.getSelectedItem().toString();
		spinner = (Spinner)findViewById(R.id.spinU04);
		unit = spinner.getSelectedItem().toString();
		spinner = (Spinner)findViewById(R.id.spinC04);
		command = spinner.getSelectedItem().toString();
	
		setCommandNum(command);

		cmdExecute(); //Sends command.
		String s1 = DoTCP();
		
		//Call FindWebIOHUCrsp to get a substring from the response from the WebIO
		int intVal = FindWebIOHUCrsp(s1);
		if (intVal == 0) //return sent successfully
			txtv.setText("Command Sent");
		else //return failed
			txtv.setText("Failed");
	}	
	
	//Control a Unit button pressed 
	public void cmdExe05(View view) {
		// Row 5 handler, same steps and same hide rule keyed on L05.
		clearStatusTxt(); //wipe out all status text boxes
		
		Spinner spinner;
		TextView txtv = (TextView) findViewById(R.id.txtDev05); // display status textview
		txtv.setText("Sending...");
		
		spinner = (Spinner)findViewById(R.id.spinH05);
		house = spinner.getSelectedItem().toString();
		spinner = (Spinner)findViewById(R.id.spinU05);
		unit = spinner.getSelectedItem().toString();
		spinner = (Spinner)findViewById(R.id.spinC05);
		command = spinner.getSelectedItem().toString();
		
		setCommandNum(command);
		
		cmdExecute(); //Sends command.
		String s1 = DoTCP();
		
		//Call FindWebIOHUCrsp to get a substring from the response from the WebIO
		int intVal = FindWebIOHUCrsp(s1);
		if (intVal == 0) //return sent successfully
			txtv.setText("Command Sent");
		else //return failed
			txtv.setText("Failed");
	}	

	//Control a Unit button pressed 
	public void cmdExe06(View view) {
		// Row 6 handler; its status appears only in txtDev06 after clearStatusTxt blanks the
		// others.
		clearStatusTxt(); //wipe out all status text boxes
		
		Spinner spinner;
		TextView txtv = (TextView) findViewById(R.id.txtDev06); // display status textview
		txtv.setText("Sending...");
		
		spinner = (Spinner)findViewById(R.id.spinH06);
		house = spinner.getSelectedItem().toString();
		spinner = (Spinner)findViewById(R.id.spinU06);
		unit = spinner.getSelectedItem().toString();
		spinner = (Spinner)findViewById(R.id.spinC06);
		command = spinner.getSelectedItem().toString();
		
		setCommandNum(command);
		
		cmdExecute(); //Sends command.
		String s1 = DoTCP();
		
		//Call FindWebIOHUCrsp to get a substring from the response from the WebIO
		int intVal = FindWebIOHUCrsp(s1);
		if (intVal == 0) //return sent successfully
			txtv.setText("Command Sent");
		else //return failed
			txtv.setText("Failed");
	}

	//Control a Unit button pressed 
	public void cmdExe07(View view) {
		// Row 7 handler; reads spinH07, spinU07 and spinC07 into the shared fields before sending.
		clearStatusTxt(); //wipe out all status text boxes
		
		Spinner spinner;
		TextView txtv = (TextView) findViewById(R.id.txtDev07); // display status textview
		txtv.setText("Sending...");
		
		spinner = (Spinner)findViewById(R.id.spinH07);
		house = spinner.getSelectedItem().toString();
		spinner = (Spinner)findViewById(R.id.spinU07);
		unit = spinner.getSelectedItem().toString();
		spinner = (Spinner)findViewById(R.id.spinC07);
		command = spinner.getSelectedItem().toString();
		
		setCommandNum(command);
		
		cmdExecute(); //Sends command.
		String s1 = DoTCP();
		
		//Call FindWebIOHUCrsp to get a substring from the response from the WebIO
		int intVal = FindWebIOHUCrsp(s1);
		if (intVal == 0) //return sent successfully
			txtv.setText("Command Sent");
		else //return failed
			txtv.setText("Failed");
	}
	
	//Control a Unit button pressed 
	public void cmdExe08(View view) {
		// Row 8 handler, identical steps with row 8 ids.
		clearStatusTxt(); //wipe out all status text boxes
		
		Spinner spinner;
		TextView txtv = (TextView) findViewById(R.id.txtDev08); // display status textview
		txtv.setText("Sending...");
		
		spinner = (Spinner)findViewById(R.id.spinH08);
		house = spinner.getSelectedItem().toString();
		spinner = (Spinner)findViewById(R.id.spinU08);
		unit = spinner.getSelectedItem().toString();
		spinner = (Spinner)findViewById(R.id.spinC08);
		command = spinner.getSelectedItem().toString();
		
		setCommandNum(command);
		
		cmdExecute(); //Sends command.
		String s1 = DoTCP();
		
		//Call FindWebIOHUCrsp to get a substring from the response from the WebIO
		int intVal = FindWebIOHUCrsp(s1);
		if (intVal == 0) //return sent successfully
			txtv.setText("Command Sent");
		else //return failed
			txtv.setText("Failed");
	}
	
	//Control a Unit button pressed 
	public void cmdExe09(View view) {
		// Row 9 handler, identical steps with row 9 ids.
		clearStatusTxt(); //wipe out all status text boxes
		
		Spinner spinner;
		TextView txtv = (TextView) findViewById(R.id.txtDev09); // display status textview
		txtv.setText("Sending...");
		
		spinner = (Spinner)findViewById(R.id.spinH09);
		house = spinner.getSelectedItem().toString();
		spinner = (Spinner)findViewById(R.id.spinU09);
		unit = spinner.getSelectedItem().toString();
		spinner = (Spinner)findViewById(R.id.spinC09);
		command = spinner.getSelectedItem().toString();
		
		setCommandNum(command);
		
		cmdExecute(); //Sends command.
		String s1 = DoTCP();
		
		//Call FindWebIOHUCrsp to get a substring from the response from the WebIO
		int intVal = FindWebIOHUCrsp(s1);
		if (intVal == 0) //return sent successfully
			txtv.setText("Command Sent");
		else //return failed
			txtv.setText("Failed");
	}

	//Control a Unit button pressed 
	public void cmdExe10(View view) {
		// Row 10 handler, identical steps with row 10 ids.
		clearStatusTxt(); //wipe out all status text boxes
		
		Spinner spinner;
		TextView txtv = (TextView) findViewById(R.id.txtDev10); // display status textview
		txtv.setText("Sending...");
		
		spinner = (Spinner)findViewById(R.id.spinH10);
		house = spinner.getSelectedItem().toString();
		spinner = (Spinner)findViewById(R.id.spinU10);
		unit = spinner.getSelectedItem().toString();
		spinner = (Spinner)findViewById(R.id.spinC10);
		command = spinner.getSelectedItem().toString();
	
		setCommandNum(command);
		
		cmdExecute(); //Sends command.
		String s1 = DoTCP();
		
		//Call FindWebIOHUCrsp to get a substring from the response from the WebIO
		int intVal = FindWebIOHUCrsp(s1);
		if (intVal == 0) //return sent successfully
			txtv.setText("Command Sent");
		else //return failed
			txtv.setText("Failed");
	}	
	
	//Control a Unit button pressed 
	public void cmdExe11(View view) {
		// Row 11 handler, identical steps with row 11 ids.
		clearStatusTxt(); //wipe out all status text boxes
		
		Spinner spinner;
		TextView txtv = (TextView) findViewById(R.id.txtDev11); // display status textview
		txtv.setText("Sending...");
		
		spinner = (Spinner)findViewById(R.id.spinH11);
		house = spinner.getSelectedItem().toString();
		spinner = (Spinner)findViewById(R.id.spinU11);
		unit = spinner.getSelectedItem().toString();
		spinner = (Spinner)findViewById(R.id.spinC11);
		command = spinner.getSelectedItem().toString();
		
		setCommandNum(command);
		
		cmdExecute(); //Sends command.
		String s1 = DoTCP();
		
		//Call FindWebIOHUCrsp to get a substring from the response from the WebIO
		int intVal = FindWebIOHUCrsp(s1);
		if (intVal == 0) //return sent successfully
			txtv.setText("Command Sent");
		else //return failed
			txtv.setText("Failed");
	}	

	//Control a Unit button pressed 
	public void cmdExe12(View view) {
		// Row 12 handler, the last of the twelve; same steps with row 12 ids.
		clearStatusTxt(); //wipe out all status text boxes
		
		Spinner spinner;
		TextView txtv = (TextView) findViewById(R.id.txtDev12); // display status textview
		txtv.setText("Sending...");
		
		spinner = (Spinner)findViewById(R.id.spinH12);
		house = spinner.getSelectedItem().toString();
		spinner = (Spinner)findViewById(R.id.spinU12);
		unit = spinner.getSelectedItem().toString();
		spinner = (Spinner)findViewById(R.id.spinC12);
		command = spinner.getSelectedItem().toString();
		
		setCommandNum(command);
		
		cmdExecute(); //Sends command.
		String s1 = DoTCP();
		
		//Call FindWebIOHUCrsp to get a substring from the response from the WebIO
		int intVal = FindWebIOHUCrsp(s1);
		if (intVal == 0) //return sent successfully
			txtv.setText("Command Sent");
		else //return failed
			txtv.setText("Failed");
	}
	
	//Minor function to set the command number, given the command string
	public void setCommandNum(String sCommand){
		// Starts from "0", so any text other than the four listed is sent as cmd=0. The checks are
		// separate ifs, but the strings are distinct, so at most one matches. For example,
		// "On-Wait-Off" gives "21" and "Off" gives "3".
		Cnum = "0";	//default
		if (sCommand.equals("On")) {	
			Cnum = "2";}
		if (sCommand.equals("Off")){ 	
			Cnum = "3";}
		if (sCommand.equals("On-Wait-Off")){ 	
			Cnum = "21";}
		if (sCommand.equals("Off-Wait-On")) {	
			Cnum = "22";}
		return;
	}
	
	//clear status information off of all the buttons.
	public void clearStatusTxt() { //wipe out all the status information
		// Writes four spaces into all twelve status views so that only the pressed row shows a
		// result. Every row handler calls it first.
		TextView txtv;
		txtv = (TextView) findViewById(R.id.txtDev01); 
		txtv.setText("    ");
		txtv = (TextView) findViewById(R.id.txtDev02); 
		txtv.setText("    ");		
		txtv = (TextView) findViewById(R.id.txtDev03); 
		txtv.setText("    ");		
		txtv = (TextView) findViewById(R.id.txtDev04); 
		txtv.setText("    ");	
		txtv = (TextView) findViewById(R.id.txtDev05); 
		txtv.setText("    ");		
		txtv = (TextView) findViewById(R.id.txtDev06); 
		txtv.setText("    ");		
		txtv = (TextView) findViewById(R.id.txtDev07); 
		txtv.setText("    ");	
		txtv = (TextView) findViewById(R.id.txtDev08); 
		txtv.setText("    ");		
		txtv = (TextView) findViewById(R.id.txtDev09); 
		txtv.setText("    ");		
		txtv = (TextView) findViewById(R.id.txtDev10); 
		txtv.setText("    ");	
		txtv = (TextView) findViewById(R.id.txtDev11); 
		txtv.setText("    ");
		txtv = (TextView) findViewById(R.id.txtDev12); 
		txtv.setText("    ");
	}
		
	//Builds the command URL and sends it via HttpURL.
	public void cmdExecute() { 
		String sUrl, s1, sX10query;
		sUrl = "http://"; 
		
		// Refreshes WebIOVersion from the spinner; the later DoTCP and FindWebIOHUCrsp calls in
		// the row handler depend on this.
		getVersion();
		// Versions 2 and 3 build identical queries, and version 1 differs only in page name. Only
		// the default branch (version 4 or any unmatched text) names the passcode parameter ups
		// instead of userpass.
		if (WebIOVersion == 2){ 
			s1 = "&userpass=";
			sX10query = "webiox10.spi?" + "house=";
		} else if (WebIOVersion == 1){
			s1 = "&userpass=";
			sX10query = "x10.spi?" + "house=";
		} else if (WebIOVersion == 3){
			s1 = "&userpass=";
			sX10query = "webiox10.spi?" + "house=";
		} else { //default to WebIO v4
			s1 = "&ups=";
			sX10query = "webiox10.spi?" + "house=";
		}
		
		editText = (EditText) findViewById(R.id.etIP);
		sUrl += editText.getText();
		editText = (EditText) findViewById(R.id.etPort);
		try 
		{  
		// parseInt is only a check. The port is appended as typed when it parses and left out when
		// empty or not a number, so the URL's default port applies. For example, "8080" gives
		// host:8080/, while "" gives host/.
		Integer.parseInt(editText.getText().toString());
		sUrl += ":";
		sUrl += editText.getText();	}
		catch(NumberFormatException e){ /* Do nothing */ }
		sUrl += "/";

		sX10query += house;
		sX10query += "&unit=" + unit;		
		sX10query += "&cmd=" + Cnum;
		editText = (EditText) findViewById(R.id.etPasscode);
		sX10query += s1 + editText.getText();
		sX10query += "&x10event=1";	
		sUrl += sX10query;
		
		DoHttpURL(sUrl); //perform the http fetch
		return;
	}
	
	//Performs the http fetch and displays the response in the etHttpRet box
	public void DoHttpURL(String sUrl) { 	//run the url string
		// Every failure in this block, from building the URL to reading, lands in the empty catch
		// below. In that case etHttpRet keeps its previous text.
		try {
			editText = (EditText) findViewById(R.id.etURL);
			editText.setText(sUrl);			
			// The URL is shown in etURL before connecting, so it stays visible even when the fetch
			// fails.
			URL url = new URL(sUrl);
			URLConnection conn = url.openConnection();
			// Only the connect step gets the 20 second limit; no read timeout is set here.
			conn.setConnectTimeout(20000); // 20 seconds
			BufferedReader rd = new BufferedReader(new InputStreamReader(
					conn.getInputStream()));

			// The result starts with "x", the first line is dropped, and the remaining lines are
			// joined with no separator. For example, reply lines "a", "b" and "c" give "xbc".
			String sum = "x";
			String line;

			line = rd.readLine(); //First line of the response is ignored
			
			//Now read the rest of the response
			while ((line = rd.readLine()) != null) {
				sum += line;
			}
			rd.close();
			editText = (EditText) findViewById(R.id.etHttpRet);
			// Shown for inspection only; nothing reads this value back to decide success.
			editText.setText(sum);
		} catch (Exception e) {
			//Errors are ignored
		}
	}

	
	//Performs the TCP fetch and returns a string of the response
	public String DoTCP() { 	//returns "Error" on failure
		// Stays "Error" if the socket cannot be opened. It is reset to "" only after the request
		// is written, so it can collect the reply.
		String sReturn = "Error"; //initial return value
		String sIP;
		try 
			{
			editText = (EditText) findViewById(R.id.etIP);
			sIP = editText.getText().toString();
			// Port 80 is used when the port field is empty or not a number. This matches the URL
			// built in cmdExecute, which omits the port in that case.
			int iPort = 80; //initial value
			try 
			{
				editText = (EditText) findViewById(R.id.etPort);
				iPort = Integer.parseInt(editText.getText().toString());
			}
			catch(NumberFormatException e){ /* Keep the default port */ }			
				// There is no separate connect timeout here; the 20 second limit set next applies
				// to each read.
				Socket echoSocket = new Socket(sIP, iPort);
				echoSocket.setSoTimeout(20000); //set timeout to 20 sec
			    // The PrintWriter flushes on println, so the request goes out at once; println
			    // adds its own line separator after the three CRLF pairs in the literal.
			    PrintWriter out = new PrintWriter(echoSocket.getOutputStream(), true);
			    BufferedReader in = new BufferedReader( new InputStreamReader(echoSocket.getInputStream()));
			    
		try{
			// Uses WebIOVersion as last set by getVersion in cmdExecute: version 1 fetches
			// /x10.html and every other version /rspx10.html.
			if (WebIOVersion == 1) {
				out.println("GET /x10.html HTTP/1.1\r\n\r\n\r\n");
			} else {
				out.println("GET /rspx10.html HTTP/1.1\r\n\r\n\r\n");	
			}
			sReturn = "";
			String line;
			// Reads until the server closes the connection. Lines are joined with no separator, so
			// FindWebIOHUCrsp searches one long string. A read that waits 20 seconds throws, and
			// the result becomes "Error".
			while ((line = in.readLine()) != null) {
				sReturn += line;
				}
				
		}
		catch(Exception e){
				editText = (EditText) findViewById(R.id.etHttpRet);
				editText.setText("error");
				sReturn = "Error";
			}		
			// Reached after both a full read and a read error, so an opened socket is closed
			// either way.
			echoSocket.close();
		}
		catch (Exception e) {
			editText = (EditText) findViewById(R.id.etHttpRet);
			editText.setText("error");
		}	
			return sReturn;
	}

	public void FindWebIOHUCrspOld(String sRSP) {
		int x, y;
		String s1;
		x = sRSP.indexOf(">H:");
		if (x > 0) {
			//[>H:A U:8 C:2 T:<br>]
			try {
				s1 = sRSP.substring(x + 1, x + 15);
				y = s1.indexOf("T");
				if (y > 0) {
					s1 = s1.substring(0, y);
				}
				editText = (EditText) findViewById(R.id.etHttpRet);
				editText.setText(s1);
			} catch (Exception e) {
				editText = (EditText) findViewById(R.id.etHttpRet);
				editText.setText("err");
			}
		} else {
			editText = (EditText) findViewById(R.id.etHttpRet);
			editText.setText(sRSP);
		}
	}

	public int FindWebIOHUCrsp(String sRSP) {
		String s1, s2;
		// Returns 0 when the socket reply contains the expected echo of the request and 1
		// otherwise. It also puts a short verdict or the raw reply into etHttpRet.
		int intReturn = 1; //assume failed
		//If version 1 then check for string "selected>" followed by the house
		if (WebIOVersion == 1) {
			// Version 1 example: house B gives "selected>B".
			s1 = "selected>" + house;
		//If version 2, 3 or 4 then look for ">H:B U:5 C:2 T:"
		} else {
			// Example: house B, unit 5 and Cnum "2" give ">H:B U:5 C:2 T:", so the reply must echo
			// all three values just sent.
			s1 = ">H:" + house + " U:" + unit + " C:" + Cnum +  " T:";
		}
		try {
			// The test is > 0, so the pattern must occur after index 0. The "Error" string from
			// DoTCP never matches and falls to the else branch.
			if (sRSP.indexOf(s1) > 0) { //Check if matches
				editText = (EditText) findViewById(R.id.etHttpRet);
				if (WebIOVersion == 1) { //if v1 check for ON or Off
					// Version 1 needs a second match on the command: Cnum "3" looks for
					// "selected>3" anywhere in the reply. If it is absent, etHttpRet shows fail
					// and the return stays 1.
					s1 = "selected>" + Cnum;
					if (sRSP.indexOf(s1) > 0) { //check for command 
						s2 = "ok";
						intReturn = 0; //successful send
					} else {
						s2 = "fail";
					}
				} else {
					// Other versions count the first match as success and show the matched pattern
					// itself.
					s2 = s1;
					intReturn = 0; //successful send
				}
				editText.setText(s2);
			} else {
				editText = (EditText) findViewById(R.id.etHttpRet);
				// On no match the whole reply, or "Error", is shown, and the return stays 1.
				editText.setText(sRSP);
			}
		} catch (Exception e) {
			editText = (EditText) findViewById(R.id.etHttpRet);
			editText.setText("err");
		}
		return intReturn;
	}

	/**
	 * Refresh button on the temperature tab. It sends a query over HTTP, fetches the temperature
	 * page over a socket, and parses that page into the labels with the parser matching the
	 * version.
	 */
	public void cmdTRefresh(View view) {
		String sUrl, s1, sQuery;
		sUrl = "http://";
						
		// Sets WebIOVersion directly, using the same text matching as getVersion instead of
		// calling it. DoTCPTemperature and the parser choice below then see the spinner's current
		// value.
		Spinner spinner = (Spinner)findViewById(R.id.spinVersion);
		s1 = spinner.getSelectedItem().toString();
		
		if (s1.equals("2 - X10")) {
			WebIOVersion = 2;
			sQuery = "webio.spi?" + "tevent=1";	
		} else if (s1.equals("1 - X10")) {
			WebIOVersion = 1;
			sQuery = "webio.spi?" + "tevent=1";	
		} else if (s1.equals("3 - X10, RF Temp")) {
			WebIOVersion = 3;
			sQuery = "webio.spi?" + "tevent=1";	
		} else { //default to WebIO v4
			WebIOVersion = 4;
			// Only version 4 (or unmatched text) uses xmevent=3; versions 1 to 3 send tevent=1.
			sQuery = "webio.spi?" + "xmevent=3";	
		}
	
		editText = (EditText) findViewById(R.id.etIP);
		sUrl += editText.getText();
		editText = (EditText) findViewById(R.id.etPort);
		try 
		{  
		// Same port handling as cmdExecute: appended only when it parses as an int.
		Integer.parseInt(editText.getText().toString());
		sUrl += ":";
		sUrl += editText.getText();	}
		catch(NumberFormatException e){ /* Do nothing */ }
		sUrl += "/";
		sUrl += sQuery;
		// The HTTP reply is only shown in etHttpRet, and DoTCPTemperature then overwrites that
		// field with its own reply. The readings come from the socket fetch alone.
		DoHttpURL(sUrl); //perform the http fetch
		
		s1 = DoTCPTemperature(); //try TCP way
		
		//Parse strings for the temperature and wireless temperatures, depending on what
		//version is currently set.
		if (WebIOVersion == 3) {
			// Only version 3 uses the line-based parser; versions 1, 2 and 4 use the HTML table
			// parser.
			ParseForTemperatureV3(s1);
		} else {
			ParseForTemperatureV2(s1);
		}
	}
	
	//Performs the TCP fetch of the temperature page and returns a string of the response
	public String DoTCPTemperature() { 	//returns "Error" on failure
		// Same connection, request and reading steps as DoTCP, with the same "Error" result on
		// failure, but a different page and one extra display step.
		String sReturn = "Error"; //initial return value
		String sIP;
		try 
			{
			editText = (EditText) findViewById(R.id.etIP);
			sIP = editText.getText().toString();
			int iPort = 80; //initial value
			try 
			{
				editText = (EditText) findViewById(R.id.etPort);
				iPort = Integer.parseInt(editText.getText().toString());
			}
			catch(NumberFormatException e){ /* Keep the default port */ }			
				Socket echoSocket = new Socket(sIP, iPort);
				echoSocket.setSoTimeout(20000); //set timeout to 20 sec
			    PrintWriter out = new PrintWriter(echoSocket.getOutputStream(), true);
			    BufferedReader in = new BufferedReader( new InputStreamReader(echoSocket.getInputStream()));
			    
		try{
			// Version 3 fetches /rsptemp.html; all other versions fetch /temperature.html.
			if (WebIOVersion == 3) {
				out.println("GET /rsptemp.html HTTP/1.1\r\n\r\n\r\n");
			} else {
				out.println("GET /temperature.html HTTP/1.1\r\n\r\n\r\n");	
			}
			sReturn = "";
			String line;
			while ((line = in.readLine()) != null) {
				sReturn += line;
				}
				// Written before returning, so the raw text stays visible even when a later parse
				// step fails.
				editText = (EditText) findViewById(R.id.etHttpRet);
				editText.setText(sReturn);
		}
		catch(Exception e){
				editText = (EditText) findViewById(R.id.etHttpRet);
				editText.setText("error");
				sReturn = "Error";
			}		
			echoSocket.close();
		}
		catch (Exception e) {
			editText = (EditText) findViewById(R.id.etHttpRet);
			editText.setText("error");
		}	
			return sReturn;
	}

	//Parse String to get the temperatures from version 3, including the wireless
	//temperature channels.
	public int ParseForTemperatureV3(String sRSP) {
		// Each field is cut out by finding a tag and taking text up to a fixed offset or the next
		// tag. Each block has its own try, so a missing field only writes an err marker into
		// etHttpRet and parsing goes on. Several blocks also trim sRSP so the next searches start
		// inside the current channel.
		String sIC = "";
		String sIF = "";
		// The default unit is Fahrenheit; it switches to Celsius below if a C: tag remains after
		// the indoor readings.
		String sCorF = "F";
		String sCFTag = "F:";
		String value;
		int x, y;
		//T0 C:074.2 F:169.5 M:OFF MAC:... H:0<br>
		//T1 N:Kitchen C:068.8 F:156.5 H:56 I:FA S:BAT LO OT<br>
		//T2 N:Weekend cabin C:020.2 F:068.3 H:52 I:FA S:BAT LO OT<br>
		//T3 N:Garage C:-28.50 F:-19.3 H:40 I:FA S:<br>
		
		//Set temperature strings
		try {
			value = "T0 C:";
			// The indoor Celsius value is taken as a fixed five characters after the 5-character
			// tag.
			x = sRSP.indexOf(value); 
			//If found, pull text and display
			if (x > 0) {
				// With the sample T0 line, x+5 to x+10 gives "074.2"; a longer value would be cut
				// at five characters.
				sIC = sRSP.substring(x + 5, x + 10);
				TextView tv1 = (TextView) findViewById(R.id.tvITempC);
				tv1.setText(sIC + " C ");
			}
		} catch (Exception e) {
			editText = (EditText) findViewById(R.id.etHttpRet);
			editText.setText("errIC");
		}
		try {
			value = " F:";
			// Takes the first " F:" in the reply, which belongs to T0 because that line comes
			// first.
			x = sRSP.indexOf(value);
			//If found, pull text and display. String should now look like:
			//F:169.5 M:OFF MAC:... H:0<br>
			// T1 N:Kitchen C:068.8 F:156.5 H:56 I:FA S:BAT LO OT<br>
			if (x > 0) {
				// Skips the 3-character tag and takes five characters; the sample gives "169.5".
				sIF = sRSP.substring(x + 3, x + 8);
				TextView tv1 = (TextView) findViewById(R.id.tvITempF);
				tv1.setText(sIF + " F");
				// Drops everything before "F:", so the later searches start after the indoor
				// readings.
				sRSP = sRSP.substring(x + 1);
			}
		} catch (Exception e) {
			editText = (EditText) findViewById(R.id.etHttpRet);
			editText.setText("errIF");
		}
		//Look for "C:" str, if exist don't do Fahrenheit. Assume no F:
		//Should now look like C:068.8 F:156.5 H:56 I:FA S:BAT LO OT<br>
		try {
			value = "C:";
			// Any "C:" after index 0 of the trimmed text switches both the unit letter and the tag
			// used to find channel readings. With the sample reply this selects Celsius, so
			// channel values come from the C: fields.
			if (sRSP.indexOf(value) > 0) {
			sCorF = "C"; //set to Celsius mode
			sCFTag = "C:";
			}
		} catch (Exception e) {
			editText = (EditText) findViewById(R.id.etHttpRet);
			editText.setText("errCorF");
		}
		//value = T0 -- should now look like F:169.5 M:OFF MAC:... H:0<br>
		//									C:068.8 F:156.5 H:56 I:FA S:BAT LO OT<br>
		
		//Set Temperature Channel 1 strings
		try { //Set Name
			value = "T1 N:";
			x = sRSP.indexOf(value);
			//If found, pull text and display. String should now look like:
			//F:169.5 M:OFF MAC:... H:0<br>
			// T1 N:Kitchen C:068.8 F:156.5 H:56 I:FA S:BAT LO OT<br>
			if (x > 0) {
				// Searches from x for the first unit tag, so the name is everything between "T1
				// N:" and that tag. The sample yields "Kitchen " with its trailing space.
				y = sRSP.indexOf(sCFTag, x);
				if (y > 0) {
					String sCh1N = sRSP.substring(x + 5, y);
					TextView tv1 = (TextView) findViewById(R.id.tvW1Name);
					tv1.setText("Ch1: " + sCh1N);
					// Cutting at the T1 tag makes the unit-tag, H:, I: and <br searches below find
					// this channel's fields first.
					sRSP = sRSP.substring(x); //Remove T0 text
				}
			}
		} catch (Exception e) {
			editText = (EditText) findViewById(R.id.etHttpRet);
			editText.setText("errC1N");
		} try {
			//Find C: or F: and take the value up to the space after it
			// T1 N:Kitchen C:068.8 F:156.5 H:56 I:FA S:BAT LO OT<br>
			x = sRSP.indexOf(sCFTag);
			// If the tag is absent, x is -1 and the cut after the if throws. The catch then writes
			// errC1T, and sRSP is left as it was.
			if (x > 0) {
				y = sRSP.indexOf(" ", x);
				if (y > 0) {
					// Skips the 2-character tag and stops at the next space; the sample gives
					// "068.8", shown as "068.8 C".
					String sCh1T = sRSP.substring(x + 2, y);
					TextView tv1 = (TextView) findViewById(R.id.tvW1Temp);
					tv1.setText(sCh1T + " " + sCorF);
				}
			}
			sRSP = sRSP.substring(x);
		} catch (Exception e) {
			editText = (EditText) findViewById(R.id.etHttpRet);
			editText.setText("errC1T");
		} try {
			//Find H: and take everything inbetween and up to "I:" (Humidity)
			// H:56 I:FA S:BAT LO OT<br>
			x = sRSP.indexOf("H:");
			if (x > 0) {
				// I: is searched from the start of the trimmed string, which now begins at this
				// channel's unit tag, so it finds this channel's I:.
				y = sRSP.indexOf("I:");
				if (y > 0) {
					// The sample humidity is "56 ", including the space before I:, shown as "56
					// %".
					String sCh1H = sRSP.substring(x + 2, y);
					TextView tv1 = (TextView) findViewById(R.id.tvW1Humid);
					tv1.setText(sCh1H + "%");
				}
			}
			sRSP = sRSP.substring(x);
		} catch (Exception e) {
			editText = (EditText) findViewById(R.id.etHttpRet);
			editText.setText("errC1H");
		} try {
			//Find S: and take everything inbetween and up to the one
			// FA S:BAT LO OT<br>
			//The following search assumes <br> next
			x = sRSP.indexOf("S:");
			if (x > 0) {
				// "<br" is searched from the string start, which now lies inside this channel's
				// line, so it finds this line's end. The sample state is "BAT LO OT".
				y = sRSP.indexOf("<br");
				if (y > 0) {
					String sCh1S = sRSP.substring(x + 2, y);
					TextView tv1 = (TextView) findViewById(R.id.tvW1State);
					tv1.setText(sCh1S);
				}
			}
			// Leaves sRSP starting at "S:", so channel 2's tags come next.
			sRSP = sRSP.substring(x);
		} catch (Exception e) {
			editText = (EditText) findViewById(R.id.etHttpRet);
			editText.setText("errC1S");
		}
		
		//value = T1 -- should still look like S:BAT LO OT<br>
		
		//Set Temperature Channel 2 strings
		try { //Set Name
			value = "T2 N:";
			x = sRSP.indexOf(value);
			//If found, pull text and display. String should now look like:
			//S:BAT LO OT<br>
			// T2 N:Weekend cabin C:020.2 F:068.3 H:52 I:FA S:BAT LO OT<br>
			if (x > 0) {
				// Searches from the string start, not from x. Because sRSP begins at channel 1's
				// S: field, the first unit tag found is channel 2's when channel 1's state text
				// holds none. The sample name is "Weekend cabin ".
				y = sRSP.indexOf(sCFTag);
				if (y > 0) {
					String sCh2N = sRSP.substring(x + 5, y);
					TextView tv1 = (TextView) findViewById(R.id.tvW2Name);
					tv1.setText("Ch2: " + sCh2N);
					// From here, temperature, humidity and state for channel 2 repeat channel 1's
					// steps on the trimmed text.
					sRSP = sRSP.substring(x); //Remove S: text
				}
			}
		} catch (Exception e) {
			editText = (EditText) findViewById(R.id.etHttpRet);
			editText.setText("errC2N");
		} try {
			// The sample gives "020.2" in Celsius mode.
			x = sRSP.indexOf(sCFTag);
			if (x > 0) {
				y = sRSP.indexOf(" ", x);
				if (y > 0) {
					String sCh2T = sRSP.substring(x + 2, y);
					TextView tv1 = (TextView) findViewById(R.id.tvW2Temp);
					tv1.setText(sCh2T + " " + sCorF);
				}
			}
			sRSP = sRSP.substring(x);
		} catch (Exception e) {
			editText = (EditText) findViewById(R.id.etHttpRet);
			editText.setText("errC2T");
		} try {
			x = sRSP.indexOf("H:");
			if (x > 0) {
				y = sRSP.indexOf("I:");
				if (y > 0) {
					String sCh2H = sRSP.substring(x + 2, y);
					TextView tv1 = (TextView) findViewById(R.id.tvW2Humid);
					tv1.setText(sCh2H + "%");
				}
			}
			sRSP = sRSP.substring(x);
		} catch (Exception e) {
			editText = (EditText) findViewById(R.id.etHttpRet);
			editText.setText("errC2H");
		} try {
			//The following search assumes <br> next
			x = sRSP.indexOf("S:");
			if (x > 0) {
				y = sRSP.indexOf("<br");
				if (y > 0) {
					String sCh2S = sRSP.substring(x + 2, y);
					TextView tv1 = (TextView) findViewById(R.id.tvW2State);
					tv1.setText(sCh2S);
				}
			}
			sRSP = sRSP.substring(x);
		} catch (Exception e) {
			editText = (EditText) findViewById(R.id.etHttpRet);
			editText.setText("errC2S");
		}
		//value = T2 -- should still look like S:BAT LO OT<br>
		//Set Temperature Channel 3 strings
		try { //Set Name
			value = "T3 N:";
			x = sRSP.indexOf(value);
			//If found, pull text and display. String should now look like:
			//S:BAT LO OT<br>
			// T3 N:Garage C:-28.50 F:-19.3 H:40 I:FA S:<br>
			if (x > 0) {
				// Same start-of-string search as channel 2; the sample name is "Garage ".
				y = sRSP.indexOf(sCFTag);
				if (y > 0) {
					String sCh3N = sRSP.substring(x + 5, y);
					TextView tv1 = (TextView) findViewById(R.id.tvW3Name);
					tv1.setText("Ch3: " + sCh3N);
					sRSP = sRSP.substring(x); //Remove S: text
				}
			}
		} catch (Exception e) {
			editText = (EditText) findViewById(R.id.etHttpRet);
			editText.setText("errC3N");
		} try {
			x = sRSP.indexOf(sCFTag);
			if (x > 0) {
				y = sRSP.indexOf(" ", x);
				if (y > 0) {
					// Negative readings keep their sign, since the cut runs to the next space; the
					// sample gives "-28.50".
					String sCh3T = sRSP.substring(x + 2, y);
					TextView tv1 = (TextView) findViewById(R.id.tvW3Temp);
					tv1.setText(sCh3T + " " + sCorF);
				}
			}
			sRSP = sRSP.substring(x);
		} catch (Exception e) {
			editText = (EditText) findViewById(R.id.etHttpRet);
			editText.setText("errC3T");
		} try {
			x = sRSP.indexOf("H:");
			if (x > 0) {
				y = sRSP.indexOf("I:");
				if (y > 0) {
					String sCh3H = sRSP.substring(x + 2, y);
					TextView tv1 = (TextView) findViewById(R.id.tvW3Humid);
					tv1.setText(sCh3H + "%");
				}
			}
			sRSP = sRSP.substring(x);
		} catch (Exception e) {
			editText = (EditText) findViewById(R.id.etHttpRet);
			editText.setText("errC3H");
		} try {
			//The following search assumes <br> next
			x = sRSP.indexOf("S:");
			if (x > 0) {
				y = sRSP.indexOf("<br");
				if (y > 0) {
					// The sample T3 line has an empty state, so "S:" directly followed by "<br"
					// gives an empty string.
					String sCh3S = sRSP.substring(x + 2, y);
					TextView tv1 = (TextView) findViewById(R.id.tvW3State);
					tv1.setText(sCh3S);
				}
			}
			sRSP = sRSP.substring(x);
		} catch (Exception e) {
			editText = (EditText) findViewById(R.id.etHttpRet);
			editText.setText("errC3S");
		}		
		// Always returns 0 and callers ignore it; failures show only as the err markers in
		// etHttpRet.
		return 0;
	}

	//Parse String to get the temperatures from the temperature.html page.
	public int ParseForTemperatureV2(String sRSP) {
		// Pulls the two values from the HTML table in the example. Each step narrows sRSP, so the
		// Fahrenheit search runs on the text after the Celsius value when that was found.
		String sIC, sIF;
		int x, y;
		//Example response:
		//<table  cellpadding="0" cellspacing="0"><tr bgcolor="#F0F0F0"><td width="70">Celsius:<br></td><td width="80" align="right"><b>-01.2<br></b></td></tr><tr><td>Fahrenheit:<br></td><td width="80" align="right"><b>029.9<br></b></td></tr></table>

		//Set temperature strings
		try {
			x = sRSP.indexOf("Celsius:");
			if (x > 0) {
				sRSP = sRSP.substring(x);
				// The marker right"><b> is 10 characters long, so substring(10, ...) starts right
				// after it.
				x = sRSP.indexOf("right\"><b>");
				if (x > 0) {
					sRSP = sRSP.substring(x);
					y = sRSP.indexOf("<br>");
					// With the example this gives "-01.2". If no "<br>" follows, y is -1 and
					// substring throws, landing in the catch.
					sIC = sRSP.substring(10, y);
					TextView tv1 = (TextView) findViewById(R.id.tvITempC);
					tv1.setText(sIC + " C ");
				}
			}
		} catch (Exception e) {
			editText = (EditText) findViewById(R.id.etHttpRet);
			editText.setText("errv2IC");
		}
		try {
			// Runs on the narrowed string, or on the whole reply if Celsius was missing; the
			// example gives "029.9".
			x = sRSP.indexOf("Fahrenheit:");
			if (x > 0) {
				sRSP = sRSP.substring(x);
				x = sRSP.indexOf("right\"><b>");
				if (x > 0) {
					sRSP = sRSP.substring(x);
					y = sRSP.indexOf("<br>");
					sIF = sRSP.substring(10, y);
					TextView tv1 = (TextView) findViewById(R.id.tvITempF);
					tv1.setText(sIF + " F ");
				}
			}
		} catch (Exception e) {
			editText = (EditText) findViewById(R.id.etHttpRet);
			editText.setText("errv2IF");
		}
		// Always 0; the caller ignores it.
		return 0;
	}

	//Saving of the Control x10 settings. This is called with
	// onClick
	public void cmdSave(View view) {
		// Button handler on the settings tab; all the work is in SaveSettings.
		SaveSettings();
	}

	//This saves all the parameters for this app
	public void SaveSettings() {
		// Writes every settings field and all twelve rows' label, house and unit to the
		// preferences file in one commit. It then refreshes the label visibility and the
		// temperature rows so they match what was saved.
		String s1;
		SharedPreferences settings = getSharedPreferences(SETTINGS_NAME, MODE_PRIVATE);
		// Get Editor
		SharedPreferences.Editor editor = settings.edit();

		// Add data
		editText = (EditText) findViewById(R.id.etIP);
		s1 = editText.getText().toString();
		// Raw text is stored unchecked; cmdExecute and DoTCP decide later whether the port parses.
		editor.putString("IP", s1);
		
		editText = (EditText) findViewById(R.id.etPort);
		s1 = editText.getText().toString();
		editor.putString("PORT", s1);
		
		editText = (EditText) findViewById(R.id.etPasscode);
		s1 = editText.getText().toString();
		editor.putString("PSC", s1);
		
		//Save Version Pull down box information
		Spinner versionSpinner = (Spinner)findViewById(R.id.spinVersion);
		s1 = versionSpinner.getSelectedItem().toString();
		// Stores the item text, which LoadSettings matches exactly against four strings to restore
		// the position.
		editor.putString("WVER", s1);

		//Now save strings 1-12
		editText = (EditText) findViewById(R.id.etL01);
		s1 = editText.getText().toString();
		// Labels are stored untrimmed; onCreate and setLabels trim them before deciding whether to
		// hide a row.
		editor.putString("L01", s1);
		
		Spinner houseSpinner01 = (Spinner)findViewById(R.id.spinH01);
		// Stores the house item text, such as "B", which setHUSpin turns back into a position
		// through HouseToArrayNum.
		s1 = houseSpinner01.getSelectedItem().toString();
		editor.putString("H01", s1);
		Spinner unitSpinner01 = (Spinner)findViewById(R.id.spinU01);
		s1 = unitSpinner01.getSelectedItem().toString();
		editor.putString("U01", s1);
		
		// Rows 2 to 12 store the same three keys each, numbered to match their view ids.
		editText = (EditText) findViewById(R.id.etL02);
		s1 = editText.getText().toString();
		editor.putString("L02", s1);
	
		Spinner houseSpinner02 = (Spinner)findViewById(R.id.spinH02);
		s1 = houseSpinner02.getSelectedItem().toString();
		editor.putString("H02", s1);
		Spinner unitSpinner02 = (Spinner)findViewById(R.id.spinU02);
		s1 = unitSpinner02.getSelectedItem().toString();
		editor.putString("U02", s1);

		editText = (EditText) findViewById(R.id.etL03);
		s1 = editText.getText().toString();
		editor.putString("L03", s1);
		
		Spinner houseSpinner03 = (Spinner)findViewById(R.id.spinH03);
		s1 = houseSpinner03.getSelectedItem().toString();
		editor.putString("H03", s1);		
		Spinner unitSpinner03 = (Spinner)findViewById(R.id.spinU03);
		s1 = unitSpinner03.getSelectedItem().toString();
		editor.putString("U03", s1);

		editText = (EditText) findViewById(R.id.etL04);
		s1 = editText.getText().toString();
		editor.putString("L04", s1);
		
		Spinner houseSpinner04 = (Spinner)findViewById(R.id.spinH04);
		s1 = houseSpinner04.getSelectedItem().toString();
		editor.putString("H04", s1);
		Spinner unitSpinner04 = (Spinner)findViewById(R.id.spinU04);
		s1 = unitSpinner04.getSelectedItem().toString();
		editor.putString("U04", s1);

		editText = (EditText) findViewById(R.id.etL05);
		s1 = editText.getText().toString();
		editor.putString("L05", s1);
		
		Spinner houseSpinner05 = (Spinner)findViewById(R.id.spinH05);
		s1 = houseSpinner05.getSelectedItem().toString();
		editor.putString("H05", s1);
		Spinner unitSpinner05 = (Spinner)findViewById(R.id.spinU05);
		s1 = unitSpinner05.getSelectedItem().toString();
		editor.putString("U05", s1);

		editText = (EditText) findViewById(R.id.etL06);
		s1 = editText.getText().toString();
		editor.putString("L06", s1);
		
		Spinner houseSpinner06 = (Spinner)findViewById(R.id.spinH06);
		s1 = houseSpinner06.getSelectedItem().toString();
		editor.putString("H06", s1);
		Spinner unitSpinner06 = (Spinner)findViewById(R.id.spinU06);
		s1 = unitSpinner06.getSelectedItem().toString();
		editor.putString("U06", s1);

		editText = (EditText) findViewById(R.id.etL07);
		s1 = editText.getText().toString();
		editor.putString("L07", s1);
		
		Spinner houseSpinner07 = (Spinner)findViewById(R.id.spinH07);
		s1 = houseSpinner07.getSelectedItem().toString();
		editor.putString("H07", s1);
		Spinner unitSpinner07 = (Spinner)findViewById(R.id.spinU07);
		s1 = unitSpinner07.getSelectedItem().toString();
		editor.putString("U07", s1);

		editText = (EditText) findViewById(R.id.etL08);
		s1 = editText.getText().toString();
		editor.putString("L08", s1);

		Spinner houseSpinner08 = (Spinner)findViewById(R.id.spinH08);
		s1 = houseSpinner08.getSelectedItem().toString();
		editor.putString("H08", s1);
		Spinner unitSpinner08 = (Spinner)findViewById(R.id.spinU08);
		s1 = unitSpinner08.getSelectedItem().toString();
		editor.putString("U08", s1);

		editText = (EditText) findViewById(R.id.etL09);
		s1 = editText.getText().toString();
		editor.putString("L09", s1);

		Spinner houseSpinner09 = (Spinner)findViewById(R.id.spinH09);
		s1 = houseSpinner09.getSelectedItem().toString();
		editor.putString("H09", s1);
		Spinner unitSpinner09 = (Spinner)findViewById(R.id.spinU09);
		s1 = unitSpinner09.getSelectedItem().toString();
		editor.putString("U09", s1);

		editText = (EditText) findViewById(R.id.etL10);
		s1 = editText.getText().toString();
		editor.putString("L10", s1);

		Spinner houseSpinner10 = (Spinner)findViewById(R.id.spinH10);
		s1 = houseSpinner10.getSelectedItem().toString();
		editor.putString("H10", s1);
		Spinner unitSpinner10 = (Spinner)findViewById(R.id.spinU10);
		s1 = unitSpinner10.getSelectedItem().toString();
		editor.putString("U10", s1);

		editText = (EditText) findViewById(R.id.etL11);
		s1 = editText.getText().toString();
		editor.putString("L11", s1);

		Spinner houseSpinner11 = (Spinner)findViewById(R.id.spinH11);
		s1 = houseSpinner11.getSelectedItem().toString();
		editor.putString("H11", s1);
		Spinner unitSpinner11 = (Spinner)findViewById(R.id.spinU11);
		s1 = unitSpinner11.getSelectedItem().toString();
		editor.putString("U11", s1);

		editText = (EditText) findViewById(R.id.etL12);
		s1 = editText.getText().toString();
		editor.putString("L12", s1);

		Spinner houseSpinner12 = (Spinner)findViewById(R.id.spinH12);
		s1 = houseSpinner12.getSelectedItem().toString();
		editor.putString("H12", s1);
		Spinner unitSpinner12 = (Spinner)findViewById(R.id.spinU12);
		s1 = unitSpinner12.getSelectedItem().toString();
		editor.putString("U12", s1);
		
		//Save changes
		editor.commit();
		//Refresh labels with the saved settings.
		setLabels();
		// setHUSpin is not rerun, because the spinners already show what was just saved. This call
		// makes a version change show at once and resets any readings on the temperature tab.
		setTemperatureLabels();
		return;

	}
}
