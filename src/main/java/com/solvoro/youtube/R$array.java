package com.solvoro.youtube;

/**
 * Array IDs under type 0x06, entries 0x00 to 0x10, seventeen in all. Field order is alphabetical
 * and says nothing about entry order: aux_animation_downloadable is entry 0x03 but
 * aux_animation_icons is 0x09.
 */
public final class R$array {
    /**
     * Each ID names a whole array. Its element type decides whether getStringArray, getIntArray or
     * obtainTypedArray fits, and the ID does not record that type.
     */
    public static final int aux_animation_downloadable=0x7f060003;
    public static final int aux_animation_icons=0x7f060009;
    public static final int aux_animation_new_sequences=0x7f060002;
    public static final int aux_animation_previews=0x7f060004;
    public static final int aux_animation_sequences_with_delay=0x7f060005;
    public static final int aux_animation_sequences_with_sounds=0x7f060006;
    public static final int aux_animation_sequences_with_sounds_sound_names=0x7f060007;
    public static final int aux_animation_type_sequences=0x7f060008;
    public static final int aux_animation_urls=0x7f06000a;
    public static final int market_product_cost=0x7f06000d;
    public static final int market_product_id_in_category=0x7f06000c;
    public static final int market_product_ids=0x7f06000b;
    public static final int offerwall_item_descriptions=0x7f060010;
    public static final int offerwall_item_icons=0x7f06000f;
    public static final int offerwall_item_ids=0x7f06000e;
    public static final int youtube_upload_keywords=0x7f060000;
    public static final int youtube_video_search_keywords=0x7f060001;
    public R$array(){}
}
