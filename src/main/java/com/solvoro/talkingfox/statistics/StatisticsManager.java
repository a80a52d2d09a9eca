/*
 * Collects app analytics and forwards each record to Google Analytics and Flurry, each switched on
 * by its own boolean resource. Public log methods build a StatisticsEvent or TransactionEvent and
 * post it as a message to a Handler bound to the main looper. handleMessage, running on that
 * thread, dispatches by StatisticsMessageType, so all tracker calls happen on one thread in
 * posting order. start() must be posted before events, so that the START case opens sessions and
 * creates the tracker, and stop() posts STOP to flush and end them. Recording times, the last
 * promo method and the selected paid animation are kept in fields between calls.
 */
package com.solvoro.talkingfox.statistics;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.flurry.android.FlurryAgent;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.android.apps.analytics.Item;
import com.google.android.apps.analytics.Transaction;
import com.solvoro.talkingfox.R;
import com.solvoro.talkingfox.preferences.PreferencesHelper;
import com.solvoro.talkingfox.util.StringUtils;
import com.solvoro.youtube.util.ApplicationUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as its own Handler callback, so every message posted through handler comes back into
 * handleMessage.
 */
public class StatisticsManager implements Handler.Callback {
    private static final String TAG = StatisticsManager.class.getSimpleName();

    /**
     * One shared empty map passed as params by every event that carries none; nothing in this
     * class writes to it after creation.
     */
    private static Map<String, String> EMPTY_PARAMS = new HashMap<String, String>();
    /**
     * Both start at -1; recordStartTime is set by logStartRecording and recordingLength by
     * logStopRecording. The video events report recordingLength as it stands, so they send "-1"
     * until a recording has been stopped.
     */
    private long recordStartTime = -1, recordingLength = -1;
    /**
     * Default meaning no paid animation was chosen; onSaveInstanceState skips saving while it
     * holds this value.
     */
    private String selectedAnimation = "unknown";
    private Context context;
    private GoogleAnalyticsTracker tracker;
    /**
     * promoMethod remembers the method passed to the latest logPromoShown, so logPromoAppSelected
     * can attach it; it stays "unknown" until then.
     */
    private String version, packageName, promoMethod="unknown";
    private Handler handler;
    /**
     * Set only by stop() and read only by isStopped(); handleMessage does not consult it.
     */
    private boolean stopped=false;
    private final String flurryApiKey, analyticsKey;
    private final boolean flurryEnabled, analyticsEnabled;
    private boolean debuggable;
    private PreferencesHelper preferences;

    public StatisticsManager(final Context context, final PreferencesHelper preferences) {
    	if(context==null){
    		throw new IllegalArgumentException("context null!!!"); 
    	}
    	this.context=context;
        if (preferences == null) {
            throw new IllegalArgumentException("preferences null");
        }
        ApplicationUtils applicationUtils = new ApplicationUtils(context);
        this.preferences = preferences;
        handler = new Handler(Looper.getMainLooper(), this);
        version = applicationUtils.getVersion();
        packageName=applicationUtils.getPackageName();
        debuggable = applicationUtils.isDebuggable();

        // A debuggable build reads the test key resources and a release build the regular ones, so
        // debug traffic is reported under different keys.
        flurryApiKey = context.getString(debuggable ? R.string.test_flurry_statistics_code : R.string.flurry_statistics_code);
        analyticsKey = context.getString(debuggable ? R.string.test_GA_code : R.string.ga_statistics_code);
        // Each back end is switched on or off by its own boolean resource, and handleMessage
        // checks the matching flag before each call to that back end.
        flurryEnabled = context.getResources().getBoolean(R.bool.flurry_statistics_enabled);
        analyticsEnabled = context.getResources().getBoolean(R.bool.ga_statistics_enabled);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // fromValue throws IllegalArgumentException for a what code that matches no constant, so
        // such a message fails here and never reaches the switch.
        StatisticsMessageType type = StatisticsMessageType.fromValue(msg.what);

        switch (type) {
            case START:
                if (analyticsEnabled) {
                    // The tracker is assigned only here, so the STOP, EVENT, TRANSACTION and
                    // REFERRER_EVENT cases rely on a START message having been handled first.
                    tracker = GoogleAnalyticsTracker.getInstance();
                    tracker.setProductVersion(packageName, version);
                    tracker.startNewSession(analyticsKey, 60, context.getApplicationContext());
                    // A null referrer leaves the tracker's referrer unset, while an empty one is
                    // still passed to setReferrer.
                    String referrerString = preferences.getReferrerString();
                    if (referrerString != null) {
                        tracker.setReferrer(referrerString);
                    }
                    tracker.trackPageView("ApplicationUI");
                    tracker.dispatch();

                }
                if (flurryEnabled) {
                    FlurryAgent.setVersionName(version);
                    FlurryAgent.setLogEnabled(debuggable);
                    FlurryAgent.onStartSession(context, flurryApiKey);
                }
                // The install referrer is reported once: the sent flag is set only in the
                // REFERRER_EVENT case, after both back ends have logged it. An empty or missing
                // referrer leaves the flag unset, so this check repeats on every start.
                if (!preferences.isReferrerStringSent()) {
                    String referrerString = preferences.getReferrerString();
                    if (StringUtils.isEmpty(referrerString)) {
                        // This break leaves the switch and skips the referrer event; handleMessage
                        // then returns true, as for other handled messages.
                        break;
                    }
                    // The parsed key/value pairs become the Flurry params, and the raw referrer
                    // becomes the Analytics label.
                    Map<String, String> map = parseReferrerParams(referrerString);
                    StatisticsEvent event = new StatisticsEvent("System",
                            "Install", map,
                            "Install",
                            referrerString);
                    // Posted back to the same handler instead of being logged inline, so it is
                    // handled after messages already queued and after the sessions opened above.
                    handler.obtainMessage(StatisticsMessageType.REFERRER_EVENT.getValue(), event).sendToTarget();
                }
                break;

            case STOP:
                if (analyticsEnabled) {
                    // dispatch runs before stopSession, so hits queued since the last dispatch are
                    // sent before the session ends.
                    tracker.dispatch();
                    tracker.stopSession();
                }
                if (flurryEnabled) {
                    FlurryAgent.onEndSession(context);
                }

                return true;

            // Normal events go to each enabled back end: Analytics gets category, action and label
            // with a numeric value taken from the "length" param, and Flurry gets the event name
            // and params.
            case EVENT:
                StatisticsEvent event = (StatisticsEvent) msg.obj;
                if (analyticsEnabled) {
                    trackAnalyticsEvent(event);
                }
                if (flurryEnabled) {
                    logFlurryEvent(event);
                }
                break;
            case TRANSACTION: {
                TransactionEvent transactionEvent = (TransactionEvent) msg.obj;
                if (analyticsEnabled) {
                    //Transaction start
                    Transaction.Builder builder = new Transaction.Builder(transactionEvent.getId(),transactionEvent.getPrice());
                    // Shipping and tax are reported as zero, with the item price passed as the
                    // transaction total.
                    builder.setShippingCost(0.0);
                    builder.setStoreName(transactionEvent.getAffiliation());
                    builder.setTotalTax(0.0);
                    Transaction transaction = builder.build();
                    tracker.addTransaction(transaction);
                    // One item with quantity 1 is added under the same id as the transaction,
                    // which ties it to that transaction; trackTransactions then sends both.
                    Item.Builder itemBuilder = new Item.Builder(transactionEvent.getId(),transactionEvent.getSKU(),transactionEvent.getPrice(),1L);
                    itemBuilder.setItemCategory(transactionEvent.getCategory());
                    itemBuilder.setItemName(transactionEvent.getName());
                    Item item = itemBuilder.build();
                    tracker.addItem(item);
                    tracker.trackTransactions();
                }
                if(flurryEnabled){
                    Map<String, String> buyEventParams = new HashMap<>();
                    // Locale.ENGLISH fixes a dot as the decimal separator and two decimals, which
                    // replace then turns into a comma: 1.5 becomes "1.50", then "1,50".
                    String price = String.format(Locale.ENGLISH,"%.02f", transactionEvent.getPrice()).replace('.',',');
                    // Product and Article join the name or the SKU with that price, e.g.
                    // "Hat:1,50". The event is named "buy_" plus the category, e.g. "buy_Content".
                    buyEventParams.put("Product",String.format("%s:%s",transactionEvent.getName(),price));
                    buyEventParams.put("Article",String.format("%s:%s",transactionEvent.getSKU(),price));
                    buyEventParams.put("Price", price);
                    FlurryAgent.logEvent("buy_"+transactionEvent.getCategory(),buyEventParams);
                }
            }

                return true;
            // Logged like an EVENT, then the referrer is marked as sent, so the START case will
            // not post it again.
            case REFERRER_EVENT:
                StatisticsEvent referrerEvent = (StatisticsEvent) msg.obj;
                if (analyticsEnabled) {
                    trackAnalyticsEvent(referrerEvent);
                }
                if (flurryEnabled) {
                    logFlurryEvent(referrerEvent);
                }
                preferences.setReferrersSent();
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Flurry gets the event name as its event id and the params map as it is; category, action and
     * label are not sent there.
     */
    private static void logFlurryEvent(StatisticsEvent event) {
        FlurryAgent.logEvent(event.getEvent(), event.getParams());
    }

    /**
     * Splits a query-style referrer on "&" and each part on "=", keeping only parts with exactly
     * one key and one value. Example: "utm_source=a&utm_medium=b&x&k=" gives {utm_source=a,
     * utm_medium=b}; "x" has no "=", and "k=" splits to one element because split drops trailing
     * empty strings. A later duplicate key overwrites an earlier one.
     */
    private static Map<String, String> parseReferrerParams(String referrer) {
        Map<String, String> params = new HashMap<String, String>();
        for (String s : referrer.split("&")) {
            try {
                String[] pair = s.split("=");
                if (pair.length == 2) {
                    params.put(pair[0], pair[1]);
                }
            } catch (Exception e) {//something goes wrong please ignore it
                continue;
            }
        }
        return params;
    }

    private void trackAnalyticsEvent(final StatisticsEvent event) {
        // Uses the "length" param as the event value: a recording length of "3500" sends 3500, and
        // events without that key send 0. The parsed long is cast to int, and a non-numeric value
        // makes Long.valueOf throw NumberFormatException.
        int length = event.getParams().isEmpty() || !event.getParams().containsKey("length")
                ? 0 : (int) Long.valueOf(event.getParams().get("length")).longValue();
        tracker.trackEvent(event.getCategory(),
                event.getAction(),
                event.getLabel(),
                length);
    }

    /**
     * Marks the manager stopped at once, while the flush and session end run later, when STOP is
     * handled.
     */
    public void stop() {
        stopped = true;
        handler.obtainMessage(StatisticsMessageType.STOP.getValue()).sendToTarget();
    }

    /**
     * Must be called before any log message is handled, because the START case creates the tracker
     * and opens the sessions.
     */
    public void start() {
        handler.obtainMessage(StatisticsMessageType.START.getValue()).sendToTarget();
    }

    /**
     * Like the log methods below, builds one event and posts it as EVENT; the tracker calls happen
     * later on the main thread in handleMessage.
     */
    public void logAppStarted() {
        String category = "System";
        String event = "Open_App";
        StatisticsEvent statisticsEvent = new StatisticsEvent(category, event, EMPTY_PARAMS, event, "");
        handler.obtainMessage(StatisticsMessageType.EVENT.getValue(), statisticsEvent).sendToTarget();
    }

    /**
     * The result value goes both into params, for Flurry, and into the label, for Analytics.
     */
    public void logDownloadAnimations(StatisticParameterValue value) {
        String category = "System";
        String Event = "Download_Animations";

        Map<String, String> params = new HashMap<String, String>();
        params.put("result", value.getValue());
        StatisticsEvent statisticsEvent = new StatisticsEvent(category, Event, params, Event, value.getValue());

        handler.obtainMessage(StatisticsMessageType.EVENT.getValue(), statisticsEvent).sendToTarget();
    }


    /**
     * The animation name serves as both event name and action, so a null or empty name makes the
     * StatisticsEvent constructor throw here on the caller's thread.
     */
    public void logAnimationStart(final String animation) {
        StatisticsEvent event = new StatisticsEvent("Animations", animation, EMPTY_PARAMS, animation, "");
        handler.obtainMessage(StatisticsMessageType.EVENT.getValue(), event).sendToTarget();
    }

    public void logListening() {
        StatisticsEvent event = new StatisticsEvent(
                "Voice",
                "Listen",
                EMPTY_PARAMS,
                "Listen",
                "");
        handler.obtainMessage(StatisticsMessageType.EVENT.getValue(), event).sendToTarget();
    }

    public void logTalking() {
        StatisticsEvent event = new StatisticsEvent("Voice",
                "Talking",
                EMPTY_PARAMS,
                "Talking",
                "");
        handler.obtainMessage(StatisticsMessageType.EVENT.getValue(), event).sendToTarget();
    }

    public void logStartRecording()
    {
        recordStartTime = Calendar.getInstance().getTimeInMillis();
        StatisticsEvent event = new StatisticsEvent("Video",
                "Video_rec_start",
                EMPTY_PARAMS,
                "rec_start",
                "");
        handler.obtainMessage(StatisticsMessageType.EVENT.getValue(), event).sendToTarget();
    }

    public void logStopRecording()
    {
        // Elapsed milliseconds since the last logStartRecording: a start at 10000 and a stop at
        // 13500 gives 3500. The value is kept for the later video play, save and share events.
        recordingLength = Calendar.getInstance().getTimeInMillis() - recordStartTime;
        Map<String,String> params = new HashMap<String, String>();
        params.put("length",
                Long.toString(recordingLength));
        StatisticsEvent event = new StatisticsEvent("Video",
                "Video_rec_stop",
                params,
                "rec_stop",
                "");
        handler.obtainMessage(StatisticsMessageType.EVENT.getValue(), event).sendToTarget();
    }

    /**
     * Reports the length of the last stopped recording, or "-1" if none has been stopped.
     */
    public void logVideoPlay() {
        Map<String,String> params = new HashMap<String, String>();
        params.put("length",
                Long.toString(recordingLength));
        StatisticsEvent event = new StatisticsEvent("Video",
                "Video_play",
                params,
                "play",
                "");
        handler.obtainMessage(StatisticsMessageType.EVENT.getValue(), event).sendToTarget();
    }

    public void logSaveToGallery() {
        Map<String,String> params = new HashMap<String, String>();
        params.put("length",
                Long.toString(recordingLength));
        StatisticsEvent event = new StatisticsEvent("Video",
                "Video_save",
                params,
                "save",
                "");
        handler.obtainMessage(StatisticsMessageType.EVENT.getValue(), event).sendToTarget();
    }

    /**
     * The share methods put the outcome in both the "result" param and the label, and the
     * recording length in "length", which Analytics also takes as the event value.
     */
    public void logVideoSendByEmail(StatisticParameterValue value) {
        Map<String,String> params = new HashMap<String, String>();
        params.put("result",
                value.getValue());
        params.put("length",
                Long.toString(recordingLength));
        StatisticsEvent event = new StatisticsEvent("Video",
                "Video_email",
                params,
                "email",
                value.getValue());
        handler.obtainMessage(StatisticsMessageType.EVENT.getValue(), event).sendToTarget();
    }

    public void logVideoPostToVK(StatisticParameterValue value) {
        Map<String,String> params = new HashMap<String, String>();
        params.put("result",
                value.getValue());
        params.put("length",
                Long.toString(recordingLength));
        StatisticsEvent event = new StatisticsEvent("Video",
                "Video_VK",
                params,
                "VK",
                value.getValue());
        handler.obtainMessage(StatisticsMessageType.EVENT.getValue(), event).sendToTarget();
    }

    public void logVideoPostToYoutube(StatisticParameterValue value) {
        Map<String,String> params = new HashMap<String, String>();
        params.put("result",
                value.getValue());
        params.put("length",
                Long.toString(recordingLength));
        StatisticsEvent event = new StatisticsEvent("Video",
                "Video_YouTube",
                params,
                "YouTube",
                value.getValue());
        handler.obtainMessage(StatisticsMessageType.EVENT.getValue(), event).sendToTarget();
    }

    public void logVideoPostToFacebook(StatisticParameterValue value) {
        Map<String,String> params = new HashMap<String, String>();
        params.put("result",
                value.getValue());
        params.put("length",
                Long.toString(recordingLength));
        StatisticsEvent event = new StatisticsEvent("Video",
                "Video_FB",
                params,
                "FB",
                value.getValue());
        handler.obtainMessage(StatisticsMessageType.EVENT.getValue(), event).sendToTarget();
    }

    public void logVideoShareYoutubeLink(StatisticParameterValue value) {
        Map<String,String> params = new HashMap<String, String>();
        params.put("length",
                Long.toString(recordingLength));
        params.put("result",
                value.getValue());

        StatisticsEvent event = new StatisticsEvent("Video",
                "Video_share_link",
                params,
                "share_link",
                value.getValue());
        handler.obtainMessage(StatisticsMessageType.EVENT.getValue(), event).sendToTarget();
    }
    /* Users video statistics */
    public void logViewBestVideos() {

        StatisticsEvent event = new StatisticsEvent("UsersVideo",
                "UsersVideo_best",
                EMPTY_PARAMS,
                "best",
                "");
        handler.obtainMessage(StatisticsMessageType.EVENT.getValue(), event).sendToTarget();
    }

    public void logViewNewVideos() {

        StatisticsEvent event = new StatisticsEvent("UsersVideo",
                "UsersVideo_new",
                EMPTY_PARAMS,
                "new",
                "");
        handler.obtainMessage(StatisticsMessageType.EVENT.getValue(), event).sendToTarget();
    }


    public void logViewTopVideos() {
        StatisticsEvent event = new StatisticsEvent("UsersVideo",
                "UsersVideo_favorites",
                EMPTY_PARAMS,
                "favorites",
                "");
        handler.obtainMessage(StatisticsMessageType.EVENT.getValue(), event).sendToTarget();
    }

    public void logWatchVideo() {

        StatisticsEvent event = new StatisticsEvent("UsersVideo",
                "UsersVideo_play",
                EMPTY_PARAMS,
                "play",
                "");
        handler.obtainMessage(StatisticsMessageType.EVENT.getValue(), event).sendToTarget();
    }

    public void logDislikeVideo() {

        StatisticsEvent event = new StatisticsEvent("UsersVideo",
                "UsersVideo_dislike",
                EMPTY_PARAMS,
                "dislike",
                "");
        handler.obtainMessage(StatisticsMessageType.EVENT.getValue(), event).sendToTarget();
    }

    public void logLikeVideo() {

        StatisticsEvent event = new StatisticsEvent("UsersVideo",
                "UsersVideo_like",
                EMPTY_PARAMS,
                "like",
                "");
        handler.obtainMessage(StatisticsMessageType.EVENT.getValue(), event).sendToTarget();
    }

    public void logPromoShown(String method) {
    	promoMethod=method;
    	Map<String, String> params = new HashMap<String, String>();
        params.put("method", method);
        StatisticsEvent event = new StatisticsEvent("Friends",
                "Friends_show",
                params,
                "show",
                method);
        handler.obtainMessage(StatisticsMessageType.EVENT.getValue(), event).sendToTarget();
    }

    /**
     * Pairs the chosen app with the method from the latest logPromoShown, or "unknown" if none was
     * logged.
     */
    public void logPromoAppSelected(String app) {
    	Map<String, String> params = new HashMap<String, String>();
        params.put("app", app);
        params.put("method", promoMethod);
        StatisticsEvent event = new StatisticsEvent("Friends",
                "Friends_go2app",
                params,
                "go2app",
                app);
        handler.obtainMessage(StatisticsMessageType.EVENT.getValue(), event).sendToTarget();
    }

    /**
     * The push id is both param and label and is not checked, because the constructor checks only
     * category, event and params.
     */
    public void logPushTap(String pushId) {
    	Map<String, String> params = new HashMap<String, String>();
        params.put("push_id", pushId);
        StatisticsEvent event = new StatisticsEvent("Push",
                "Push_tap",
                params,
                "tap",
                pushId);
        handler.obtainMessage(StatisticsMessageType.EVENT.getValue(), event).sendToTarget();
    }
    
    public void logPushShow(String pushId) {
    	Map<String, String> params = new HashMap<String, String>();
        params.put("push_id", pushId);
        StatisticsEvent event = new StatisticsEvent("Push",
                "Push_show",
                params,
                "show",
                pushId);
        handler.obtainMessage(StatisticsMessageType.EVENT.getValue(), event).sendToTarget();
    }

    /**
     * Action and label are empty strings, so Analytics receives only the category with empty
     * action and label.
     */
    public void logBannerClicked() {
        StatisticsEvent event = new StatisticsEvent("Banner",
                "Banner",
                EMPTY_PARAMS,
                "",
                "");
        handler.obtainMessage(StatisticsMessageType.EVENT.getValue(), event).sendToTarget();
    }

    /**
     * Rejecting null or empty keeps an empty value out of the anim param and action that
     * logAnimationBuy sends.
     */
    public void setSelectedPayedAnimation(final String animationsSequence) {
        if (StringUtils.isEmpty(animationsSequence)) {
            throw new IllegalArgumentException("animationsSequence can't be null or empty");
        }
        selectedAnimation = animationsSequence;
    }

    /**
     * Reports the animation from the last setSelectedPayedAnimation, or "unknown" if none was set,
     * as both the anim param and the action, with the result as the label.
     */
    public void logAnimationBuy(String result) {
    	Map<String, String> params = new HashMap<String, String>();
        params.put("anim", selectedAnimation);
        params.put("result", result);
        StatisticsEvent event = new StatisticsEvent("Buy_anim",
                "Buy_anim",
                params,
                selectedAnimation,
                result);
        handler.obtainMessage(StatisticsMessageType.EVENT.getValue(), event).sendToTarget();
    }

    public void logAnimationBuySuccess(String result) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("result", result);
        StatisticsEvent event = new StatisticsEvent("Buy_anim_success",
                "Buy_anim_success",
                params,
                "Buy_anim_success",
                result);
        handler.obtainMessage(StatisticsMessageType.EVENT.getValue(), event).sendToTarget();
    }

    /**
     * Posted as TRANSACTION; the TransactionEvent constructor validates the arguments first, so
     * bad input throws here on the caller's thread.
     */
    public void logProductPurchase(String affiliation, double price, String SKU, String name, String category) {
    	TransactionEvent event =new TransactionEvent(affiliation,price,SKU,name,category);
        handler.obtainMessage(StatisticsMessageType.TRANSACTION.getValue(), event).sendToTarget();
    }

    /**
     * Saves only a real selection; while it is still "unknown" nothing is written, and a restore
     * then leaves the default in place.
     */
    public void onSaveInstanceState(Bundle outState) {
        if(selectedAnimation!=null&&!selectedAnimation.equals("unknown")){
        outState.putString("SELECTED_ANIMATION_SEQUENCE", selectedAnimation);
    }}

    /**
     * Overwrites selectedAnimation only when the key exists, so a bundle without it keeps the
     * current value.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("SELECTED_ANIMATION_SEQUENCE")) {
            selectedAnimation = savedInstanceState.getString("SELECTED_ANIMATION_SEQUENCE");
        }
    }

    /**
     * Reports whether stop() was called, even if the STOP message has not been handled yet.
     */
    public boolean isStopped() {
        return stopped;
    }
}
