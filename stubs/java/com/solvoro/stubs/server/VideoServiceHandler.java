package com.solvoro.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * Stands in for the video service's upload (YouTube): POST /video/upload?title=&description=&keywords=
 * &login=&password= with the MP4 as body stores the video (403 without login or password, 400 without
 * title or body) and answers its watch URL; GET /video/watch/<id> answers the stored MP4.
 */
public class VideoServiceHandler implements HttpHandler {
	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = VideoStore.params(exchange.getRequestURI().getRawQuery());
		if (path.equals("/video/upload") && exchange.getRequestMethod().equals("POST")) {
			if (isEmpty(params.get("login")) || isEmpty(params.get("password"))) {
				exchange.sendResponseHeaders(403, -1);
			} else if (isEmpty(params.get("title"))) {
				exchange.sendResponseHeaders(400, -1);
			} else {
				VideoStore.Video video = VideoStore.get().add(params.get("title"),
						params.get("keywords"), params.get("login"), exchange.getRequestBody());
				if (video.file.length() == 0) {
					exchange.sendResponseHeaders(400, -1);
				} else {
					String url = "http://localhost:" + exchange.getLocalAddress().getPort() + "/video/watch/" + video.id;
					byte[] answer = url.getBytes(StandardCharsets.UTF_8);
					exchange.sendResponseHeaders(200, answer.length);
					exchange.getResponseBody().write(answer);
				}
			}
		} else if (path.startsWith("/video/watch/")) {
			VideoStore.Video video = null;
			try {
				video = VideoStore.get().find(Integer.parseInt(path.substring("/video/watch/".length())));
			} catch (NumberFormatException e) {
				// no such video
			}
			if (video == null) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				exchange.getResponseHeaders().set("Content-Type", "video/mp4");
				exchange.sendResponseHeaders(200, video.file.length());
				OutputStream out = exchange.getResponseBody();
				Files.copy(video.file.toPath(), out);
			}
		} else {
			exchange.sendResponseHeaders(404, -1);
		}
		exchange.close();
	}

	static boolean isEmpty(String value) {
		return value == null || value.trim().length() == 0;
	}
}
