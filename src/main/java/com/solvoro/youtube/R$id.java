package com.solvoro.youtube;

/**
 * View IDs under type 0x0d, entries 0x00 to 0x5c, 93 in all, used with findViewById. findViewById
 * returns null when the current hierarchy holds no view with the ID. An ID belonging to another
 * layout therefore fails only at that lookup or at the first use of the result.
 */
public final class R$id {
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
     * R$drawable.icon is 0x7f020033, while this view ID is 0x7f0d0027. They share a name only.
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
    public static final int notificationMessage=0x7f0d002a;
    public static final int notificationProgress=0x7f0d0029;
    public static final int ok=0x7f0d0032;
    public static final int old_price=0x7f0d0035;
    public static final int password=0x7f0d0059;
    public static final int percents=0x7f0d0028;
    public static final int percents_and_progress=0x7f0d002e;
    public static final int preview_animation=0x7f0d0007;
    public static final int product_description=0x7f0d0024;
    /**
     * R$anim.progress is 0x7f040000, while this view ID is 0x7f0d0013. They are the same name
     * under separate types.
     */
    public static final int progress=0x7f0d0013;
    public static final int promo_app_icon=0x7f0d002f;
    public static final int promo_app_icon_check=0x7f0d0030;
    public static final int promo_app_title=0x7f0d0031;
    public static final int purchase_panel=0x7f0d000c;
    public static final int relativeLayout3=0x7f0d0003;
    public static final int right_arrow_button=0x7f0d001f;
    public static final int sales_button_container=0x7f0d0033;
    public static final int selected_item=0x7f0d0052;
    public static final int selected_item_image=0x7f0d0053;
    public static final int selected_item_image_progress=0x7f0d0054;
    public static final int status=0x7f0d0009;
    /**
     * Entry 0 still yields a nonzero ID, 0x7f0d0000. It cannot equal View.NO_ID, which is -1.
     */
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
    public R$id(){}
}
