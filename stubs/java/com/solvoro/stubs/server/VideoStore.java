package com.solvoro.stubs.server;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the video service's storage (YouTube): the uploaded videos with their data, kept in
 * a temporary folder for the life of the JVM. One store per JVM (get()).
 */
public class VideoStore {
	public static class Video {
		public final int id;
		public final String title;
		public final String keywords;
		public final String login;
		public final File file;
		/** Gallery counts; changed only through the store's countView and rate. */
		public int views, likes, dislikes;

		Video(int id, String title, String keywords, String login, File file) {
			this.id = id;
			this.title = title;
			this.keywords = keywords;
			this.login = login;
			this.file = file;
		}
	}

	private static final VideoStore instance = new VideoStore();

	private final List<Video> videos = new ArrayList<Video>();
	private File dir;

	public static VideoStore get() {
		return instance;
	}

	public synchronized Video add(String title, String keywords, String login, InputStream content)
			throws IOException {
		if (dir == null) {
			dir = Files.createTempDirectory("videostore").toFile();
		}
		int id = videos.size() + 1;
		File file = new File(dir, id + ".mp4");
		Files.copy(content, file.toPath());
		Video video = new Video(id, title, keywords, login, file);
		videos.add(video);
		return video;
	}

	public synchronized Video find(int id) {
		return id >= 1 && id <= videos.size() ? videos.get(id - 1) : null;
	}

	public synchronized List<Video> all() {
		return new ArrayList<Video>(videos);
	}

	/** Counts a view of the video; null if there is none. */
	public synchronized Video countView(int id) {
		Video video = find(id);
		if (video != null) {
			video.views++;
		}
		return video;
	}

	/** Adds a like or a dislike to the video; null if there is none. */
	public synchronized Video rate(int id, boolean like) {
		Video video = find(id);
		if (video != null) {
			if (like) {
				video.likes++;
			} else {
				video.dislikes++;
			}
		}
		return video;
	}

	/** The parameters of a query string ("a=1&b=x%20y"), decoded; missing values are "". */
	public static Map<String, String> params(String query) {
		Map<String, String> params = new HashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return params;
	}
}
