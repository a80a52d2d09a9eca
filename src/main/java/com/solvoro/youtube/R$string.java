package com.solvoro.youtube;

/**
 * String IDs under type 0x07, entries 0x00 to 0xbc, 189 in all. getString returns the text, and
 * getString(id, args) fills format arguments. A value that names no entry in the packaged resource
 * table makes these getters throw Resources.NotFoundException.
 */
public final class R$string {
    public static final int access_products_permission_label=0x7f070072;
    /**
     * Like the other key, code and app-id fields, this holds only an ID. The text itself is in the
     * string resource.
     */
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
    /**
     * Entry 0 of this type. Alphabetical field order does not follow entry numbers;
     * test_facebook_app_id, for example, is the last entry at 0xbc.
     */
    public static final int aux_animation_download_url_format=0x7f070000;
    public static final int btn_play=0x7f070078;
    public static final int btn_post_to_facebook=0x7f07007a;
    public static final int btn_post_to_vkontakte=0x7f07007c;
    public static final int btn_post_to_youtube=0x7f07007b;
    public static final int btn_save_to_gallery=0x7f070079;
    public static final int btn_send_via_email=0x7f07007d;
    public static final int bugs_animation_title=0x7f070023;
    public static final int bugsense_key=0x7f07000a;
    public static final int bundle_animaitions_all_title=0x7f070029;
    public static final int catch_eggs_animation_title=0x7f070022;
    public static final int categories_title=0x7f070064;
    public static final int coin_refill_via_market_confirmation_later=0x7f0700b7;
    public static final int coin_refill_via_market_confirmation_message=0x7f0700b6;
    public static final int coin_refill_via_market_confirmation_ok=0x7f0700b4;
    public static final int coin_refill_via_youtube_confirmation_message=0x7f0700b5;
    /**
     * If the text of a *_pattern or *_format string contains format specifiers, getString(id,
     * args) throws MissingFormatArgumentException when given fewer arguments than those specifiers
     * need.
     */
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
    /**
     * The tapjoy fields are IDs as well, entries 0x4a and 0x4b. Read the text with getString.
     */
    public static final int tapjoy_app_id=0x7f07004a;
    public static final int tapjoy_secret_key=0x7f07004b;
    public static final int test_GA_code=0x7f0700b9;
    /**
     * The test_* entries sit at 0xb8 to 0xbc, away from their counterparts. Both are valid IDs, so
     * using test_bugsense_key (0x7f0700b8) in place of bugsense_key (0x7f07000a) raises no error;
     * only the loaded text changes.
     */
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
    public R$string(){}
}
