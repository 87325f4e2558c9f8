/*
 * Robolectric tests run the WebIO activity against a device server started from
 * stubs/WebIODevice.java in a separate JVM, on a free loopback port and fed a temporary readings
 * file. Each test starts the device with a passcode, then enters the connection settings and saves
 * them through launchAndSave. It then clicks command or refresh buttons and checks the activity's
 * views, and the device's /rspx10.html page, which reports the last command the device recorded.
 * The @After hook destroys the process, so every test gets a device with no recorded command.
 */
package com.ralvivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Drives the activity against the WebIO stand-in, started as the README says. */
@RunWith(RobolectricTestRunner.class)
public class WebIODeviceTest {
	/**
	 * Values the refresh tests expect are derived from these lines: T0 is the controller's own
	 * sensor, and T1 to T3 are channels in the form "name | celsius | humidity | state". For
	 * example, -4.5 C gives -4.5*9/5+32 = 23.9 F.
	 */
	private static final String READINGS = "T0 -4.5\n"
			+ "T1 Kitchen | 20.4 | 56 | OK\n"
			+ "T2 Weekend cabin | -3.5 | 52 | BAT LO\n"
			+ "T3 Garage | 8.0 | 40 | OK\n";

	/**
	 * Set by startDevice; port also builds the expected URLs and devicePage requests, so
	 * startDevice must run before launchAndSave.
	 */
	private Process device;
	private int port;

	/**
	 * Binding port 0 lets the system pick a free port, which is returned after the socket closes;
	 * another process could take it before the device binds it.
	 */
	private static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	private void startDevice(String passcode) throws Exception {
		port = freePort();
		Path readings = Files.createTempFile("readings", ".txt");
		Files.write(readings, READINGS.getBytes(StandardCharsets.UTF_8));
		// Runs the current JDK's java launcher on the source file by a relative path, so the
		// working directory must be the project root. Merging stderr puts a startup exception into
		// the first line read below.
		ProcessBuilder builder = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"stubs/WebIODevice.java", String.valueOf(port), passcode).redirectErrorStream(true);
		// Points the device at the temporary file instead of its default readings file.
		builder.environment().put("WEBIO_READINGS", readings.toString());
		device = builder.start();
		// Blocks until the device prints a line; requiring "listening" proves the server socket is
		// bound before the activity connects, and otherwise shows the line in the failure.
		String first = new BufferedReader(new InputStreamReader(device.getInputStream())).readLine();
		assertTrue(first, first != null && first.contains("listening"));
	}

	@After
	public void stopDevice() {
		// Null when startDevice was never called in this test.
		if (device != null) {
			device.destroy();
		}
	}

	private String devicePage(String page) throws Exception {
		try (InputStream in = new URL("http://127.0.0.1:" + port + page).openStream()) {
			// ISO-8859-1 matches the charset the device writes its pages in.
			return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
		}
	}

	/** The sockets that this process holds open. */
	private static long openSockets() throws IOException {
		// Counts descriptors whose link target starts with "socket:"; this needs Linux's /proc.
		try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
			return fds.filter(fd -> {
				try {
					return Files.readSymbolicLink(fd).toString().startsWith("socket:");
				} catch (IOException e) {
					// A descriptor closed between listing and reading is counted as not a socket.
					return false;
				}
			}).count();
		}
	}

	private static void type(WebIO activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static void choose(WebIO activity, int id, int position) {
		((Spinner) activity.findViewById(id)).setSelection(position);
	}

	private static String text(WebIO activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Types the device's settings and a version (index into the Version array), then saves. */
	private WebIO launchAndSave(String passcode, int version) {
		WebIO activity = Robolectric.buildActivity(WebIO.class).setup().get();
		type(activity, R.id.etIP, "127.0.0.1");
		type(activity, R.id.etPort, String.valueOf(port));
		type(activity, R.id.etPasscode, passcode);
		// The spinner position selects the version: in these tests 0 is version 1, 2 is "3 - X10,
		// RF Temp" and 3 is version 4.
		choose(activity, R.id.spinVersion, version);
		activity.findViewById(R.id.cmdSave).performClick();
		return activity;
	}

	@Test
	public void sendCommandVersion4() throws Exception {
		startDevice("1234");
		WebIO activity = launchAndSave("1234", 3);
		type(activity, R.id.etL05, "Lamp");
		choose(activity, R.id.spinH05, 2); // C
		choose(activity, R.id.spinU05, 4); // 5
		// Saved again because WebIOTest expects a row's controls to appear only after a save with
		// a label, so cmdExe05 is hidden until then.
		activity.findViewById(R.id.cmdSave).performClick();
		choose(activity, R.id.spinC05, 3); // Off-Wait-On
		// Equal counts before and after the click mean the command's connection is already closed
		// when performClick returns.
		long sockets = openSockets();
		activity.findViewById(R.id.cmdExe05).performClick();
		assertEquals(sockets, openSockets());

		assertEquals("Command Sent", text(activity, R.id.txtDev05));
		// Positions 2, 4 and 3 give house C, unit 5 and cmd=22; version 4 uses webiox10.spi and
		// sends the passcode as ups.
		assertEquals("http://127.0.0.1:" + port + "/webiox10.spi?house=C&unit=5&cmd=22&ups=1234&x10event=1",
				text(activity, R.id.etURL));
		// The device records house, unit and command, followed by the execution time after "T:".
		assertTrue(devicePage("/rspx10.html").contains("H:C U:5 C:22 T:"));
	}

	@Test
	public void sendCommandVersion1() throws Exception {
		startDevice("1234");
		WebIO activity = launchAndSave("1234", 0);
		choose(activity, R.id.spinH01, 15); // P
		choose(activity, R.id.spinU01, 15); // 16
		choose(activity, R.id.spinC01, 0); // On
		activity.findViewById(R.id.cmdExe01).performClick();

		assertEquals("Command Sent", text(activity, R.id.txtDev01));
		// Version 1 uses x10.spi and userpass; positions 15, 15 and 0 give P, 16 and cmd=2.
		assertEquals("http://127.0.0.1:" + port + "/x10.spi?house=P&unit=16&cmd=2&userpass=1234&x10event=1",
				text(activity, R.id.etURL));
		assertTrue(devicePage("/rspx10.html").contains("H:P U:16 C:2 T:"));
	}

	@Test
	public void commandFailsWithWrongPasscodeOrNoDevice() throws Exception {
		startDevice("1234");
		WebIO activity = launchAndSave("9999", 3);
		choose(activity, R.id.spinH02, 0); // A
		activity.findViewById(R.id.cmdExe02).performClick();
		assertEquals("Failed", text(activity, R.id.txtDev02));
		// A refused passcode leaves the device's recorded fields empty.
		assertTrue(devicePage("/rspx10.html").contains("H: U: C: T:"));

		// Version 1: the device shows the right house but another command than the one sent
		activity = launchAndSave("1234", 0);
		choose(activity, R.id.spinH03, 0); // A
		activity.findViewById(R.id.cmdExe03).performClick(); // On
		assertEquals("Command Sent", text(activity, R.id.txtDev03));
		// The new passcode is typed but not saved, yet the command fails, so the test expects the
		// click to use the field's current text.
		type(activity, R.id.etPasscode, "9999");
		choose(activity, R.id.spinC03, 1); // Off
		activity.findViewById(R.id.cmdExe03).performClick();
		assertEquals("Failed", text(activity, R.id.txtDev03));
		assertEquals("fail", text(activity, R.id.etHttpRet));

		// A port from freePort has no listener, so the connection is refused.
		type(activity, R.id.etPort, String.valueOf(freePort()));
		activity.findViewById(R.id.cmdExe01).performClick();
		assertEquals("Failed", text(activity, R.id.txtDev01));
		// Row 3's earlier status is expected to be cleared to four spaces when another row's
		// command runs.
		assertEquals("    ", text(activity, R.id.txtDev03));
	}

	@Test
	public void refreshTemperatureVersion4() throws Exception {
		startDevice("1234");
		WebIO activity = launchAndSave("1234", 3);
		long sockets = openSockets();
		activity.findViewById(R.id.cmdTempRefresh).performClick();
		assertEquals(sockets, openSockets());

		assertEquals("http://127.0.0.1:" + port + "/webio.spi?xmevent=3", text(activity, R.id.etURL));
		// The device formats with %05.1f, where the width of 5 counts the sign: -4.5 becomes
		// "-04.5" and 23.9 becomes "023.9".
		assertEquals("-04.5 C ", text(activity, R.id.tvITempC));
		assertEquals("023.9 F ", text(activity, R.id.tvITempF));
	}

	@Test
	public void refreshWirelessChannelsVersion3() throws Exception {
		startDevice("1234");
		WebIO activity = launchAndSave("1234", 2);
		activity.findViewById(R.id.cmdTempRefresh).performClick();

		// Version 3 asks for a reading with tevent=1, while version 4 uses xmevent=3; this version
		// also fills the wireless channel rows.
		assertEquals("http://127.0.0.1:" + port + "/webio.spi?tevent=1", text(activity, R.id.etURL));
		assertEquals("-04.5 C ", text(activity, R.id.tvITempC));
		// Unlike version 4, no trailing space is expected here.
		assertEquals("023.9 F", text(activity, R.id.tvITempF));
		assertEquals("Ch1: Kitchen ", text(activity, R.id.tvW1Name));
		assertEquals("020.4 C", text(activity, R.id.tvW1Temp));
		assertEquals("56 %", text(activity, R.id.tvW1Humid));
		assertEquals("OK", text(activity, R.id.tvW1State));
		assertEquals("Ch2: Weekend cabin ", text(activity, R.id.tvW2Name));
		assertEquals("-03.5 C", text(activity, R.id.tvW2Temp));
		assertEquals("BAT LO", text(activity, R.id.tvW2State));
		assertEquals("Ch3: Garage ", text(activity, R.id.tvW3Name));
		assertEquals("008.0 C", text(activity, R.id.tvW3Temp));
		assertEquals("40 %", text(activity, R.id.tvW3Humid));
	}
}
