/*
 * Talks to the video service over HttpURLConnection. upload and postVideo send a video file as the
 * POST body, getVideos fetches a JSON list, and countView and rate POST small requests that are
 * answered with one JSON video. Every call goes through request, which turns 401 or 403 into
 * AuthException and any other status but 200 into IOException, and reads the body as UTF-8 text.
 * All calls block.
 */
package com.solvoro.youtube;

import com.solvoro.youtube.util.ApplicationUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client of the video service: uploads a video with its title, description, keywords and the
 * user's login, and gives back the watch URL the service assigns.
 */
public class YouTubeController
{
	/** Thrown when the service refuses the login. */
	public static class AuthException extends IOException
	{
		public AuthException(String message)
		{
			super(message);
		}
	}

	/**
	 * Only the first key is sent with an upload.
	 */
	private final String[] developerKeys;
	private final String defaultTitle;
	private final String defaultDescription;

	public YouTubeController(String[] developerKeys, ApplicationUtils utils, String defaultTitle, String defaultDescription)
	{
		this.developerKeys = developerKeys;
		this.defaultTitle = defaultTitle;
		this.defaultDescription = defaultDescription;
	}

	/**
	 * Uploads the video (blocking; call it off the UI thread). The default title and description
	 * are appended to the user's. Returns the watch URL.
	 */
	public String upload(String uploadUrl, File video, String title, String description, String[] keywords,
			String login, String password) throws IOException
	{
		// Every value is URL-encoded: a title of "My fox" becomes "My+fox+-+" followed by the
		// encoded default title.
		String query = "title=" + enc(title + " - " + defaultTitle) + "&description=" + enc(description + "\n" + defaultDescription)
				+ "&keywords=" + join(keywords) + "&login=" + enc(login) + "&password=" + enc(password)
				+ "&key=" + enc(developerKeys.length > 0 ? developerKeys[0] : "");
		// The form travels in the query string, because the POST body is the video.
		return postVideo(uploadUrl + "?" + query, video);
	}

	/**
	 * POSTs the video file to the URL and returns the answer's text; a refused login (401/403)
	 * throws AuthException.
	 */
	public static String postVideo(String url, File video) throws IOException
	{
		// trim removes whitespace around the returned URL.
		return request(url, "POST", video).trim();
	}

	/** List orders of the gallery: newest first, most viewed first, most liked first. */
	public static final String ORDER_NEW = "new";
	public static final String ORDER_TOP = "top";
	public static final String ORDER_FAVORITES = "favorites";

	/** A video of the gallery with its counts. */
	public static class VideoEntry
	{
		/**
		 * Filled from the JSON keys id, title, author and url.
		 */
		public final String id, title, author, watchUrl;
		public final int views, likes, dislikes;

		VideoEntry(JSONObject json) throws JSONException
		{
			// getString and getInt throw JSONException on a missing key, which the callers turn
			// into IOException.
			id = json.getString("id");
			title = json.getString("title");
			author = json.getString("author");
			watchUrl = json.getString("url");
			views = json.getInt("views");
			likes = json.getInt("likes");
			dislikes = json.getInt("dislikes");
		}
	}

	/** The app's videos (tagged with any of the keywords) in the order given (blocking). */
	public List<VideoEntry> getVideos(String galleryUrl, String[] keywords, String order) throws IOException
	{
		// The path is appended to galleryUrl directly, so a base ending in a slash gives
		// base/list?q=... and keywords are joined as in upload.
		String answer = request(galleryUrl + "list?q=" + join(keywords) + "&orderby=" + enc(order), "GET", null);
		List<VideoEntry> videos = new ArrayList<VideoEntry>();
		try
		{
			// One malformed entry fails the whole list instead of being skipped.
			JSONArray array = new JSONArray(answer);
			for (int i = 0; i < array.length(); i++)
			{
				videos.add(new VideoEntry(array.getJSONObject(i)));
			}
		}
		catch (JSONException e)
		{
			throw new IOException("bad video list", e);
		}
		return videos;
	}

	/** Counts a view of the video; returns it with its new counts (blocking). */
	public VideoEntry countView(String galleryUrl, String videoId) throws IOException
	{
		// The POST has no body, and the answer is a single video object.
		return entry(request(galleryUrl + "view?id=" + enc(videoId), "POST", null));
	}

	/** Likes or dislikes the video; returns it with its new counts (blocking). */
	public VideoEntry rate(String galleryUrl, String videoId, boolean like) throws IOException
	{
		return entry(request(galleryUrl + "rate?id=" + enc(videoId) + "&value=" + (like ? "like" : "dislike"), "POST", null));
	}

	/**
	 * Shared by countView and rate; a bad answer becomes an IOException with the JSON error as its
	 * cause.
	 */
	private static VideoEntry entry(String answer) throws IOException
	{
		try
		{
			return new VideoEntry(new JSONObject(answer));
		}
		catch (JSONException e)
		{
			throw new IOException("bad video", e);
		}
	}

	/** Sends the request (with the video as body when given) and returns the answer's text. */
	private static String request(String url, String method, File video) throws IOException
	{
		// Only http and https URLs yield an HttpURLConnection; any other scheme fails this cast.
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try
		{
			connection.setRequestMethod(method);
			if (video != null)
			{
				// Setting output and a fixed length before getOutputStream streams the file
				// without buffering all of it in memory.
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "video/mp4");
				// The length is read before sending, so the file must not change during the
				// upload.
				connection.setFixedLengthStreamingMode(video.length());
				OutputStream out = connection.getOutputStream();
				InputStream in = new FileInputStream(video);
				try
				{
					copy(in, out);
				}
				finally
				{
					in.close();
					// Closing the output completes the body before getResponseCode.
					out.close();
				}
			}
			// The status is checked before reading, because getInputStream throws on error codes.
			int code = connection.getResponseCode();
			if (code == HttpURLConnection.HTTP_FORBIDDEN || code == HttpURLConnection.HTTP_UNAUTHORIZED)
			{
				throw new AuthException("login refused: " + code);
			}
			// Any other status, including other 2xx codes, counts as a failure.
			if (code != HttpURLConnection.HTTP_OK)
			{
				throw new IOException(method + " " + url + " failed: " + code);
			}
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			InputStream body = connection.getInputStream();
			try
			{
				copy(body, answer);
			}
			finally
			{
				body.close();
			}
			// The answer is decoded as UTF-8, whatever charset the server names.
			return answer.toString("UTF-8");
		}
		finally
		{
			// disconnect in finally frees the connection on every path, including thrown errors.
			connection.disconnect();
		}
	}

	private static String join(String[] keywords) throws IOException
	{
		StringBuilder keywordList = new StringBuilder();
		for (String keyword : keywords)
		{
			// Joins with commas and then encodes the whole: fox and talk become fox%2Ctalk, and an
			// empty array gives an empty string.
			keywordList.append(keywordList.length() > 0 ? "," : "").append(keyword);
		}
		return enc(keywordList.toString());
	}

	private static String enc(String value) throws IOException
	{
		// Every Java platform supports UTF-8, so the encoding name itself cannot fail.
		return URLEncoder.encode(value, "UTF-8");
	}

	private static void copy(InputStream in, OutputStream out) throws IOException
	{
		byte[] buffer = new byte[8192];
		int n;
		// Stops at -1, the end of the stream; read does not return 0 for a non-empty buffer.
		while ((n = in.read(buffer)) > 0)
		{
			out.write(buffer, 0, n);
		}
	}
}
