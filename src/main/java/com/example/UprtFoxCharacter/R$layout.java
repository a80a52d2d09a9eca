package com.example.UprtFoxCharacter;

/**
 * Layout resource IDs, type 0x03. The 41 constants cover entries 0x0000 through 0x0028 in name
 * order, starting with aux_animation_item at 0x7f030000.
 */
public final class R$layout {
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
        /**
         * main is entry 0x0B. Views inside an inflated layout are found through the type 0x0D ID
         * constants, never through this number.
         */
        public static final int main=0x7f03000b;
        public static final int main_bottom_aux_buttons_container=0x7f03000c;
        public static final int main_top_aux_buttons_container=0x7f03000d;
        public static final int product_apply=0x7f03000e;
        public static final int progress_notification=0x7f03000f;
        public static final int progress_notification_2=0x7f030010;
        public static final int progress_notification_with_cancel=0x7f030011;
        /**
         * progress_notification_with_cancel and its _old variant are separate layouts at 0x11 and
         * 0x12. Inflating one never falls back to the other.
         */
        public static final int progress_notification_with_cancel_old=0x7f030012;
        public static final int promo_app_item=0x7f030013;
        public static final int push_story_popup=0x7f030014;
        public static final int sale_purchase_button=0x7f030015;
        public static final int sale_purchase_button_big=0x7f030016;
        public static final int skin_download_progress=0x7f030017;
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
    }
