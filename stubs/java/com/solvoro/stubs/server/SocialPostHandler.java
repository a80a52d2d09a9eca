package com.solvoro.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the social network's post service (Facebook): POST /social/post?network=&title= with
 * the video as body stores the post (400 without network or body) and answers its URL; GET
 * /social/posts lists the posts, one "id network title bytes" line each.
 */
public class SocialPostHandler implements HttpHandler {
	static final List<String> posts = new ArrayList<String>();

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] answer = null;
		if (path.equals("/social/post") && exchange.getRequestMethod().equals("POST")) {
			Map<String, String> params = VideoStore.params(exchange.getRequestURI().getRawQuery());
			int size = exchange.getRequestBody().readAllBytes().length;
			if (!VideoServiceHandler.isEmpty(params.get("network")) && size > 0) {
				synchronized (posts) {
					posts.add((posts.size() + 1) + " " + params.get("network") + " " + params.get("title") + " " + size);
					answer = ("http://localhost:" + exchange.getLocalAddress().getPort() + "/social/post/" + posts.size())
							.getBytes(StandardCharsets.UTF_8);
				}
			} else {
				exchange.sendResponseHeaders(400, -1);
			}
		} else if (path.equals("/social/posts")) {
			synchronized (posts) {
				answer = String.join("\n", posts).getBytes(StandardCharsets.UTF_8);
			}
		} else {
			exchange.sendResponseHeaders(404, -1);
		}
		if (answer != null) {
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
		}
		exchange.close();
	}
}
