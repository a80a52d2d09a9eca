/*
 * Lists the app's videos from the video service in three orders and lets the user watch and rate
 * them. Every service call goes through run, which does the work on a new thread and hands the
 * answer to the UI thread. A list replaces the adapter's contents, a single VideoEntry replaces
 * the matching row, and anything else, failure included, shows a network error toast. The
 * statistics manager starts in onCreate and stops in onDestroy, and each user action logs its
 * statistic before calling the service.
 */
package com.solvoro.talkingfox;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvoro.talkingfox.preferences.PreferencesHelper;
import com.solvoro.talkingfox.statistics.StatisticsManager;
import com.solvoro.youtube.YouTubeController;
import com.solvoro.youtube.YouTubeController.VideoEntry;
import com.solvoro.youtube.util.ApplicationUtils;

import java.util.List;

/**
 * Users' video gallery: new, top (by views) and favourite (by likes) videos of the app from the video
 * service. A tap plays a video and counts a view; like and dislike rate it.
 */
public class VideoGalleryActivity extends Activity implements OnClickListener, OnItemClickListener
{
	private static final String logTag = VideoGalleryActivity.class.getSimpleName();

	private YouTubeController youTubeController;
	private StatisticsManager statisticsManager;
	private String[] keywords;
	private String galleryUrl;
	private VideoAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_gallery);
		statisticsManager = new StatisticsManager(getApplicationContext(), new PreferencesHelper(this));
		statisticsManager.start();
		// The controller is built from the developer keys and app texts in resources. galleryUrl
		// and keywords go with every request.
		youTubeController = new YouTubeController(getResources().getStringArray(R.array.developer_keys), new ApplicationUtils(getApplicationContext()), getString(R.string.base_youtube_title), getString(R.string.base_youtube_description));
		keywords = getResources().getStringArray(R.array.youtube_video_search_keywords);
		galleryUrl = getString(R.string.video_gallery_url);

		findViewById(R.id.btn_new).setOnClickListener(this);
		findViewById(R.id.btn_top).setOnClickListener(this);
		findViewById(R.id.btn_favorites).setOnClickListener(this);
		adapter = new VideoAdapter();
		ListView list = (ListView) findViewById(R.id.video_feed_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		// Loads the new-video list at start through the same path as the button, so this also logs
		// a view of new videos.
		onClick(findViewById(R.id.btn_new));
	}

	@Override
	protected void onDestroy()
	{
		statisticsManager.stop();
		super.onDestroy();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_new:
				statisticsManager.logViewNewVideos();
				loadList(YouTubeController.ORDER_NEW);
				break;
			case R.id.btn_top:
				statisticsManager.logViewTopVideos();
				loadList(YouTubeController.ORDER_TOP);
				break;
			case R.id.btn_favorites:
				statisticsManager.logViewBestVideos();
				loadList(YouTubeController.ORDER_FAVORITES);
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		final VideoEntry video = adapter.getItem(position);
		statisticsManager.logWatchVideo();
		// The video opens in whatever app handles its watch link. At the same time, the view is
		// counted on the service, and the entry it returns replaces the row.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(video.watchUrl)));
		run(new Call()
		{
			public Object call() throws Exception
			{
				return youTubeController.countView(galleryUrl, video.id);
			}
		});
	}

	private void rate(final VideoEntry video, final boolean like)
	{
		if (like)
		{
			statisticsManager.logLikeVideo();
		}
		else
		{
			statisticsManager.logDislikeVideo();
		}
		run(new Call()
		{
			public Object call() throws Exception
			{
				// The service's answer, if it is a VideoEntry, refreshes that row's percentages.
				return youTubeController.rate(galleryUrl, video.id, like);
			}
		});
	}

	private void loadList(final String order)
	{
		run(new Call()
		{
			public Object call() throws Exception
			{
				return youTubeController.getVideos(galleryUrl, keywords, order);
			}
		});
	}

	private interface Call
	{
		Object call() throws Exception;
	}

	/** Runs the service call off the UI thread; its answer (a list or an updated video) is shown on the UI thread. */
	private void run(final Call call)
	{
		// A new thread for each call. With two list loads in flight, the list that arrives last is
		// the one shown.
		new Thread()
		{
			@Override
			public void run()
			{
				Object result;
				try
				{
					result = call.call();
				}
				catch (Exception e)
				{
					Log.e(logTag, "video service failed", e);
					// A failure becomes null, which the UI step shows as the network error toast.
					result = null;
				}
				final Object answer = result;
				runOnUiThread(new Runnable()
				{
					@SuppressWarnings("unchecked")
					public void run()
					{
						if (answer instanceof List)
						{
							adapter.clear();
							adapter.addAll((List<VideoEntry>) answer);
						}
						else if (answer instanceof VideoEntry)
						{
							adapter.update((VideoEntry) answer);
						}
						else
						{
							// Also reached when a call returns null or any type other than a List
							// or a VideoEntry.
							Toast.makeText(VideoGalleryActivity.this, R.string.video_gallery_general_network_error, Toast.LENGTH_LONG).show();
						}
					}
				});
			}
		}.start();
	}

	private class VideoAdapter extends ArrayAdapter<VideoEntry>
	{
		VideoAdapter()
		{
			super(VideoGalleryActivity.this, R.layout.video_gallery_item);
		}

		void update(VideoEntry video)
		{
			// Replaces the entry with the same id at the same position. An id that is not in the
			// list changes nothing.
			for (int i = 0; i < getCount(); i++)
			{
				if (getItem(i).id.equals(video.id))
				{
					VideoEntry old = getItem(i);
					remove(old);
					insert(video, i);
					return;
				}
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Rows are reused, so every text and both click listeners are set on each bind, and
			// the listeners capture this position's video.
			View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.video_gallery_item, parent, false);
			final VideoEntry video = getItem(position);
			int votes = video.likes + video.dislikes;
			// An integer percent, rounded down. For example, 3 likes and 1 dislike give 75% and
			// 25%; 1 and 2 give 33% and 67%, because dislikes take the remainder. With no votes,
			// both show 0%.
			int likeShare = votes == 0 ? 0 : video.likes * 100 / votes;
			((TextView) row.findViewById(R.id.title_text)).setText(video.title);
			((TextView) row.findViewById(R.id.author_text)).setText(video.author);
			((TextView) row.findViewById(R.id.view_count_text)).setText(getString(R.string.video_gallery_view_count_format_text, video.views));
			Button likeButton = (Button) row.findViewById(R.id.like_btn);
			likeButton.setText(likeShare + "%");
			likeButton.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					rate(video, true);
				}
			});
			Button dislikeButton = (Button) row.findViewById(R.id.dislike_btn);
			dislikeButton.setText((votes == 0 ? 0 : 100 - likeShare) + "%");
			dislikeButton.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					rate(video, false);
				}
			});
			return row;
		}
	}
}
