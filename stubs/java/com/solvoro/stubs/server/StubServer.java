package com.solvoro.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stands in for the remote services the app uses (content server for the animation packages, extra
 * animations and pushes; video service; social post service): one local HTTP server on localhost, port
 * from system property stub.port (default 8765). Static files of the folder in system property
 * stub.content.dir (default: "content" in the build folder, e.g. target/content) are served under
 * /content/. Other services add a handler class in this package and one createContext line below.
 */
public class StubServer {
	private final HttpServer server;

	private StubServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", Integer.getInteger("stub.port", 8765)), 0);
		server.createContext("/content/", new ContentHandler(contentDir()));
		server.createContext("/video/", new VideoServiceHandler());
		server.createContext("/video/gallery/", new VideoGalleryHandler());
		server.createContext("/social/", new SocialPostHandler());
		server.start();
	}

	public static StubServer start() {
		try {
			return new StubServer();
		} catch (IOException e) {
			throw new IllegalStateException("stub server could not start", e);
		}
	}

	public void stop() {
		server.stop(0);
	}

	/** The folder the build zips the content into: ${buildDir}/content beside ${buildDir}/classes. */
	static File contentDir() {
		String dir = System.getProperty("stub.content.dir");
		if (dir != null) {
			return new File(dir);
		}
		try {
			// .../<buildDir>/classes/com/solvoro/stubs/server/StubServer.class
			File buildDir = new File(StubServer.class.getResource("StubServer.class").toURI());
			for (int i = 0; i < 6; i++) {
				buildDir = buildDir.getParentFile();
			}
			return new File(buildDir, "content");
		} catch (Exception e) {
			return new File("target/content");
		}
	}

	/** Serves the files of a folder; 404 for anything missing. */
	static class ContentHandler implements HttpHandler {
		private final File root;

		ContentHandler(File root) {
			this.root = root;
		}

		@Override
		public void handle(HttpExchange exchange) throws IOException {
			File file = new File(root, exchange.getRequestURI().getPath().substring("/content/".length()));
			if (!file.isFile()) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				exchange.sendResponseHeaders(200, file.length());
				OutputStream out = exchange.getResponseBody();
				Files.copy(file.toPath(), out);
				out.close();
			}
			exchange.close();
		}
	}
}
