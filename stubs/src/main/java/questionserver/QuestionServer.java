/*
 * Stand-in for the game's question server, which is not rebuilt: it serves the question files of
 * one folder on 127.0.0.1 and the port that the app's settings (assets/tempFile.bin) name.
 * Start: java -cp target/classes questionserver.QuestionServer stubs/questions
 */
package questionserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

/**
 * The folder holds question files named by version: 1.txt, 2.txt, ... POST /version with
 * file_number=-1 answers the highest version, with file_number=N the line count of N.txt. GET
 * /questions/N.txt returns that file. POST /upload appends the posted message and sender to
 * uploads.txt in the folder.
 */
public class QuestionServer
{
	public static final int PORT = 8765;

	private final File folder;
	private HttpServer server;

	public QuestionServer(File folder)
	{
		this.folder = folder;
	}

	public void start() throws IOException
	{
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/version", this::version);
		server.createContext("/questions/", this::questionFile);
		server.createContext("/upload", this::upload);
		server.start();
	}

	public void stop()
	{
		server.stop(0);
	}

	private void version(HttpExchange exchange) throws IOException
	{
		int fileNumber = Integer.parseInt(form(exchange).getOrDefault("file_number", "-1"));
		if(fileNumber == -1)
		{
			int highest = 0;
			while(new File(folder, (highest + 1) + ".txt").isFile())
				highest++;
			answer(exchange, 200, String.valueOf(highest));
			return;
		}
		File file = new File(folder, fileNumber + ".txt");
		if(!file.isFile())
			answer(exchange, 404, "no version " + fileNumber);
		else
			answer(exchange, 200, String.valueOf(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8).size()));
	}

	private void questionFile(HttpExchange exchange) throws IOException
	{
		String name = exchange.getRequestURI().getPath().substring("/questions/".length());
		File file = new File(folder, name);
		if(!name.matches("\\d+\\.txt") || !file.isFile())
			answer(exchange, 404, "not found");
		else
			answer(exchange, 200, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	private void upload(HttpExchange exchange) throws IOException
	{
		Map<String, String> form = form(exchange);
		String entry = "sender " + form.get("sender") + "\n" + form.get("message");
		Files.write(new File(folder, "uploads.txt").toPath(), entry.getBytes(StandardCharsets.UTF_8),
				StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		answer(exchange, 200, "OK");
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException
	{
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for(String pair : body.split("&"))
		{
			int eq = pair.indexOf('=');
			if(eq > 0)
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return form;
	}

	private static void answer(HttpExchange exchange, int status, String body) throws IOException
	{
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	public static void main(String[] args) throws IOException
	{
		new QuestionServer(new File(args.length > 0 ? args[0] : "stubs/questions")).start();
		System.out.println("Question server on 127.0.0.1:" + PORT);
	}
}
