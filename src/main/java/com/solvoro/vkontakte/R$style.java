package com.solvoro.vkontakte;

/**
 * Style resource IDs, type 0x0c, with entries 0x00 to 0x05.
 */
public final class R$style {
		public static final int aux_bottom_button = 0x7f0c0001;
		public static final int aux_top_button = 0x7f0c0000;
		public static final int video_gallery_top_button = 0x7f0c0002;
		public static final int video_gallery_button_selected = 0x7f0c0003;
		public static final int video_gallery_button_idle = 0x7f0c0004;
		public static final int offerwall_title_style = 0x7f0c0005;
}
