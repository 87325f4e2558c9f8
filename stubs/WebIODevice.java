// Stand-in for the WebIO network controller, a device these machines lack. It is not the
// device: it answers the requests that the app sends, with the pages that the examples in the
// app's parsers show.
//
//   java stubs/WebIODevice.java PORT [PASSCODE]
//
// It serves on this machine's loopback address and closes each connection after its answer.
// X10 commands are "executed" by keeping the last one; a temperature reading is taken from
// stubs/readings.txt (or the file that WEBIO_READINGS names), in degrees Celsius.

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WebIODevice {
	private final String passcode; // null: every passcode is taken
	private final Path readings;

	// The last command executed
	private String house = "", unit = "", command = "", time = "";
	// The last temperature reading, as the two temperature pages show it
	private String temperaturePage = temperaturePage("-", "-");
	private String rsptempPage = rsptempPage("-", "-", "");

	WebIODevice(String passcode, Path readings) {
		this.passcode = passcode;
		this.readings = readings;
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 1) {
			System.err.println("usage: java stubs/WebIODevice.java PORT [PASSCODE]");
			System.exit(2);
		}
		String file = System.getenv().getOrDefault("WEBIO_READINGS", "stubs/readings.txt");
		WebIODevice device = new WebIODevice(args.length > 1 ? args[1] : null, Paths.get(file));
		ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
		System.out.println("WebIO stand-in listening on 127.0.0.1:" + server.getLocalPort());
		while (true) {
			Socket socket = server.accept();
			new Thread(() -> device.serve(socket)).start();
		}
	}

	// Answers one request, then closes the connection.
	void serve(Socket socket) {
		try (socket) {
			socket.setSoTimeout(5000);
			InputStream in = socket.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.ISO_8859_1));
			String requestLine = reader.readLine();
			String line;
			while ((line = reader.readLine()) != null && !line.isEmpty()) {
				// headers are not used
			}
			String body = answer(requestLine);
			String status = body == null ? "404 Not Found" : "200 OK";
			if (body == null) {
				body = page("Not found");
			}
			OutputStream out = socket.getOutputStream();
			out.write(("HTTP/1.1 " + status + "\r\nContent-Type: text/html\r\nConnection: close\r\n\r\n" + body)
					.getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
			// Tell the client that the answer is complete, and take what it still sends
			// so that closing does not reset the connection.
			socket.shutdownOutput();
			while (reader.read() != -1) {
				// drain
			}
		} catch (IOException e) {
			// the client went away or sent nothing: nothing to answer
		}
	}

	// The page for one request line, or null for an unknown page.
	synchronized String answer(String requestLine) throws IOException {
		if (requestLine == null || !requestLine.startsWith("GET ")) {
			return null;
		}
		int end = requestLine.lastIndexOf(" HTTP/");
		String target = requestLine.substring(4, end > 4 ? end : requestLine.length());
		int q = target.indexOf('?');
		String path = q < 0 ? target : target.substring(0, q);
		Map<String, String> query = parseQuery(q < 0 ? "" : target.substring(q + 1));
		switch (path) {
		case "/x10.spi":
		case "/webiox10.spi":
			return execute(query);
		case "/webio.spi":
			if ("1".equals(query.get("tevent")) || "3".equals(query.get("xmevent"))) {
				takeReading();
				return page("Temperature read");
			}
			return null;
		case "/rspx10.html":
			return page("<table><tr><td>H:" + house + " U:" + unit + " C:" + command + " T:" + time + "</td></tr></table>");
		case "/x10.html":
			return page("<form action=\"x10.spi\">"
					+ "<select name=\"house\"><option selected>" + house + "</option></select>"
					+ "<input name=\"unit\" value=\"" + unit + "\">"
					+ "<select name=\"cmd\"><option selected>" + command + "</option></select></form>");
		case "/temperature.html":
			return temperaturePage;
		case "/rsptemp.html":
			return rsptempPage;
		default:
			return null;
		}
	}

	private String execute(Map<String, String> query) {
		String given = query.containsKey("ups") ? query.get("ups") : query.get("userpass");
		if (passcode != null && !passcode.equals(given)) {
			return page("Passcode refused");
		}
		house = query.getOrDefault("house", "");
		unit = query.getOrDefault("unit", "");
		command = query.getOrDefault("cmd", "");
		time = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"));
		return page("X10 H:" + house + " U:" + unit + " C:" + command + " executed");
	}

	// Reads the readings file: "T0 celsius" for the controller's own sensor and
	// "Tn name | celsius | humidity | state" for wireless channels 1-3.
	private void takeReading() throws IOException {
		List<String> lines = Files.readAllLines(readings, StandardCharsets.UTF_8);
		double own = 0;
		StringBuilder channels = new StringBuilder();
		for (String line : lines) {
			line = line.trim();
			if (line.startsWith("T0 ")) {
				own = Double.parseDouble(line.substring(3).trim());
			} else if (line.matches("T[1-3] .*")) {
				String[] f = line.substring(3).split("\\|");
				double celsius = Double.parseDouble(f[1].trim());
				channels.append(line, 0, 2).append(" N:").append(f[0].trim())
						.append(String.format(Locale.ROOT, " C:%05.1f F:%05.1f", celsius, fahrenheit(celsius)))
						.append(" H:").append(f[2].trim()).append(" I:").append(line.charAt(1))
						.append(" S:").append(f[3].trim()).append("<br>\n");
			}
		}
		String celsius = String.format(Locale.ROOT, "%05.1f", own);
		String fahrenheit = String.format(Locale.ROOT, "%05.1f", fahrenheit(own));
		temperaturePage = temperaturePage(celsius, fahrenheit);
		rsptempPage = rsptempPage(celsius, fahrenheit, channels.toString());
	}

	private static String rsptempPage(String celsius, String fahrenheit, String channels) {
		return page("T0 C:" + celsius + " F:" + fahrenheit + " M:OFF MAC:00-00-00-00-00-00 H:0<br>\n" + channels);
	}

	private static String temperaturePage(String celsius, String fahrenheit) {
		return page("<table  cellpadding=\"0\" cellspacing=\"0\"><tr bgcolor=\"#F0F0F0\"><td width=\"70\">Celsius:<br></td>"
				+ "<td width=\"80\" align=\"right\"><b>" + celsius + "<br></b></td></tr><tr><td>Fahrenheit:<br></td>"
				+ "<td width=\"80\" align=\"right\"><b>" + fahrenheit + "<br></b></td></tr></table>");
	}

	private static double fahrenheit(double celsius) {
		return celsius * 9 / 5 + 32;
	}

	private static String page(String content) {
		return "<html><body>\n" + content + "\n</body></html>\n";
	}

	private static Map<String, String> parseQuery(String query) {
		Map<String, String> values = new HashMap<>();
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return values;
	}
}
