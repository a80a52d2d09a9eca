/*
 * Holds the category and affiliation strings for purchase logging. StatisticsService passes
 * CATEGORY_CONTENT and Affiliation.FOX_STORE, and the category also ends up in the Flurry event
 * name, as "buy_" plus the category.
 */
package com.solvoro.talkingfox.statistics;

/**
 * Contains constants for statistics logging.
 */
public interface TransactionConstants {
    public static final String CATEGORY_COINS = "Coins";
    public static final String CATEGORY_CONTENT = "Content";

    /**
     * Values for a transaction's affiliation.
     */
    public interface Affiliation {

        public static final String GOOGLE_PLAY = "Google Play";
        public static final String FOX_STORE = "Fox store";
        public static final String FEED_BACK = "Feedback ";
        public static final String SMS_PAY = "Sms pay";
        public static final String OFFER_WALL = "Fox Offerwall";
    }
}
