package com.solvoro.talkingfox;

public final class R {
    /**
     * Animation resource ID with type byte 0x04; load it, never use the number itself.
     */
    public static final class anim {
        public static final int progress=0x7f040000;
    }
    /**
     * Array resource IDs with type byte 0x06. Entries 0x0000 to 0x0010 are all used, but not in name
     * order.
     */
    public static final class array {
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
            public static final int developer_keys=0x7f060011;
            public static final int market_oproducts_ids=0x7f060012;
            public static final int market_prices=0x7f060013;
    }
    /**
     * No attributes are declared, so this class holds no attribute IDs.
     */
    public static final class attr {
    }
    /**
     * These are IDs only. The true or false value is read from resources.
     */
    public static final class bool {
        public static final int flurry_statistics_enabled=0x7f080001;
        public static final int ga_statistics_enabled=0x7f080002;
        public static final int pushes_enabled=0x7f080000;
        public static final int google_version=0x7f080003;
    }
    /**
     * Each constant is a color resource ID with type byte 0x09, not a color value. Resolve it through
     * the resources before drawing; the 41 entries run 0x0000 to 0x0028.
     */
    public static final class color {
            /**
             * If 0x7f090017 were used directly as ARGB, it would give alpha 0x7f, red 0x09, green
             * 0x00, blue 0x17, a half-transparent dark color, whatever black is defined as.
             */
            public static final int black=0x7f090017;
            public static final int coin_refill_method_cost=0x7f090007;
            public static final int coin_refill_method_cost_selected=0x7f090028;
            public static final int item_basement_text_color=0x7f09001b;
            public static final int loader_background_color=0x7f09001d;
            public static final int loader_progress_background=0x7f09001e;
            public static final int loader_text_color=0x7f09001c;
            public static final int login_dialog_email_text_color=0x7f090012;
            public static final int login_dialog_other_text_color=0x7f090013;
            public static final int login_dialog_title_text_color=0x7f090011;
            public static final int login_dialog_upload_button_text_color=0x7f090014;
            public static final int magazine_product_selector_title_color=0x7f09000d;
            public static final int magazine_product_selector_title_shadow=0x7f09000e;
            public static final int magazine_user_product_turn_off_color=0x7f09000a;
            public static final int magazine_user_product_turn_on_color=0x7f090009;
            public static final int magazine_user_product_turned_on_color=0x7f09000b;
            public static final int magazine_user_product_turned_on_shadow=0x7f09000c;
            public static final int popup_butttons_text_shadow_color=0x7f090024;
            public static final int purchase_buttons_text_color=0x7f090025;
            public static final int purchase_money_buttons_text_shadow_color=0x7f090027;
            public static final int purchase_oferwall_buttons_text_shadow_color=0x7f090026;
            public static final int skin_product_name_color=0x7f090010;
            public static final int speech_recognition_text_color=0x7f09001a;
            /**
             * The name does not make this ID zero. Its color comes from the resource table like
             * every other entry.
             */
            public static final int transparent=0x7f090019;
            public static final int video_actions_button_text_color=0x7f090016;
            public static final int video_actions_subtitle_text_color=0x7f090006;
            public static final int video_actions_title_text_color=0x7f090015;
            public static final int video_gallery_item_author_color=0x7f090003;
            public static final int video_gallery_item_description_color=0x7f090002;
            public static final int video_gallery_item_dislike_color=0x7f090021;
            public static final int video_gallery_item_like_color=0x7f090020;
            public static final int video_gallery_item_separator_color=0x7f090005;
            public static final int video_gallery_item_thumbnail_background=0x7f090001;
            public static final int video_gallery_item_title_color=0x7f09001f;
            public static final int video_gallery_item_view_count_color=0x7f090004;
            public static final int video_gallery_list_background=0x7f090000;
            public static final int video_gallery_top_non_selected_button_text_color=0x7f090023;
            public static final int video_gallery_top_selected_button_text_color=0x7f090022;
            public static final int video_gallery_top_selected_button_text_shadow_color=0x7f090008;
            public static final int voice_product_name_color=0x7f09000f;
            public static final int white=0x7f090018;
    }
    /**
     * Dimension resource IDs with type byte 0x0a, entries 0x0000 to 0x0030 with no gaps. The ID
     * carries no size; the pixel value comes from resources and depends on screen density.
     */
    public static final class dimen {
        public static final int banner_replacer_height=0x7f0a0000;
        public static final int drawer_handle_width=0x7f0a000b;
        public static final int feed_back_confirmation_popup_width=0x7f0a002f;
        public static final int offer_wall_app_description_text_size=0x7f0a0021;
        public static final int offer_wall_header_height=0x7f0a0020;
        public static final int offer_wall_header_text_size=0x7f0a0022;
        public static final int offer_wall_preview_height=0x7f0a001e;
        public static final int offer_wall_preview_width=0x7f0a001d;
        public static final int offer_wall_right_panel_width=0x7f0a001f;
        public static final int refill_methods_header_section_height=0x7f0a001c;
        public static final int refill_methods_title_text_size=0x7f0a001b;
        public static final int user_products_apply_button_text_size=0x7f0a0025;
        public static final int user_products_apply_text_view_margin_bottom=0x7f0a0026;
        public static final int user_products_apply_text_view_size=0x7f0a0024;
        /**
         * The spelling heigth is part of the resource name. Renaming it here alone breaks every
         * layout and lookup that uses it.
         */
        public static final int user_products_arrow_heigth=0x7f0a0029;
        public static final int user_products_arrow_margin=0x7f0a0027;
        public static final int user_products_arrow_width=0x7f0a0028;
        public static final int user_products_cancel_progress_btn_margin_left=0x7f0a002d;
        public static final int user_products_cancel_progress_btn_width=0x7f0a002c;
        public static final int user_products_control_panel_height=0x7f0a0023;
        public static final int user_products_install_caption_text_size=0x7f0a002e;
        public static final int user_products_progress_height=0x7f0a002a;
        /**
         * rigth must likewise match the declared resource name exactly.
         */
        public static final int user_products_progress_margin_left_rigth=0x7f0a002b;
        public static final int voice_chooser_top_offset=0x7f0a000a;
        public static final int voice_close_button_height=0x7f0a000d;
        public static final int voice_close_button_margin_right=0x7f0a000e;
        public static final int voice_close_button_margin_top=0x7f0a000f;
        public static final int voice_close_button_width=0x7f0a000c;
        public static final int voice_icon_height=0x7f0a0002;
        public static final int voice_icon_width=0x7f0a0001;
        public static final int voice_list_margin_bottom=0x7f0a0009;
        public static final int voice_list_margin_left=0x7f0a0005;
        public static final int voice_list_padding_bottom=0x7f0a0008;
        public static final int voice_list_padding_left=0x7f0a0004;
        public static final int voice_list_padding_right=0x7f0a0003;
        public static final int voice_list_padding_top=0x7f0a0007;
        public static final int voice_name_text_size=0x7f0a0006;
        public static final int voice_purchase_button_height=0x7f0a0018;
        public static final int voice_purchase_button_margin_left=0x7f0a0017;
        public static final int voice_purchase_button_margin_right=0x7f0a0016;
        public static final int voice_purchase_button_text_size=0x7f0a0014;
        public static final int voice_purchase_button_width=0x7f0a0015;
        public static final int voice_purchase_panel_margin_left=0x7f0a0013;
        /**
         * This is the highest entry, 0x0030, though it sorts among the voice_purchase names. Entry
         * numbers do not follow name order here.
         */
        public static final int voice_purchase_price_margin_left=0x7f0a0030;
        public static final int voice_purchase_price_margin_right=0x7f0a001a;
        public static final int voice_purchase_price_text_size=0x7f0a0019;
        public static final int voice_title_margin_left=0x7f0a0012;
        public static final int voice_title_margin_top=0x7f0a0011;
        public static final int voice_title_text_size=0x7f0a0010;
    }
    /**
     * Drawable resource IDs. Each value is package byte 0x7f, then type byte 0x02, then a 16-bit entry
     * number. The 167 entries run 0x0000 to 0x00a6 with no gaps and, in this class, in name order.
     */
    public static final class drawable {
        /**
         * These are static final ints, so the compiler copies each value into every class that
         * uses it. Any class compiled against an older set of IDs must be rebuilt together with
         * this one, or it will point at the wrong drawable.
         */
        public static final int aliens_0=0x7f020000;
        public static final int aliens_1=0x7f020001;
        public static final int aliens_2=0x7f020002;
        public static final int aliens_3=0x7f020003;
        public static final int aliens_4=0x7f020004;
        public static final int aliens_5=0x7f020005;
        public static final int angryplants_offer_preview=0x7f020006;
        public static final int app_icon=0x7f020007;
        public static final int blue_small_btn_normal=0x7f020008;
        public static final int blue_small_btn_pressed=0x7f020009;
        public static final int btn_add_remove_to_favorites=0x7f02000a;
        public static final int btn_blue_small=0x7f02000b;
        /**
         * btn_close also exists as a view ID in R$id. This one is the image, not the view.
         */
        public static final int btn_close=0x7f02000c;
        public static final int btn_close_dialog=0x7f02000d;
        public static final int btn_money_base_down=0x7f02000e;
        public static final int btn_money_base_up=0x7f02000f;
        public static final int btn_money_purchase=0x7f020010;
        public static final int btn_moneyshop_ptn=0x7f020011;
        public static final int btn_oferwall_purchase=0x7f020012;
        public static final int btn_offerwall_install_button=0x7f020013;
        public static final int btn_orange_sale_icon=0x7f020014;
        public static final int btn_orange_sale_icon_big=0x7f020015;
        public static final int btn_orange_sale_normal=0x7f020016;
        public static final int btn_orange_sale_normal_big=0x7f020017;
        public static final int btn_orange_sale_pressed=0x7f020018;
        public static final int btn_orange_sale_pressed_big=0x7f020019;
        public static final int btn_out_green=0x7f02001a;
        public static final int btn_out_orange=0x7f02001b;
        public static final int btn_popup_button=0x7f02001c;
        public static final int btn_popup_button_darkenned=0x7f02001d;
        public static final int btn_pressed_green=0x7f02001e;
        public static final int btn_pressed_orange=0x7f02001f;
        public static final int btn_push_story_ok=0x7f020020;
        public static final int btn_rec=0x7f020021;
        public static final int btn_sale_purchase_big=0x7f020022;
        public static final int btn_sale_pushase=0x7f020023;
        public static final int clockwise_rotation=0x7f020024;
        public static final int close=0x7f020025;
        public static final int coinkeeper_offer_preview=0x7f020026;
        /**
         * This drawable is separate from the color coin_refill_method_cost in R$color. Each name
         * resolves only through its own type.
         */
        public static final int color_refill_method_cost=0x7f020027;
        public static final int dragon_it_offer_preview=0x7f020028;
        public static final int eggs_0=0x7f020029;
        public static final int eggs_1=0x7f02002a;
        public static final int eggs_2=0x7f02002b;
        public static final int eggs_3=0x7f02002c;
        public static final int everfriends_offer_preview=0x7f02002d;
        public static final int facebook_icon=0x7f02002e;
        public static final int goods_btn=0x7f02002f;
        public static final int goods_btn_passive=0x7f020030;
        public static final int goods_btn_pressed=0x7f020031;
        public static final int grocery_mate_lite_offer_preview=0x7f020032;
        /**
         * icon is 0x7f020033: package 0x7f, type 0x02, entry 0x0033, which is entry 51. It is a
         * different resource from R$id.icon, 0x7f0d0027, despite the shared name.
         */
        public static final int icon=0x7f020033;
        public static final int icon_alien=0x7f020034;
        public static final int icon_arrow_left=0x7f020035;
        public static final int icon_arrow_left_passive=0x7f020036;
        public static final int icon_arrow_left_pressed=0x7f020037;
        public static final int icon_arrow_right=0x7f020038;
        public static final int icon_arrow_right_passive=0x7f020039;
        public static final int icon_arrow_right_pressed=0x7f02003a;
        public static final int icon_basket=0x7f02003b;
        public static final int icon_cinema=0x7f02003c;
        public static final int icon_dance=0x7f02003d;
        public static final int icon_eye=0x7f02003e;
        public static final int icon_girl=0x7f02003f;
        public static final int icon_lock=0x7f020040;
        public static final int icon_shop_normal=0x7f020041;
        public static final int icon_shop_pressed=0x7f020042;
        public static final int icon_spider=0x7f020043;
        public static final int icon_tlen=0x7f020044;
        public static final int icon_toilet=0x7f020045;
        public static final int info_popup_spl_small=0x7f020046;
        /**
         * This shares its name with the view ID installation_splash. The type byte keeps the two
         * apart, so pass each one to the matching lookup.
         */
        public static final int installation_splash=0x7f020047;
        public static final int magazine_btn=0x7f020048;
        public static final int money_base_active_down=0x7f020049;
        public static final int money_base_active_up=0x7f02004a;
        public static final int money_base_passive_down=0x7f02004b;
        public static final int money_base_passive_up=0x7f02004c;
        public static final int moneyshop_arrow=0x7f02004d;
        public static final int moneyshop_ptn_active_pass=0x7f02004e;
        public static final int moneyshop_ptn_active_press=0x7f02004f;
        public static final int moneyshop_ptn_passive_pass=0x7f020050;
        public static final int moneyshop_ptn_passive_press=0x7f020051;
        public static final int noise1=0x7f020052;
        public static final int noise2=0x7f020053;
        public static final int noise3=0x7f020054;
        public static final int noise4=0x7f020055;
        public static final int notification_icon=0x7f020056;
        public static final int offer_btn_passive=0x7f020057;
        public static final int offer_btn_pressed=0x7f020058;
        public static final int offer_right_billet=0x7f020059;
        public static final int offerwall_background_tile=0x7f02005a;
        public static final int offerwall_background_tiled=0x7f02005b;
        /**
         * Numbered frames get consecutive IDs only because their names sort together. Adding a
         * drawable whose name sorts earlier shifts every later entry number, so refer to frames by
         * their constants, not by adding offsets.
         */
        public static final int parik_0=0x7f02005c;
        public static final int parik_1=0x7f02005d;
        public static final int parik_2=0x7f02005e;
        public static final int parik_3=0x7f02005f;
        public static final int parik_4=0x7f020060;
        public static final int pocketblonde_offer_preview=0x7f020061;
        public static final int popup_spl_qu=0x7f020062;
        public static final int popup_spl_small=0x7f020063;
        public static final int product_progress=0x7f020064;
        public static final int sale_shop_btn=0x7f020065;
        public static final int sale_shop_btn_normal=0x7f020066;
        public static final int sale_shop_btn_pressed=0x7f020067;
        public static final int sale_shop_icon=0x7f020068;
        public static final int shop_btn=0x7f020069;
        public static final int shop_btn_passive=0x7f02006a;
        public static final int shop_btn_pressed=0x7f02006b;
        public static final int social_feedback_text_background=0x7f02006c;
        public static final int spider_0=0x7f02006d;
        public static final int spider_1=0x7f02006e;
        public static final int spider_2=0x7f02006f;
        public static final int spider_3=0x7f020070;
        public static final int story_btn_passive=0x7f020071;
        public static final int story_btn_pressed=0x7f020072;
        public static final int talking_aux_arrow_left=0x7f020073;
        public static final int talking_aux_arrow_right=0x7f020074;
        public static final int talking_fox_icon_apps=0x7f020075;
        public static final int talking_fox_icon_download=0x7f020076;
        public static final int talking_fox_icon_fb=0x7f020077;
        public static final int talking_fox_icon_mail=0x7f020078;
        public static final int talking_fox_icon_others_movies=0x7f020079;
        public static final int talking_fox_icon_play=0x7f02007a;
        public static final int talking_fox_icon_rec_movie=0x7f02007b;
        public static final int talking_fox_icon_rec_movie_act=0x7f02007c;
        public static final int talking_fox_icon_rec_movie_transparent=0x7f02007d;
        public static final int talking_fox_icon_vk=0x7f02007e;
        public static final int talking_fox_icon_youtube=0x7f02007f;
        public static final int talking_fox_movie_list_btn_like_out=0x7f020080;
        public static final int talking_fox_movie_list_btn_like_pressed=0x7f020081;
        public static final int talking_fox_movies_act_icon_like=0x7f020082;
        public static final int talking_fox_movies_act_icon_unlike=0x7f020083;
        public static final int talking_fox_movies_icon_like=0x7f020084;
        public static final int talking_fox_movies_icon_unlike=0x7f020085;
        public static final int talking_fox_popup_btn_free_out=0x7f020086;
        public static final int talking_fox_popup_btn_free_pressed=0x7f020087;
        public static final int talking_fox_popup_btn_out=0x7f020088;
        public static final int talking_fox_popup_btn_pressed=0x7f020089;
        public static final int talking_fox_popup_icon_app_check=0x7f02008a;
        public static final int talking_fox_popup_input_big=0x7f02008b;
        public static final int talking_fox_popup_input_small=0x7f02008c;
        public static final int talking_fox_popup_proc_bar_all=0x7f02008d;
        public static final int talking_fox_popup_proc_bar_spl=0x7f02008e;
        public static final int talking_fox_product_progress=0x7f02008f;
        public static final int talking_fox_product_progress_background=0x7f020090;
        public static final int talking_movies_fon_top=0x7f020091;
        public static final int talking_movies_icon_cancel_out=0x7f020092;
        public static final int talking_movies_icon_cancel_out_pressed=0x7f020093;
        public static final int talking_movies_spinner=0x7f020094;
        public static final int talking_popup=0x7f020095;
        public static final int talking_popup_cancel_out=0x7f020096;
        public static final int talking_popup_cancel_pressed=0x7f020097;
        public static final int talking_spl_services=0x7f020098;
        public static final int talking_video_pressed=0x7f020099;
        public static final int toilet_0=0x7f02009a;
        public static final int toilet_1=0x7f02009b;
        public static final int toilet_2=0x7f02009c;
        public static final int toilet_3=0x7f02009d;
        public static final int toilet_4=0x7f02009e;
        public static final int totaldefense_offer_preview=0x7f02009f;
        public static final int video_gallery_image_background_round_corners=0x7f0200a0;
        public static final int video_gallery_list_item_states=0x7f0200a1;
        public static final int video_progress_bar=0x7f0200a2;
        public static final int weather_widget_offer_preview=0x7f0200a3;
        public static final int white_fox=0x7f0200a4;
        public static final int writeme_offer_preview=0x7f0200a5;
        public static final int youtube=0x7f0200a6;
    }
    /**
     * View IDs with type byte 0x0d, entries 0x0000 to 0x005c, not in name order. One constant serves
     * every layout that declares the name, so a lookup returns whichever matching view is in the
     * hierarchy it searches.
     */
    public static final class id {
        public static final int action_button=0x7f0d0026;
        public static final int action_buttons_container=0x7f0d0006;
        public static final int adwhirl_layout=0x7f0d0004;
        public static final int author_text=0x7f0d0050;
        public static final int banner_container=0x7f0d0002;
        public static final int banner_touch_interceptor=0x7f0d0005;
        public static final int bottom_aux_buttons_container=0x7f0d001b;
        public static final int bottom_aux_buttons_sub_container=0x7f0d001e;
        public static final int btn_close=0x7f0d0045;
        public static final int btn_download_cancel=0x7f0d000b;
        public static final int btn_favorites=0x7f0d0044;
        public static final int btn_feedback_send=0x7f0d0018;
        public static final int btn_new=0x7f0d0043;
        public static final int btn_offerwall=0x7f0d000e;
        public static final int btn_ok=0x7f0d0011;
        public static final int btn_pay_via_google=0x7f0d000f;
        public static final int btn_play=0x7f0d003d;
        public static final int btn_post_to_facebook=0x7f0d003c;
        public static final int btn_post_to_vkontacte=0x7f0d003f;
        public static final int btn_post_to_youtube=0x7f0d0040;
        public static final int btn_purchase=0x7f0d0034;
        public static final int btn_save_to_gallery=0x7f0d003e;
        public static final int btn_send_via_email=0x7f0d003b;
        public static final int btn_top=0x7f0d0042;
        public static final int btn_top_button_apps=0x7f0d0023;
        public static final int btn_top_button_video_gallery=0x7f0d0021;
        public static final int btn_upload=0x7f0d005c;
        public static final int btn_video=0x7f0d0022;
        public static final int cancel=0x7f0d0039;
        /**
         * The spelling notifaction is part of the declared ID. The constant name must match the
         * layout declaration exactly.
         */
        public static final int cancel_notifaction_layout=0x7f0d002b;
        public static final int cancel_notification=0x7f0d002c;
        public static final int close_button=0x7f0d0010;
        public static final int description=0x7f0d005b;
        public static final int description_text=0x7f0d004a;
        public static final int dislike_btn=0x7f0d0057;
        public static final int dislike_container=0x7f0d004d;
        public static final int dislike_image=0x7f0d004e;
        public static final int dislike_percent_text=0x7f0d004f;
        public static final int download_panel=0x7f0d0008;
        public static final int download_progress=0x7f0d000a;
        public static final int download_skin_cancel=0x7f0d0037;
        public static final int download_status=0x7f0d0036;
        public static final int duration_text=0x7f0d004b;
        public static final int feed_image=0x7f0d0048;
        public static final int feed_image_progress=0x7f0d0049;
        public static final int feedback_content=0x7f0d0017;
        public static final int feedback_title=0x7f0d0016;
        /**
         * 0x7f0d0027 identifies a view. It is not the drawable R$drawable.icon, 0x7f020033, so
         * passing it to a drawable lookup finds no image.
         */
        public static final int icon=0x7f0d0027;
        public static final int icon_and_message=0x7f0d002d;
        public static final int idle_item=0x7f0d0047;
        public static final int installation_splash=0x7f0d001a;
        public static final int installed_skin_title=0x7f0d0038;
        public static final int left_arrow_button=0x7f0d001c;
        public static final int like_btn=0x7f0d0056;
        public static final int like_container=0x7f0d004c;
        public static final int like_image=0x7f0d0014;
        public static final int like_percent_text=0x7f0d0015;
        public static final int message=0x7f0d0012;
        public static final int normal_button_container=0x7f0d0025;
        /**
         * Mixed-case names are kept exactly as the layout declares them, and every reference uses
         * that same spelling.
         */
        public static final int notificationMessage=0x7f0d002a;
        public static final int notificationProgress=0x7f0d0029;
        public static final int ok=0x7f0d0032;
        public static final int old_price=0x7f0d0035;
        public static final int password=0x7f0d0059;
        public static final int percents=0x7f0d0028;
        public static final int percents_and_progress=0x7f0d002e;
        public static final int preview_animation=0x7f0d0007;
        public static final int product_description=0x7f0d0024;
        public static final int progress=0x7f0d0013;
        public static final int promo_app_icon=0x7f0d002f;
        public static final int promo_app_icon_check=0x7f0d0030;
        public static final int promo_app_title=0x7f0d0031;
        public static final int purchase_panel=0x7f0d000c;
        /**
         * This name is taken from the layout as declared. Renaming the ID there changes the
         * constant every reference must use.
         */
        public static final int relativeLayout3=0x7f0d0003;
        public static final int right_arrow_button=0x7f0d001f;
        public static final int sales_button_container=0x7f0d0033;
        public static final int selected_item=0x7f0d0052;
        public static final int selected_item_image=0x7f0d0053;
        public static final int selected_item_image_progress=0x7f0d0054;
        public static final int status=0x7f0d0009;
        public static final int tb_button=0x7f0d0000;
        public static final int tb_item_image=0x7f0d0001;
        public static final int tb_scroller=0x7f0d001d;
        public static final int title=0x7f0d005a;
        public static final int title_selected_text=0x7f0d0055;
        public static final int title_text=0x7f0d000d;
        public static final int top_aux_buttons_container=0x7f0d0020;
        public static final int top_buttons_container=0x7f0d0041;
        public static final int username=0x7f0d0058;
        public static final int video_actions_scrollview=0x7f0d003a;
        public static final int video_feed_list=0x7f0d0046;
        public static final int view_character=0x7f0d0019;
        public static final int view_count_text=0x7f0d0051;
        public static final int check_button=0x7f0d005d;
        public static final int controls_layout=0x7f0d005e;
        public static final int diag_animation_close_button=0x7f0d005f;
        public static final int diag_animation_download_button=0x7f0d0060;
        public static final int diag_animation_imageview_preview=0x7f0d0061;
        public static final int diag_animation_layout_options=0x7f0d0062;
        public static final int diag_animation_purchase_mmc_button=0x7f0d0063;
        public static final int diag_animation_purchase_s_mmc_button=0x7f0d0064;
        public static final int diag_animation_purchase_s_mmc_layout=0x7f0d0065;
        public static final int diag_comming_button=0x7f0d0066;
        public static final int diag_magazine_story_button_download=0x7f0d0067;
        public static final int diag_magazine_story_text_view=0x7f0d0068;
        public static final int diag_video_action_button_play=0x7f0d0069;
        public static final int diag_video_action_button_post_to_facebook=0x7f0d006a;
        public static final int diag_video_action_button_post_to_vk=0x7f0d006b;
        public static final int diag_video_action_button_post_to_youtube=0x7f0d006c;
        public static final int diag_video_action_button_save_to_gallery=0x7f0d006d;
        public static final int diag_video_action_button_send_via_email=0x7f0d006e;
        public static final int download_dialog_cancel=0x7f0d006f;
        public static final int download_progress_bar=0x7f0d0070;
        public static final int download_progress_text=0x7f0d0071;
        public static final int gallery_button=0x7f0d0072;
        public static final int loading_circle_header_close_button=0x7f0d0073;
        public static final int loading_circle_text=0x7f0d0074;
        public static final int offers_button=0x7f0d0075;
        public static final int surface_view=0x7f0d0076;
    }
    public static final class integer {
        public static final int price_in_coins=0x7f0b0000;
        public static final int refill_method_grid_column_count=0x7f0b0001;
        public static final int real_product_price=0x7f0b0002;
        public static final int required_points=0x7f0b0003;
    }
    /**
     * Layout resource IDs with type byte 0x03, entries 0x0000 to 0x0028 in name order. Pass them to an
     * inflater; the ID itself holds no view.
     */
    public static final class layout {
            public static final int aux_animation_item=0x7f030000;
            public static final int banner_layout=0x7f030001;
            public static final int dialog_choose_payment_type=0x7f030002;
            public static final int dialog_close_button_header=0x7f030003;
            public static final int dialog_comming_soon=0x7f030004;
            public static final int dialog_indeterminate_progress=0x7f030005;
            public static final int dialog_video=0x7f030006;
            public static final int dislike_status=0x7f030007;
            public static final int feedback_form=0x7f030008;
            public static final int generate_video_progress=0x7f030009;
            public static final int like_status=0x7f03000a;
            public static final int main=0x7f03000b;
            public static final int main_bottom_aux_buttons_container=0x7f03000c;
            public static final int main_top_aux_buttons_container=0x7f03000d;
            public static final int product_apply=0x7f03000e;
            public static final int progress_notification=0x7f03000f;
            public static final int progress_notification_2=0x7f030010;
            public static final int progress_notification_with_cancel=0x7f030011;
            /**
             * The old suffix is only part of the name. This layout has its own ID and is separate
             * from progress_notification_with_cancel.
             */
            public static final int progress_notification_with_cancel_old=0x7f030012;
            public static final int promo_app_item=0x7f030013;
            public static final int push_story_popup=0x7f030014;
            public static final int sale_purchase_button=0x7f030015;
            public static final int sale_purchase_button_big=0x7f030016;
            public static final int skin_download_progress=0x7f030017;
            /**
             * installled and comming are spelled as the layout files are named. The constant
             * follows the file name, so both must change together.
             */
            public static final int skin_installled=0x7f030018;
            public static final int small_popup_alert=0x7f030019;
            public static final int small_popup_confirmation=0x7f03001a;
            public static final int small_popup_message=0x7f03001b;
            public static final int video_actions=0x7f03001c;
            public static final int video_actions_email=0x7f03001d;
            public static final int video_actions_facebook=0x7f03001e;
            public static final int video_actions_play=0x7f03001f;
            public static final int video_actions_save=0x7f030020;
            public static final int video_actions_vk=0x7f030021;
            public static final int video_actions_youtube=0x7f030022;
            public static final int video_gallery=0x7f030023;
            public static final int video_gallery_item=0x7f030024;
            public static final int video_gallery_non_selected_item=0x7f030025;
            public static final int video_gallery_selected_item=0x7f030026;
            public static final int video_upload_form=0x7f030027;
            public static final int youtube_login=0x7f030028;
            public static final int diag_animation_download=0x7f030029;
            public static final int diag_coming_soon=0x7f03002a;
            public static final int diag_magazine_story=0x7f03002b;
            public static final int diag_video_actions=0x7f03002c;
            public static final int wait_dialog=0x7f03002d;
    }
    /**
     * String resource IDs with type byte 0x07, 189 entries from 0x0000 to 0x00bc. One ID serves every
     * locale: the text is picked at lookup time from the device configuration, so translations never
     * need new constants. Because the values are compiled into every class that uses them, changes
     * require rebuilding those classes.
     */
    public static final class string {
        /**
         * IDs here are out of name order; entry 0x0072 is listed before 0x000b. Never assume two
         * strings have adjacent IDs because their names sit together.
         */
        public static final int access_products_permission_label=0x7f070072;
        public static final int adwhirl_key=0x7f07000b;
        public static final int animation_bundle=0x7f070048;
        public static final int animation_coming_soon_message=0x7f0700b2;
        public static final int animation_default_skin=0x7f070076;
        public static final int animation_purchase_confirmation_title=0x7f0700b0;
        public static final int animation_set_xml_path=0x7f070074;
        public static final int animation_skin_dir=0x7f070075;
        public static final int animation_url_string=0x7f070045;
        public static final int animations_dir=0x7f070073;
        public static final int animations_unblocked_message=0x7f070049;
        public static final int app_name=0x7f070046;
        public static final int appwall_url=0x7f070040;
        public static final int audio_input_initialization_error=0x7f07009a;
        public static final int aux_animation_download_url_format=0x7f070000;
        public static final int btn_play=0x7f070078;
        public static final int btn_post_to_facebook=0x7f07007a;
        public static final int btn_post_to_vkontakte=0x7f07007c;
        public static final int btn_post_to_youtube=0x7f07007b;
        public static final int btn_save_to_gallery=0x7f070079;
        public static final int btn_send_via_email=0x7f07007d;
        public static final int bugs_animation_title=0x7f070023;
        public static final int bugsense_key=0x7f07000a;
        /**
         * The spelling animaitions is part of the resource name and must be kept in every
         * reference.
         */
        public static final int bundle_animaitions_all_title=0x7f070029;
        public static final int catch_eggs_animation_title=0x7f070022;
        public static final int categories_title=0x7f070064;
        public static final int coin_refill_via_market_confirmation_later=0x7f0700b7;
        public static final int coin_refill_via_market_confirmation_message=0x7f0700b6;
        public static final int coin_refill_via_market_confirmation_ok=0x7f0700b4;
        public static final int coin_refill_via_youtube_confirmation_message=0x7f0700b5;
        public static final int coins_price_pattern=0x7f07003e;
        public static final int coins_price_pattern_yes=0x7f07003f;
        public static final int company_name=0x7f07003a;
        public static final int dance_animation_title=0x7f07002a;
        public static final int dance_product_name=0x7f070010;
        public static final int download_confirmation_agree=0x7f070088;
        public static final int download_confirmation_disagree=0x7f070089;
        public static final int download_confirmation_message=0x7f070087;
        public static final int download_is_waiting=0x7f07005a;
        public static final int facebook_app_id=0x7f07003b;
        public static final int facebook_auth_error=0x7f070057;
        public static final int facebook_feedback_title=0x7f07003d;
        public static final int facebook_loading_message=0x7f070059;
        public static final int facebook_post_on_wall_image_link=0x7f07003c;
        public static final int facebook_upload_error=0x7f070058;
        public static final int facebook_video_share_title=0x7f070044;
        public static final int fan_product_name=0x7f07000f;
        public static final int feedback_example=0x7f0700b3;
        public static final int feedback_hint=0x7f0700a2;
        public static final int feedback_please_wait=0x7f0700a3;
        public static final int feedback_post_error=0x7f0700a4;
        public static final int feedback_send=0x7f0700a1;
        public static final int fishing_product_name=0x7f070015;
        public static final int flurry_statistics_code=0x7f07000c;
        public static final int free_purchase=0x7f07004c;
        public static final int ga_statistics_code=0x7f07000d;
        public static final int generating_video_dialog_message=0x7f07009e;
        public static final int getjar_voice_product_name_pattern=0x7f07009d;
        public static final int giraffe_skin_product_name=0x7f07001f;
        public static final int giraffe_skin_title=0x7f070036;
        public static final int hint_description=0x7f07004e;
        public static final int hint_password=0x7f07004f;
        public static final int hint_title=0x7f07004d;
        public static final int hint_username=0x7f070050;
        public static final int installation_complete_text=0x7f070094;
        public static final int installation_complete_ticker=0x7f070092;
        public static final int installation_complete_title=0x7f070093;
        public static final int installation_error_message=0x7f07008d;
        public static final int installation_error_ok=0x7f07008e;
        public static final int installation_error_text=0x7f070091;
        public static final int installation_error_ticker=0x7f07008f;
        public static final int installation_error_title=0x7f070090;
        public static final int installation_progress_cancel=0x7f07008a;
        public static final int installation_progress_downloading=0x7f07008b;
        public static final int installation_progress_unpacking=0x7f07008c;
        public static final int internet_error_message=0x7f0700a7;
        public static final int invasion_animation_title=0x7f070021;
        public static final int magazine_all=0x7f07005d;
        public static final int magazine_choose_skin_title=0x7f070065;
        public static final int magazine_coins_in_your_wallet=0x7f070063;
        public static final int magazine_downloading=0x7f070061;
        public static final int magazine_mine=0x7f07005e;
        public static final int magazine_pink_skin=0x7f070066;
        public static final int magazine_pink_skin_buy=0x7f070067;
        public static final int magazine_skin_category_description=0x7f070005;
        public static final int magazine_skin_category_overall=0x7f070006;
        public static final int magazine_skin_category_title=0x7f070004;
        public static final int magazine_title=0x7f07005c;
        public static final int magazine_turn_off=0x7f070060;
        public static final int magazine_turn_on=0x7f07005f;
        public static final int magazine_unpacking=0x7f070062;
        public static final int magazine_utensil_category_description=0x7f070008;
        public static final int magazine_utensil_category_overall=0x7f070009;
        public static final int magazine_utensil_category_title=0x7f070007;
        public static final int magazine_voice_category_description=0x7f070002;
        public static final int magazine_voice_category_overall=0x7f070003;
        public static final int magazine_voice_category_title=0x7f070001;
        public static final int magazine_white_skin=0x7f070068;
        public static final int magazine_white_skin_buy=0x7f070069;
        public static final int monocycle_product_name=0x7f070014;
        public static final int name_of_folder_to_save_videos_to=0x7f070043;
        public static final int no_internet=0x7f070047;
        public static final int not_enough_money=0x7f0700ad;
        public static final int offerwall_install_button_caption=0x7f070071;
        public static final int offerwall_item_link_pattern=0x7f07006f;
        public static final int offerwall_title=0x7f070070;
        public static final int ostrich_product_name=0x7f07000e;
        public static final int panda_skin_product_name=0x7f070020;
        public static final int panda_skin_title=0x7f070037;
        public static final int parik_animation_title=0x7f070025;
        public static final int payment_can_not_start_google_in_dialog_message=0x7f070082;
        public static final int payment_confirmation_msg_pattern=0x7f0700a9;
        public static final int payment_confirmation_title=0x7f0700a8;
        public static final int payment_dialog_free_unlock_button_title=0x7f070085;
        public static final int payment_dialog_neg_button=0x7f0700af;
        public static final int payment_dialog_no_advertising_button_title=0x7f070084;
        public static final int payment_dialog_pos_button=0x7f0700ac;
        public static final int payment_dialog_title=0x7f070083;
        public static final int payment_dialog_title_with_social_network_pattern=0x7f0700a5;
        public static final int payment_error=0x7f0700ab;
        public static final int payment_new_animations_available=0x7f070086;
        public static final int payment_processing=0x7f0700ae;
        public static final int payment_tariff_not_found=0x7f0700aa;
        public static final int petard_product_name=0x7f070013;
        public static final int pink_skin_download_link=0x7f070038;
        public static final int pink_skin_product_name=0x7f07001e;
        public static final int pink_skin_title=0x7f070035;
        /**
         * dowloading is spelled as the resource is named. It is a separate string from
         * product_downloading_notification_message_format.
         */
        public static final int product_dowloading_toast_message_format=0x7f07006e;
        public static final int product_downloading=0x7f0700b1;
        public static final int product_downloading_notification_message_format=0x7f07006c;
        public static final int product_downloading_waiting_notification_message_format=0x7f07005b;
        public static final int product_unpacking_notification_message_format=0x7f07006d;
        public static final int progress_collecting_speech=0x7f07007e;
        public static final int progress_copy_to_gallery=0x7f070080;
        public static final int progress_post_to_facebook=0x7f070081;
        public static final int progress_uploading=0x7f07007f;
        public static final int progress_uploading_youtube=0x7f070052;
        public static final int pushes_file_name=0x7f070042;
        public static final int pushes_url=0x7f070041;
        public static final int royal_product_name=0x7f070012;
        public static final int skin_installed_caption=0x7f07006a;
        public static final int sound_path=0x7f070077;
        public static final int spider_animation_title=0x7f070026;
        public static final int swipe_down_product_name=0x7f070011;
        public static final int tablets_animation_title=0x7f070024;
        public static final int tapjoy_app_id=0x7f07004a;
        public static final int tapjoy_secret_key=0x7f07004b;
        /**
         * The test_ names are separate resources with their own IDs. Which one of a test and
         * non-test pair is read depends only on the ID the caller passes.
         */
        public static final int test_GA_code=0x7f0700b9;
        public static final int test_bugsense_key=0x7f0700b8;
        public static final int test_facebook_app_id=0x7f0700bc;
        public static final int test_flurry_statistics_code=0x7f0700bb;
        public static final int test_get_jar_token=0x7f0700ba;
        public static final int tlen_animation_title=0x7f070027;
        public static final int toilet_animation_title=0x7f070028;
        public static final int tree_hat_product_name=0x7f070016;
        public static final int upload_dialog_title=0x7f070051;
        public static final int utensil_candles_product_name=0x7f07002b;
        public static final int utensil_happy_flags_es_product_name=0x7f07002c;
        public static final int utensil_happy_flags_product_name=0x7f07002d;
        public static final int utensil_happy_flags_ru_product_name=0x7f07002e;
        public static final int utensil_santa_product_name=0x7f07002f;
        public static final int utensil_small_xmas_palm_product_name=0x7f070030;
        public static final int utensil_snowman_product_name=0x7f070031;
        public static final int utensil_xmas_cactus_product_name=0x7f070032;
        public static final int via_google_play=0x7f0700a6;
        public static final int video_action_dialog_title=0x7f07009f;
        public static final int video_gallery_favorite_button_text=0x7f070097;
        public static final int video_gallery_general_network_error=0x7f070099;
        public static final int video_gallery_new_button_text=0x7f070096;
        public static final int video_gallery_top_button_text=0x7f070095;
        public static final int video_gallery_view_count_format_text=0x7f070098;
        public static final int video_share_link_confirmation_message=0x7f07009b;
        public static final int video_youtube_upload_form_not_filled_in=0x7f07009c;
        public static final int vkontakte_feedback_title=0x7f0700a0;
        public static final int voice_chatterbox_product_name=0x7f07001c;
        public static final int voice_downer_product_name=0x7f07001b;
        public static final int voice_dragon_product_name=0x7f07001a;
        public static final int voice_installed_caption=0x7f07006b;
        public static final int voice_sleepy_product_name=0x7f070019;
        public static final int voice_standard_product_name=0x7f070018;
        public static final int white_skin_download_url=0x7f070033;
        public static final int white_skin_product_name=0x7f07001d;
        public static final int white_skin_title=0x7f070034;
        public static final int xmas_song_product_name=0x7f070017;
        public static final int youtube_app_id=0x7f070039;
        public static final int youtube_share_youtube_link_via=0x7f070055;
        public static final int youtube_upload_auth_error=0x7f070054;
        public static final int youtube_upload_button_text=0x7f070056;
        public static final int youtube_upload_general_error=0x7f070053;
        public static final int animation_file_name=0x7f0700bd;
        public static final int audio_file_name=0x7f0700be;
        public static final int audio_progress_message=0x7f0700bf;
        public static final int base_youtube_description=0x7f0700c0;
        public static final int base_youtube_title=0x7f0700c1;
        public static final int diag_animation_mmc_option_button=0x7f0700c2;
        public static final int diag_animation_mmc_option_short_count_button=0x7f0700c3;
        public static final int diag_magazine_story_button_download=0x7f0700c4;
        public static final int download_dialog_download_text=0x7f0700c5;
        public static final int download_dialog_preparing=0x7f0700c6;
        public static final int download_dialog_unpack_text=0x7f0700c7;
        public static final int installation_confirmation_agree=0x7f0700c8;
        public static final int installation_confirmation_disagree=0x7f0700c9;
        public static final int installation_confirmation_question=0x7f0700ca;
        public static final int installation_error_installation_error=0x7f0700cb;
        public static final int installation_progress_description=0x7f0700cc;
        public static final int mic_dialog_message=0x7f0700cd;
        public static final int share_dialog_message=0x7f0700ce;
        public static final int video_title_dialog_message=0x7f0700cf;
        public static final int push_channel_name=0x7f0700d0;
        public static final int video_render_error=0x7f0700d1;
        public static final int video_upload_url=0x7f0700d2;
        public static final int video_saved_message=0x7f0700d3;
        public static final int video_save_error=0x7f0700d4;
        public static final int social_post_url=0x7f0700d5;
        public static final int social_post_done=0x7f0700d6;
        public static final int video_gallery_url=0x7f0700d7;
    }
    /**
     * Style resource IDs with type byte 0x0c. Apply them as styles; they are not values.
     */
    public static final class style {
        public static final int aux_bottom_button=0x7f0c0001;
        public static final int aux_top_button=0x7f0c0000;
        public static final int offerwall_title_style=0x7f0c0005;
        public static final int video_gallery_button_idle=0x7f0c0004;
        public static final int video_gallery_button_selected=0x7f0c0003;
        public static final int video_gallery_top_button=0x7f0c0002;
    }
    /**
     * XML resource IDs with type byte 0x05. Open each one as a parser from resources; never read it as
     * a number.
     */
    public static final class xml {
            public static final int aliens_preview=0x7f050000;
            public static final int eggs_preview=0x7f050001;
            public static final int parik_preview=0x7f050002;
            public static final int products=0x7f050003;
            public static final int skins=0x7f050004;
            public static final int spider_preview=0x7f050005;
            public static final int toilet_preview=0x7f050006;
            public static final int voices=0x7f050007;
    }
}
