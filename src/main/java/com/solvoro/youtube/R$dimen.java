package com.solvoro.youtube;

/**
 * Dimension IDs under type 0x0a, entries 0x00 to 0x30, 49 in all. getDimensionPixelSize or
 * getDimension returns a size already scaled for the screen density. The ID itself is no size.
 */
public final class R$dimen {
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
    public static final int user_products_arrow_heigth=0x7f0a0029;
    public static final int user_products_arrow_margin=0x7f0a0027;
    public static final int user_products_arrow_width=0x7f0a0028;
    public static final int user_products_cancel_progress_btn_margin_left=0x7f0a002d;
    public static final int user_products_cancel_progress_btn_width=0x7f0a002c;
    public static final int user_products_control_panel_height=0x7f0a0023;
    public static final int user_products_install_caption_text_size=0x7f0a002e;
    public static final int user_products_progress_height=0x7f0a002a;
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
     * Entry 0x30 sits apart from the other voice_purchase entries at 0x13 to 0x1a. Entry numbers
     * do not follow name grouping.
     */
    public static final int voice_purchase_price_margin_left=0x7f0a0030;
    public static final int voice_purchase_price_margin_right=0x7f0a001a;
    public static final int voice_purchase_price_text_size=0x7f0a0019;
    public static final int voice_title_margin_left=0x7f0a0012;
    public static final int voice_title_margin_top=0x7f0a0011;
    public static final int voice_title_text_size=0x7f0a0010;
    public R$dimen(){}
}
