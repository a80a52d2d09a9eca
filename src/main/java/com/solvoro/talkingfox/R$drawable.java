package com.solvoro.talkingfox;

/**
 * Drawable resource IDs. Each value is package byte 0x7f, then type byte 0x02, then a 16-bit entry
 * number. The 167 entries run 0x0000 to 0x00a6 with no gaps and, in this class, in name order.
 */
public final class R$drawable {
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
