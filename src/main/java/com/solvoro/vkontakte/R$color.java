package com.solvoro.vkontakte;

/**
 * Color resource IDs. The high byte is the package (0x7f), the next byte is the type (0x09), and
 * the low 16 bits are the entry. For example, white at 0x7f090018 is entry 0x18. Entries 0x00
 * through 0x28 are each used once, and the field order here does not follow them.
 */
public final class R$color {
		public static final int white = 0x7f090018;
		public static final int black = 0x7f090017;
		public static final int transparent = 0x7f090019;
		public static final int speech_recognition_text_color = 0x7f09001a;
		public static final int item_basement_text_color = 0x7f09001b;
		public static final int loader_text_color = 0x7f09001c;
		public static final int loader_background_color = 0x7f09001d;
		public static final int loader_progress_background = 0x7f09001e;
		public static final int video_gallery_item_title_color = 0x7f09001f;
		public static final int video_gallery_item_like_color = 0x7f090020;
		public static final int video_gallery_item_dislike_color = 0x7f090021;
		public static final int video_gallery_top_selected_button_text_color = 0x7f090022;
		public static final int video_gallery_top_non_selected_button_text_color = 0x7f090023;
		public static final int popup_butttons_text_shadow_color = 0x7f090024;
		public static final int purchase_buttons_text_color = 0x7f090025;
		public static final int purchase_oferwall_buttons_text_shadow_color = 0x7f090026;
		public static final int purchase_money_buttons_text_shadow_color = 0x7f090027;
		public static final int login_dialog_title_text_color = 0x7f090011;
		public static final int login_dialog_email_text_color = 0x7f090012;
		public static final int login_dialog_other_text_color = 0x7f090013;
		public static final int login_dialog_upload_button_text_color = 0x7f090014;
		public static final int video_actions_title_text_color = 0x7f090015;
		public static final int video_actions_button_text_color = 0x7f090016;
		public static final int skin_product_name_color = 0x7f090010;
		public static final int voice_product_name_color = 0x7f09000f;
		public static final int coin_refill_method_cost = 0x7f090007;
		public static final int video_actions_subtitle_text_color = 0x7f090006;
		public static final int video_gallery_item_view_count_color = 0x7f090004;
		public static final int video_gallery_item_separator_color = 0x7f090005;
		public static final int video_gallery_top_selected_button_text_shadow_color = 0x7f090008;
		public static final int magazine_user_product_turn_on_color = 0x7f090009;
		public static final int magazine_user_product_turn_off_color = 0x7f09000a;
		public static final int magazine_user_product_turned_on_color = 0x7f09000b;
		public static final int magazine_user_product_turned_on_shadow = 0x7f09000c;
		public static final int magazine_product_selector_title_color = 0x7f09000d;
		public static final int magazine_product_selector_title_shadow = 0x7f09000e;
		public static final int video_gallery_item_description_color = 0x7f090002;
		public static final int video_gallery_item_author_color = 0x7f090003;
		/**
		 * Entry 0x00, the lowest color ID.
		 */
		public static final int video_gallery_list_background = 0x7f090000;
		public static final int video_gallery_item_thumbnail_background = 0x7f090001;
		/**
		 * Entry 0x28 is the highest color ID. Every field here is a compile-time constant, so
		 * classes that use it hold the literal value. Changing a value here without rebuilding
		 * those classes leaves them pointing at the old entry.
		 */
		public static final int coin_refill_method_cost_selected = 0x7f090028;
}
