/*
 * Main screen of the app: on creation it checks the install state of the animation package and
 * either shows install dialogs or builds the animation engine, sound player, touch handling,
 * purchase, banner and upload controllers. onStart creates the SceneController once and wires
 * frame logging to it. Window focus, pause/resume and fragment back-stack changes pause and resume
 * the scene. Recording runs startVideoRecording, then finishVideoRecording (which waits for the
 * WAV writer), then the share dialog, then shareVideo, which renders through
 * GenerateVideoController and shares in onGenerateVideoDone. The fields videoPath, videoFragments
 * and generateVideoController carry state between these steps, and sceneStarted is only read here.
 */
package com.solvoro.talkingfox;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager.OnBackStackChangedListener;
import android.view.Display;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyNotifier;
import com.solvoro.animation.FrameLogController;
import com.solvoro.sounds.WavFileWriteListener;
import com.solvoro.sounds.WavFileWriter;
import com.solvoro.talkingfox.animation.AnimationEngine;
import com.solvoro.talkingfox.animation.AnimationEngine.OnAnimationStartListener;
import com.solvoro.talkingfox.animation.AnimationSet;
import com.solvoro.talkingfox.animation.auxanimation.AuxAnimationsButtonController;
import com.solvoro.talkingfox.animation.interactivity.InteractivityEventListener;
import com.solvoro.talkingfox.animation.interactivity.InteractivityListener;
import com.solvoro.talkingfox.animation.interactivity.InteractivityType;
import com.solvoro.talkingfox.banners.BannerClickCallback;
import com.solvoro.talkingfox.banners.BannerController;
import com.solvoro.talkingfox.dialog.InstallationConfirmationFactory;
import com.solvoro.talkingfox.dialog.InstallationErrorFactory;
import com.solvoro.talkingfox.dialog.InstallationProgressFactory;
import com.solvoro.talkingfox.dialog.PaymentConfirmationDialogFactory;
import com.solvoro.talkingfox.dialog.PushStoryFactory;
import com.solvoro.talkingfox.dialog.VideoActionsFactory;
import com.solvoro.talkingfox.install.AnimationPackage;
import com.solvoro.talkingfox.install.InstallationManager;
import com.solvoro.talkingfox.install.InstallationManager.InstallationState;
import com.solvoro.talkingfox.preferences.PreferencesHelper;
import com.solvoro.talkingfox.purchases.PurchaseController;
import com.solvoro.talkingfox.push.PushService;
import com.solvoro.talkingfox.push.PushStorage;
import com.solvoro.talkingfox.skins.SkinsManager;
import com.solvoro.talkingfox.sounds.InternalSoundPlayer;
import com.solvoro.talkingfox.statistics.StatisticParameterValue;
import com.solvoro.talkingfox.statistics.StatisticsManager;
import com.solvoro.talkingfox.util.FileUtils;
import com.solvoro.talkingfox.video.log.GenerateVideoController;
import com.solvoro.talkingfox.video.log.GenerateVideoController.GenerateVideoListener;
import com.solvoro.talkingfox.video.log.GenerateVideoTask;
import com.solvoro.talkingfox.video.log.VideoFragment;
import com.solvoro.talkingfox.video.share.Share;
import com.solvoro.talkingfox.view.CheckButton;
import com.solvoro.talkingfox.view.DialogFactory;
import com.solvoro.youtube.YouTubeController;
import com.solvoro.youtube.util.ApplicationUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * Acts as the callback target for the fragment back stack, button clicks, Tapjoy points, WAV
 * writing, scene status, animation start, interactivity, purchase-dialog cancel and video
 * generation, so most behaviour enters through the overridden listener methods.
 */
public class TalkingFoxActivity extends FragmentActivity implements OnBackStackChangedListener, OnClickListener,
		TapjoyNotifier, WavFileWriteListener, SceneStatusListener, OnAnimationStartListener, InteractivityEventListener,
		PaymentConfirmationDialogFactory.OnCancelListener, GenerateVideoListener
{
	
	/**
	 * EXTRA_CLOSE_ALL_FRAGMENTS - flag whether TalkingFoxActivity should close all opened fragments on start or not.
	 */
	public static final String EXTRA_CLOSE_ALL_FRAGMENTS = "extra_close_all_fragments";
	
	static final String logTag = TalkingFoxActivity.class.getSimpleName();

	/**
	 * Action handled by UpdateBottomReceiver. The receiver is registered in onCreate, unregistered
	 * in onPause and onStop, and registered again in onResume.
	 */
	public static final String COM_POTYOMKIN_UPDATE_BOTTOM = "com.brave.UPDATE_BOTTOM";
	public static final String COM_POTYOMKIN_SHOW_TOAST_TEXT = "com.brave.SHOW_TOAST.text";
	public static final String COM_POTYOMKIN_SHOW_TOAST = "com.brave.SHOW_TOAST";
	public static final String ANIMATION_SET_FILE_NAME = "AnimationSet.xml";
 
	
	/**
	 * Returned by getDispatchedCodes for the top request. After the static initializer runs, it
	 * holds only "idle".
	 */
	private static final HashSet<String> idleCodes = new HashSet<String>();
	
	static
	{
		// Loads the native library named "vid" when the class is loaded. If it cannot be found,
		// System.loadLibrary throws UnsatisfiedLinkError and the activity class fails to
		// initialize.
		System.loadLibrary("vid");
		idleCodes.add("idle");
	}
	
	/**
	 * Creates an ActivityObserver bound to this instance before onCreate runs. The created object
	 * is not stored in any field of this class.
	 */
	public TalkingFoxActivity()
	{
		new ActivityObserver(this);
	}
	
	private BannerClickCallback bannerClickCallback;
	PreferencesHelper preferencesHelper; 
	/**
	 * Stays null until the first onStart on the installed path, so each lifecycle method checks it
	 * before use.
	 */
	SceneController sceneController;
	private InternalSoundPlayer soundPlayer;
	AnimationEngine animationEngine;
	private SurfaceView surfaceView;
	AuxAnimationsButtonController auxButtonsController;
	
	/**
	 * Output video size, copied from the AnimationSet in onCreate and passed to GenerateVideoTask.
	 */
	int videoWidth;
	int videoHeight;
	
	String videoSplashPath;
	
	private ImageButton galleryButton;
	private ImageButton offersButton;
	
	/**
	 * Path of the rendered video. It is null until the first render, reset to null when a render
	 * is cancelled, and the file is deleted in onDestroy.
	 */
	String videoPath;
	
	/**
	 * Non-null only while a render is running. shareVideo uses this to ignore a second request,
	 * and the completion callbacks set it back to null.
	 */
	GenerateVideoController generateVideoController;
	
	private InteractivityListener interactivityListener;
	CheckButton checkButton;
	BannerController bannerController;
	FrameLogController frameLogController;
	ScreenStateReceiver screenStateReceiver;
	StatisticsManager statisticsManager;
	private SkinsManager skinsManager;
	InstallationManager installationManager;
	
	boolean sceneStarted = false;
	/**
	 * Set from the launch or new intent and consumed in onStart, which pops every fragment and
	 * then clears the flag.
	 */
	private boolean closeAllFragments = false;
	
	Handler handler;
	private PushStorage pushStorage;

	private BroadcastReceiver updateReceiver;

	private PurchaseController purchaseController;

	/**
	 * Snapshot of the recorded fragments taken in finishVideoRecording. shareVideo reads it, so it
	 * must not run before a recording has finished.
	 */
	LinkedList<VideoFragment> videoFragments;
	
	YouTubeController youTubeController;

	/**
	 * Branches on InstallationManager's state. Only the IDLE-with-file or default path that does
	 * not need a forced install builds the scene objects; every other path only shows an
	 * installation dialog and leaves animationEngine null, so onStart then does nothing.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before content is added, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);
		
		ApplicationUtils utils = new ApplicationUtils(this.getApplicationContext());

		handler = new Handler(); 
		
		preferencesHelper = new PreferencesHelper(this);
		
		//Sending broadcast to transfer data from a previous version of the app
		if (utils.isDebuggable() || !preferencesHelper.isCompatibilityUpdatePerformed()) {
			Intent transferDataIntent = new Intent("com.solvoro.talkingfox.compatibility.ACTION_TRANSFER_DATA_TO_NEW_VERSION");
			sendBroadcast(transferDataIntent);
		}
		
		statisticsManager = new StatisticsManager(getApplicationContext(), preferencesHelper);
		
		// Restores the statistics state before start() so that logging continues from the saved
		// values.
		if (savedInstanceState != null)
		{
			statisticsManager.onRestoreInstanceState(savedInstanceState);
		}
		
		statisticsManager.start();
		statisticsManager.logAppStarted();
		
		bannerClickCallback = new BannerClickCallback(statisticsManager);
		
		bannerController = new BannerController(this,bannerClickCallback);

		installationManager = InstallationManager.getInstance(this);
		
		File destDir = this.getExternalFilesDir(null);
		final File animationFile = new File(destDir, this.getString(R.string.animation_file_name));
		
		InstallationState installationState = installationManager.getInstallationState();
		
		boolean didTryToDownloadBefore = preferencesHelper.didTryToDownloadBefore();
		
		// The IDLE case falls through into default when the animation file already exists, so an
		// installed app takes the same path as any other state not listed here.
		switch (installationState)
		{
		case IDLE:
			if (!animationFile.exists())
			{
				// Marks FIRST_RUN true the first time the package is missing; later runs leave it
				// unchanged.
				if(!preferencesHelper.getBoolean("FIRST_RUN", false)) {
					preferencesHelper.putBoolean("FIRST_RUN", true);

				} 
				// A user who already tried to download skips the confirmation and goes straight to
				// installing with a progress dialog.
				if (didTryToDownloadBefore)
				{
					showDialog(DIALOG_INSTALLATION_PROGRESS);
					
					boolean force = installationManager.hasToInstall();
					installationManager.startInstallation(force);
				}
				else
				{
					showDialog(DIALOG_INSTALLATION_CONFIRMATION);
				}
				
				preferencesHelper.saveOldUserStatus(false);
				
				break;
			}
			// Animation file already exists: continue as an installed app

		default:
			// Resets the manager and then asks whether a reinstall is required. If one is, the
			// same confirmation or progress dialogs are shown and the break skips all scene setup.
			installationManager.reset();

			boolean force = installationManager.hasToInstall();

			if (force)
			{
				if (didTryToDownloadBefore)
				{
					showDialog(DIALOG_INSTALLATION_PROGRESS);
					installationManager.startInstallation(true);
				}
				else
				{
					showDialog(DIALOG_INSTALLATION_CONFIRMATION);
				}
				
				preferencesHelper.saveOldUserStatus(false);
				
				break;
			}
			else
			{
				// A start that needs no forced install marks the user as old, but only once; the
				// flag is never switched back to true if it is already set.
				if (!preferencesHelper.hasOldUserStatus())
				{
					preferencesHelper.saveOldUserStatus(true);
				}		
			}
			
			// The push update service is started only in builds whose google_version resource is
			// true.
			if (getResources().getBoolean(R.bool.google_version))
				startService(PushService.getStartUpdateIntent(this));

			findViewById(R.id.progress).setVisibility(View.GONE);
			
			File audioFile = new File(destDir, this.getString(R.string.audio_file_name));

			surfaceView = (SurfaceView) findViewById(R.id.surface_view);

			soundPlayer = InternalSoundPlayer.getInstance(this.getApplicationContext());

			skinsManager = SkinsManager.getInstance(this.getApplicationContext());
			
			// Initialised once: true with a single skin, false with several. With zero skins the
			// key stays unset, and onSceneStarted then treats it as false.
			if (!preferencesHelper.hasValue("key_listening_updated"))
			{
				if (skinsManager.getSkins().length == 1)
				{
					preferencesHelper.setBoolean("key_listening_updated", true);
				}
				else if (skinsManager.getSkins().length > 1)
				{
					preferencesHelper.setBoolean("key_listening_updated", false);
				}
			}
			
			String lastVersion = preferencesHelper.getString("key_version_name", null);
			// The asset is copied again whenever the stored version name is missing or differs
			// from the running version, ignoring case.
			if (lastVersion == null || !lastVersion.equalsIgnoreCase(utils.getVersion()))
			{
				// Copy the animation file that best fits the screen height
				WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				Display display = wm.getDefaultDisplay();
				
				int height = display.getHeight();
				// Picks the packaged animation size that best fits the display height reported by
				// getHeight.
				AnimationPackage currentPackage = AnimationPackage.getBestSizePackage(AnimationEngine.sAnimationPackageList, height);
				
				String filepath = animationFile.getName();
				// Builds the asset name from the target file name, for example scene.xml with a
				// 480x800 package becomes scene_480_800.xml, which is read from the animations/
				// asset folder.
				String baseName = filepath.replace(".xml", "_" + currentPackage.getWidth() + "_" + currentPackage.getHeight() + ".xml");
				
				try
				{
					FileUtils.copy(getAssets().open("animations/"+baseName), animationFile.getAbsolutePath());
					// The version is saved only after a successful copy.
					preferencesHelper.putString("key_version_name", utils.getVersion());
				}
				catch (IOException ex)
				{
					// Version is not saved, so the copy is tried again on the next start
				}
			}
			
			// Loads the animation set from the copied file together with the audio file and the
			// current skin id. Its size also fixes the video size below.
			AnimationSet set = AnimationSet.getAnimationSet(this.getApplicationContext(), animationFile.getAbsolutePath(), audioFile
					.getAbsolutePath(), skinsManager.getCurrentSkinId());

			String tapJoyAppId = getString(R.string.tapjoy_app_id);
			String tapJoySecretKey = getString(R.string.tapjoy_secret_key);

			TapjoyConnect.enableLogging(true);
			TapjoyConnect.requestTapjoyConnect(this, tapJoyAppId, tapJoySecretKey);
			
			videoWidth = set.getWidth();
			videoHeight = set.getHeight();
			videoSplashPath = set.getVideoSplashPath();
			
			animationEngine = new AnimationEngine(surfaceView, set, soundPlayer, statisticsManager);
			Display display = this.getWindow().getWindowManager().getDefaultDisplay();
			// Touch input on the surface goes through this listener, which receives the set's
			// width and height and the display width.
			interactivityListener = new InteractivityListener(this, surfaceView, animationEngine, set.getWidth(), set.getHeight(), display.getWidth(), this);

			surfaceView.setOnTouchListener(interactivityListener);

			checkButton = (CheckButton) findViewById(R.id.check_button);
			auxButtonsController = new AuxAnimationsButtonController(this, animationEngine, preferencesHelper, statisticsManager);
			
			// Makes the hardware volume keys adjust the music stream while this activity is in
			// front.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
						
			purchaseController = new PurchaseController(this, preferencesHelper, statisticsManager);
			youTubeController = new YouTubeController(getResources().getStringArray(R.array.developer_keys), utils, getString(R.string.base_youtube_title), getString(R.string.base_youtube_description));
			
			galleryButton = (ImageButton) findViewById(R.id.gallery_button);
			galleryButton.setOnClickListener(this);
			offersButton = (ImageButton) findViewById(R.id.offers_button);
			offersButton.setOnClickListener(this);

			// Registered once; onAnimationStart removes it again, so it fires for the first
			// animation only.
			animationEngine.addOnAnimationStartListener(this);
			
			preferencesHelper.increaseStartCount();
						
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(COM_POTYOMKIN_UPDATE_BOTTOM);
			IntentFilter showToastIntentFilter = new IntentFilter(COM_POTYOMKIN_SHOW_TOAST);
			
			// onPause and onStop unregister this receiver inside try/catch, because
			// unregisterReceiver throws IllegalArgumentException when the receiver is not
			// registered.
			updateReceiver = new UpdateBottomReceiver(this);
			this.registerReceiver(updateReceiver, intentFilter);

			// Back-stack changes pause the scene when a fragment opens and resume it when all
			// fragments close; see onBackStackChanged.
			getSupportFragmentManager().addOnBackStackChangedListener(this);
			// The launch intent gets the same handling that onNewIntent applies to later intents.
			this.handleIntent(this.getIntent());
			break;

		//Check for failed installation
		case ERROR:
			// A failed installation only shows the error dialog; none of the scene objects are
			// created.
			showDialog(DIALOG_INSTALLATION_ERROR);
			preferencesHelper.saveOldUserStatus(false);
			break;
		
		case DOWNLOADING:
		case UNPACKING:
			// An install still in progress reattaches to it with the progress dialog.
			showDialog(DIALOG_INSTALLATION_PROGRESS);
			preferencesHelper.saveOldUserStatus(false);
			break;
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Handles the intent before passing it to the superclass.
		this.handleIntent(intent);
		super.onNewIntent(intent);
	}
	
	/**
	 * Logs a tap when the intent carries the push notification category, stores the
	 * close-all-fragments flag for onStart, and posts the open-magazine action to the handler so
	 * that it runs after the current message finishes.
	 */
	private void handleIntent(Intent intent)
	{
		
		if(intent.hasCategory("com.solvoro.talkingfox.push.NOTIFICATION")){
			
			String pushId = intent.getStringExtra("extra_push_id");
			statisticsManager.logPushTap(pushId);
			
		}
		if (intent.hasExtra(EXTRA_CLOSE_ALL_FRAGMENTS)) {
			closeAllFragments = intent.getBooleanExtra(EXTRA_CLOSE_ALL_FRAGMENTS, false);
		}
		String action = intent.getAction();
		if (action != null)
		{
			if (action.equalsIgnoreCase("com.solvoro.talkingfox.ACTION_OPEN_MAGAZINE"))
			{
					Bundle bundle = intent.getExtras();
					OpenMagazineRunnable task = new OpenMagazineRunnable(this, bundle);
					handler.post(task);
			}
		}
	}

	/**
	 * Pause and resume are driven by focus only when no fragment is on the back stack. Once the
	 * scene has started, focus changes also pause the aux buttons and run WindowFocusRunnable.
	 * Gaining focus schedules WindowFocusDelayedRunnable 1000 ms later on the decor view.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);

		if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
			if (hasFocus)
			{
				if (sceneController != null) sceneController.resume();
			}
			else
			{
				if (sceneController != null) sceneController.pause();		
			}
		}

		if (sceneStarted)
		{
			auxButtonsController.onActivityPause();
			runOnUiThread(new WindowFocusRunnable(this, hasFocus));
		}

		if (hasFocus)
		{				
			getWindow().getDecorView().postDelayed(new WindowFocusDelayedRunnable(this), 1000);
		}
	}	
	
	/**
	 * Leaves replay mode, shows the gallery, offers and controls views again, and opens the share
	 * dialog.
	 */
	final void endReplay()
	{		
		animationEngine.stopReplay();	
		findViewById(R.id.gallery_button).setVisibility(View.VISIBLE);
		findViewById(R.id.offers_button).setVisibility(View.VISIBLE);
		findViewById(R.id.controls_layout).setVisibility(View.VISIBLE);
		
		showDialog(DIALOG_SHARE_VIDEO);
	}
	
	/**
	 * The back key first exits replay mode. With no fragments shown, the banner controller may
	 * consume it; otherwise default handling runs.
	 */
	@Override
	public void onBackPressed()
	{
		if (animationEngine != null && animationEngine.isReplayMode())
		{
			endReplay();
			checkButton.setChecked(false);
		}
		else if (getSupportFragmentManager().getBackStackEntryCount() == 0 && bannerController.onBackPressed())
		{			
			//Do nothing
		}
		else
		{
			super.onBackPressed();
		}
	}

	/**
	 * Shares the rendered video, rendering it first if it does not exist yet.
	 */
	void shareVideo(Share share)
	{
		// A rendered file that exists and is not empty is shared directly, without rendering
		// again.
		if (FileUtils.isFileExistNonEmpty(videoPath))
		{
			share.execute(videoPath, this);
		}
		else if (generateVideoController == null)
		{
			videoPath = FileUtils.getTempVideoPath(this);
			// Copies the recorded fragments into an array for the task. videoFragments must
			// already have been set by finishVideoRecording.
			VideoFragment[] fragments = videoFragments.toArray(new VideoFragment[0]);
			GenerateVideoTask task = new GenerateVideoTask(getApplicationContext(), videoWidth, videoHeight, share, fragments, videoSplashPath, videoPath);
			// The controller must be assigned before showDialog, because creating
			// DIALOG_RENDER_PROGRESS calls generateVideoController.getDialog.
			generateVideoController = new GenerateVideoController(task, this);
			showDialog(DIALOG_RENDER_PROGRESS);
			generateVideoController.start();
		}
	}

	/**
	 * Starts the frame log before the scene recording so that frames are logged from the moment
	 * audio recording begins.
	 */
	void startVideoRecording()
	{
		frameLogController.startRecording();
		sceneController.startRecording();
		statisticsManager.logStartRecording();
	}

	/**
	 * Stops audio and recording, finishes any aux animation and pauses the engine before the frame
	 * log is read. The share dialog appears at once if the WAV file is complete; otherwise it
	 * appears after samplesWritten.
	 */
	void finishVideoRecording()
	{
		statisticsManager.logStopRecording();
		sceneController.stopAnyAudio();
		sceneController.stopRecording();
		auxButtonsController.finishCurrentAnimation();
		animationEngine.pause(true);
		// new LinkedList copies the fragment references before the frame log is stopped, dumped
		// and cleaned, so the list kept here is separate from the log's own collection.
		videoFragments = new LinkedList<VideoFragment>(frameLogController.getFrameLog().getVideoFragments());
		frameLogController.stopRecording();
		frameLogController.getFrameLog().dump();
		frameLogController.clean();
		
		// If the writer has not finished, this activity becomes its listener and an audio progress
		// dialog is shown until samplesWritten posts the next step.
		WavFileWriter wavFileWriter = sceneController.getWavFileWriter();
		if (wavFileWriter.isFinished())
		{
			showDialog(DIALOG_SHARE_VIDEO);
		}
		else
		{
			// Wait until the audio is written, see samplesWritten()
			wavFileWriter.setListener(this);
			showDialog(DIALOG_AUDIO_PROGRESS);
		}
	}

	/**
	 * These runnables are held in fields so that handler.removeCallbacks can cancel the same
	 * instance that postDelayed scheduled.
	 */
	private final Runnable samplesWrittenTask = new SamplesWrittenRunnable(this);
	final Runnable delayedResumeTask = new DelayedResumeRunnable(this);

	private Runnable audioErrorTask = new AudioInputErrorRunnable(this);

	/**
	 * Writer callback. runOnUiThread runs the task immediately on the UI thread, or posts it there
	 * when called from another thread.
	 */
	@Override
	public void samplesWritten()
	{
		runOnUiThread(samplesWrittenTask);
	}

	/**
	 * The listening-frame update is retried on every scene start until it succeeds and the
	 * preference is set to true. Push storage is created and loaded from file only once. UI work
	 * is moved to SceneStartedRunnable on the UI thread.
	 */
	@Override
	public void onSceneStarted()
	{
		if (!preferencesHelper.getBoolean("key_listening_updated", false))
		{
			boolean succeded = animationEngine.updateListeningFrame(skinsManager);
			if (succeded)
			{
				preferencesHelper.setBoolean("key_listening_updated", true);
			}
		}
		
		if (pushStorage == null)
		{
			pushStorage = new PushStorage(this);
			pushStorage.loadFromFile();
		}
		
		runOnUiThread(new SceneStartedRunnable(this));
	}	


	private FrameLogController.FrameLogListener frameLogListener = new RecordingFrameLogListener(this);
	/**
	 * Audio input errors are moved to the UI thread through the shared audioErrorTask.
	 */
	@Override
	public void onAudioInputError()
	{
		runOnUiThread(audioErrorTask);
	}

	/**
	 * The gallery button opens VideoGalleryActivity and the offers button opens the Tapjoy offer
	 * wall; any other view id is ignored.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.gallery_button:
				Intent intent = new Intent(getApplicationContext(), VideoGalleryActivity.class);
				startActivity(intent);
				break;
			case R.id.offers_button:
				TapjoyConnect.getTapjoyConnectInstance().showOffers();
				break;
			default:
				break;
		}
	}

	/**
	 * Does nothing until onCreate has built the animation engine. The first start creates and
	 * starts the SceneController; later starts notify it only when no fragment is shown.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
		if (animationEngine != null)
		{
			if (sceneController != null)
			{
				if (getSupportFragmentManager().getBackStackEntryCount() == 0)
					sceneController.onStartActivity();
			}
			else
			{
				sceneController = new SceneController(animationEngine, this.getApplicationContext(), InternalSoundPlayer.getInstance(this), statisticsManager, preferencesHelper);
				sceneController.start(this);
			}

			// The screen-state receiver is created once and then updated and registered on every
			// start. onStop unregisters it.
			if (screenStateReceiver == null)
			{
				screenStateReceiver = new ScreenStateReceiver(this);
			}

			screenStateReceiver.setSceneController(sceneController);
			screenStateReceiver.setSceneStarted(sceneStarted);
			screenStateReceiver.register();
			
			// The frame log controller is created once and reused; the engine's frame listener is
			// reset to it on every start.
			if (frameLogController == null)
			{
				frameLogController = new FrameLogController(sceneController, auxButtonsController, frameLogListener);
			}			

			animationEngine.setOnFrameChangedListener(frameLogController);

			checkButton.setOnClickListener(new CheckButtonClickListener(this));
			
			bannerController.onActivityResume();
			purchaseController.onActivityStart();
			
			if (closeAllFragments) {
				while (getSupportFragmentManager().popBackStackImmediate());
				closeAllFragments = false;
			}
			
			// Asks Tapjoy for the current points; the answer arrives in getUpdatePoints.
			TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
		}
	}

	/**
	 * Only acts on the installed path. It pauses the scene, controllers and aux buttons and
	 * cancels any pending delayed-resume task so that it cannot fire while paused.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		
		if (sceneController != null)
		{
			sceneController.pause();
			
			bannerController.onActivityPause();
			purchaseController.onActivityPause();
			auxButtonsController.onActivityPause();
			
			handler.removeCallbacks(delayedResumeTask);
			try{
			unregisterReceiver(updateReceiver);
			}catch(Exception e){
				e.printStackTrace();
			}
		}

	}

	/**
	 * Acts only when no fragment is shown. Without window focus, a started scene is paused rather
	 * than resumed, and onWindowFocusChanged resumes it later. The delayed-resume task runs 4000
	 * ms after resuming.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		
		if (sceneController != null && getSupportFragmentManager().getBackStackEntryCount() == 0)
		{
			if (this.hasWindowFocus())
			{
				sceneController.resume();
			}
			else
			{
				if (sceneStarted)
				{
					sceneController.pause();
				}				
			}
			
			if (updateReceiver != null){
				registerReceiver(updateReceiver, new IntentFilter(COM_POTYOMKIN_UPDATE_BOTTOM));
			}
			
			handler.postDelayed(delayedResumeTask, 4000L);
			TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
		}

	}

	/**
	 * Adds the statistics state to the bundle before the superclass saves the rest.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		if (outState == null)
		{
			outState = new Bundle();
		}
		
		if (statisticsManager != null)
		{
			statisticsManager.onSaveInstanceState(outState);
		}
		
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle inState)
	{
		if (inState != null)
		{		
			if (statisticsManager != null)
			{
				statisticsManager.onRestoreInstanceState(inState);
			}	
			
			super.onRestoreInstanceState(inState);
		}
	}

	/**
	 * Dialogs that need arguments. The watch-URL confirmation is built only when args contain
	 * key_watch_url; otherwise the superclass default is returned. The purchase, coming-soon and
	 * downloading dialogs look up the animation by the extra_aux_animation_id argument.
	 */
	@Override
	protected Dialog onCreateDialog(int id, Bundle args)
	{
		Dialog dialog = null;	
		if (id == DIALOG_SHARE_VIDEO_CONFIRMATION)
		{
			if (args == null)
			{
				dialog = super.onCreateDialog(id, args);				
			}
			else
			{				
				final String watchUrl = args.getString("key_watch_url");
				
				if (watchUrl == null)
				{
					dialog = super.onCreateDialog(id, args);
				}
				else
				{				
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setCancelable(false);
					builder.setMessage(R.string.video_title_dialog_message);				
					builder.setPositiveButton(android.R.string.ok, new WatchUrlConfirmListener(this, watchUrl));
					builder.setNegativeButton(android.R.string.no, new WatchUrlDeclineListener(this));
					dialog = builder.create();
				}
			}
		}
		else if (id == PAY_FOR_ANIMATION_DIALOG)
		{	
			String animPid = args.getString("extra_aux_animation_id");
			boolean comingSoon = args.getBoolean("extra_aux_animation_installed");
			dialog = PaymentConfirmationDialogFactory.getPurchaseDialog(this, this, auxButtonsController.getAnimationInfo(animPid), purchaseController, comingSoon, preferencesHelper, animPid);
		}
		else if(id == DIALOG_UPLOAD_TO_YOUTUBE){
			dialog = DialogFactory.getYouTubeUploadAlert(this, args);
		}
		else if (id == DIALOG_ANIMATION_COMING_SOON)
		{
			String animPid = args.getString("extra_aux_animation_id");
			dialog = PaymentConfirmationDialogFactory.getCommingSoonDialog(this, auxButtonsController.getAnimationInfo(animPid));
		}
		else if(id == DIALOG_ANIMATION_DOWNLOADING)
		{			
			String animPid = args.getString("extra_aux_animation_id");
			dialog = PaymentConfirmationDialogFactory.getDownloadingDialog(this, this, auxButtonsController.getAnimationInfo(animPid), purchaseController.getProductManager(), skinsManager, auxButtonsController.getAuxAnimationManager());
		}
		else if(id == PUSH_STORY_MAGAZINE)
		{
			dialog = PushStoryFactory.getMagazineStory(this, args, new MagazineStoryListener(this, args));
		}
		else
		{
			dialog = super.onCreateDialog(id, args);
		}

		return dialog;
	}

	/**
	 * Dialogs without arguments. The activity keeps each created dialog under its id until
	 * removeDialog is called, so dialogs that depend on changing state are removed after use.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = null;

		switch (id)
		{
		case DIALOG_AUDIO_PROGRESS:
		{
			ProgressDialog progressDialog = new ProgressDialog(this);
			dialog = progressDialog;
			progressDialog.setMessage(getString(R.string.audio_progress_message));
			break;
		}
		case MICE_DIALOG:
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.mic_dialog_message));
			builder.setOnKeyListener(new MicDialogKeyListener());
			dialog = builder.create();
			break;
		}
		case DIALOG_INSTALLATION_CONFIRMATION:
		{
			dialog = InstallationConfirmationFactory.getDialog(this, new InstallationConfirmationDialogListener(this));
			break;
		}
		case DIALOG_INSTALLATION_PROGRESS:
		{
			dialog = InstallationProgressFactory.getDialog(this, new InstallationProgressDialogListener(this));
			break;
		}
		case DIALOG_INSTALLATION_ERROR:
		{
			dialog = InstallationErrorFactory.getDialog(this, new InstallationErrorDialogListener(this));
			break;
		}
		case DIALOG_ENTER_VIDEO_ID:
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(false);
			builder.setMessage(R.string.share_dialog_message);
			builder.setPositiveButton(android.R.string.ok, new ShareDialogOkListener());

			dialog = builder.create();
			break;
		}
		case DIALOG_RENDER_PROGRESS:
		{
			// Depends on a live generateVideoController; shareVideo assigns it before showing this
			// id.
			dialog = generateVideoController.getDialog(this);
			break;
		}
		case DIALOG_SHARE_VIDEO:
		{
			dialog = VideoActionsFactory.getDialog(this, new VideoActionsDialogListener(this));
			break;
		}
		default:
		{
			dialog = super.onCreateDialog(id);
		}
		}

		return dialog;
	}

	/**
	 * Releases the scene, sound player, statistics, listeners and controllers, and deletes the
	 * temporary rendered video at videoPath.
	 */
	@Override
	protected void onDestroy()
	{
		if (sceneController != null)
		{
			sceneController.onActivityDestroy();
			sceneController = null;
		}
		if (soundPlayer != null)
		{
			soundPlayer.stop();
			soundPlayer = null;
		}

		FileUtils.delete(videoPath);
				
		if (statisticsManager != null)
		{
			statisticsManager.stop();
			statisticsManager = null;
		}
		
		frameLogController = null;

		if (surfaceView != null)
		{
			surfaceView.setOnTouchListener(null);
			surfaceView = null;
		}
		
		if (bannerController != null)
		{
			bannerController.onActivityDestroy();
			bannerController = null;
		}
				
		if (animationEngine != null)
		{				
			animationEngine.onActivityDestroyed();
		}

		animationEngine = null;

		if (auxButtonsController != null)
		{
			auxButtonsController.onActivityDestroy();
			auxButtonsController = null;
		}
		
		if (interactivityListener != null)
		{			
			interactivityListener.onActivityDestroy();
		}
		
		interactivityListener = null;
		
		if (purchaseController != null)
		{			
			purchaseController.getProductManager().setPurchaseListener(null);
		}
		
		getSupportFragmentManager().removeOnBackStackChangedListener(this);

		if (updateReceiver != null)
		{
			try
			{
				// Throws if the receiver is not currently registered; the exception is swallowed
				// here.
				unregisterReceiver(updateReceiver);
			}
			catch (Exception e)
			{
				// Receiver is already unregistered
			}
		}

		super.onDestroy();
	}

	/**
	 * Stops the scene and purchases, unregisters the screen receiver, and detaches the
	 * installation progress listener before the activity stops.
	 */
	@Override
	protected void onStop()
	{
		if (sceneController != null)
		{
			sceneController.onActivityStop();
		}

		if (purchaseController != null)
		{			
			purchaseController.onActivityStop();
		}

		if (screenStateReceiver != null)
		{
			screenStateReceiver.unRegister();
		}
		
		if (installationManager != null)
		{			
			installationManager.setInstallationProgressListener(null);
		}

		if (updateReceiver != null)
		{
			try
			{
				unregisterReceiver(updateReceiver);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		super.onStop();
	}
	
	private static final int REQUEST_CODE_EMAIL_SEND = 32;
	private static final int REQUEST_CODE_VK_POST = 44;

	/**
	 * Only the request code is checked: any result for the email or VK request codes is logged as
	 * OK, whatever resultCode is.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == REQUEST_CODE_EMAIL_SEND)
		{
			statisticsManager.logVideoSendByEmail(StatisticParameterValue.OK);
		}
		
		else if ( requestCode == REQUEST_CODE_VK_POST) {
			statisticsManager.logVideoPostToVK(StatisticParameterValue.OK);
		}
		
		else
		{
			super.onActivityResult(requestCode, resultCode, data);
		}

	}
	
	/**
	 * Ids passed to showDialog and matched in the two onCreateDialog methods; each value must be
	 * distinct.
	 */
	private static final int DIALOG_AUDIO_PROGRESS = 1;
	private static final int MICE_DIALOG = 3;
	private static final int DIALOG_INSTALLATION_CONFIRMATION = 4;
	private static final int DIALOG_INSTALLATION_PROGRESS = 5;
	private static final int DIALOG_INSTALLATION_ERROR = 6;
	private static final int DIALOG_ENTER_VIDEO_ID = 8;
	private static final int DIALOG_RENDER_PROGRESS = 9;
	private static final int DIALOG_SHARE_VIDEO = 10;
	private static final int DIALOG_SHARE_VIDEO_CONFIRMATION = 11;
	private static final int PAY_FOR_ANIMATION_DIALOG = 12;
	private static final int DIALOG_ANIMATION_COMING_SOON = 13;
	private static final int DIALOG_ANIMATION_DOWNLOADING = 16;
	private static final int DIALOG_UPLOAD_TO_YOUTUBE = 15;
	private static final int PUSH_STORY_MAGAZINE = 17;


	/**
	 * Clears the controller so that another render may start, and removes the progress dialog so
	 * that the next render builds a new one from the new controller before sharing.
	 */
	@Override
	public void onGenerateVideoDone(Share share)
	{
		generateVideoController = null;
			
		removeDialog(DIALOG_RENDER_PROGRESS);
		
		if (videoPath != null)
		{	
			share.execute(videoPath, this);
		}

	}

	/**
	 * Deletes any partial output and clears videoPath, so the next shareVideo renders from scratch
	 * instead of sharing an incomplete file.
	 */
	@Override
	public void onGenerateVideoCancel(Share share)
	{
		generateVideoController = null;
		
		removeDialog(DIALOG_RENDER_PROGRESS);
		
		if (videoPath != null)
		{
			File sourceFile = new File(videoPath);
			sourceFile.delete();
			
			videoPath = null;
		}
	}
	
	@Override
	public void onGenerateVideoAbort(Share share)
	{
		onGenerateVideoCancel(share);
	}
	
	/**
	 * Returns idleCodes for the top request and null otherwise.
	 */
	@Override
	public Set<String> getDispatchedCodes(boolean top)
	{
		return top ? idleCodes : null;
	}

	/**
	 * One-shot listener: it unregisters itself on the first animation start.
	 */
	@Override
	public void onAnimationStart()
	{
		animationEngine.removeOnAnimationStartListener(this);	
	}

	/**
	 * Pauses frame logging while the voice chooser is open; onVoiceChooserClosed resumes it.
	 */
	public void onVoiceChooserOpened()
	{
		frameLogController.pause();
	}

	public void onVoiceChooserClosed()
	{
		frameLogController.resume();
	}

	@Override
	public void onInteractivityEvent(InteractivityType type)
	{
		// Interactivity events need no handling here
	}

	/**
	 * Removes the purchase dialog so that the next showDialog builds it again with fresh
	 * arguments.
	 */
	@Override
	public void onCancel()
	{
		removeDialog(PAY_FOR_ANIMATION_DIALOG);
	}
		
	private final Runnable backStackTask = new BackStackOpenedRunnable(this);

	/**
	 * A count of 1 covers both the first fragment being pushed and a pop from two fragments down
	 * to one. In either case the scene, banners and aux buttons are paused and the delayed resume
	 * is cancelled. A count of 0 shows the toolbar, resumes the scene and schedules the delayed
	 * resume 4000 ms later.
	 */
	@Override
	public void onBackStackChanged()
	{
		int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();

		if (backStackEntryCount == 1)
		{
			runOnUiThread(backStackTask);
			
			if (sceneController != null) sceneController.pause();
			
			bannerController.onActivityPause();
			handler.removeCallbacks(delayedResumeTask);
			auxButtonsController.onActivityPause();
		}
		else if (backStackEntryCount == 0)
		{
			auxButtonsController.displayToolbar();

			if (sceneController != null)
			{
				sceneController.resume();
				handler.postDelayed(delayedResumeTask, 4000L);
			}
		}
	}

	public SceneController getSceneController()
	{
		return sceneController;
	}
	
	public PurchaseController getPurchaseController()
	{
		return purchaseController;
	}
	
	public SkinsManager getSkinManager()
	{
		return skinsManager;
	}

	/**
	 * Changes the skin path on the engine's current animation set.
	 */
	public void updateAnimationSet(String skinPath)
	{
		animationEngine.getAnimationSet().setSkinPath(skinPath);
	}
	
	public void updateAnimationLayers()
	{

	}
		
	public boolean isSceneStarted() {
		return sceneStarted;
	}
	
	public AuxAnimationsButtonController getAuxAnimationButtonsController()
	{
		return auxButtonsController;
	}
	
	/**
	 * Tapjoy callback after getTapPoints: the reported points replace the stored coin count.
	 */
	@Override
	public void getUpdatePoints(String referrer, int points) {
		preferencesHelper.setCoinsCount(points);
	}
	
	/**
	 * On failure the stored coin count is left unchanged.
	 */
	@Override
	public void getUpdatePointsFailed(String error) {
	}
}
