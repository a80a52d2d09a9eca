package com.solvoro.talkingfox;

/**
 * Array resource IDs with type byte 0x06. Entries 0x0000 to 0x0010 are all used, but not in name
 * order.
 */
public final class R$array {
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
            /**
             * Entry 0x0000 belongs to this name even though it sorts near the end. Find arrays by
             * name, not by position.
             */
            public static final int youtube_upload_keywords=0x7f060000;
            public static final int youtube_video_search_keywords=0x7f060001;
}
