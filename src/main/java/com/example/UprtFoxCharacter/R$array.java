package com.example.UprtFoxCharacter;

/**
 * Array resource IDs, all in type 0x06. The seventeen constants fill entries 0x0000 through
 * 0x0010, each exactly once.
 */
public final class R$array {
        /**
         * Declaration order does not follow the entry numbers. Lookups use only the value, so
         * reordering these lines changes nothing.
         */
        public static final int aux_animation_previews=0x7F060004;
        public static final int aux_animation_downloadable=0x7F060003;
        public static final int aux_animation_new_sequences=0x7F060002;
        public static final int aux_animation_urls=0x7F06000A;
        public static final int youtube_upload_keywords=0x7F060000;
        public static final int aux_animation_type_sequences=0x7F060008;
        public static final int market_product_ids=0x7F06000B;
        public static final int offerwall_item_ids=0x7F06000E;
        public static final int offerwall_item_icons=0x7F06000F;
        public static final int market_product_id_in_category=0x7F06000C;
        public static final int youtube_video_search_keywords=0x7F060001;
        public static final int market_product_cost=0x7F06000D;
        public static final int aux_animation_sequences_with_delay=0x7F060005;
        public static final int offerwall_item_descriptions=0x7F060010;
        public static final int aux_animation_sequences_with_sounds_sound_names=0x7F060007;
        public static final int aux_animation_icons=0x7F060009;
        public static final int aux_animation_sequences_with_sounds=0x7F060006;
    }
