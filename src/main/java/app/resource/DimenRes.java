/*
 * Holds integer identifiers for dimension values as public static final int fields of one final
 * class. Every number shares the high part 0x7f06 and rises in declaration order. Most fields get
 * their value in the declaration, which makes them compile-time constants that Java copies into
 * any class that reads them. The rest are blank finals assigned once in the static block at the
 * end, so readers load them from this class at run time. The two kinds interleave in one numeric
 * sequence, and the static block fills the gaps the inline declarations leave.
 */
package app.resource;

public final class DimenRes {
	/**
	 * A literal initializer makes this a constant variable, so callers compile the number itself
	 * into their own code. Changing it here without recompiling those callers leaves them with the
	 * old value.
	 */
	public static final int abc_action_bar_content_inset_material = 0x7f060294;
	public static final int abc_action_bar_content_inset_with_nav = 0x7f060295;
	public static final int abc_action_bar_default_height_material = 0x7f060296;
	public static final int abc_action_bar_default_padding_end_material = 0x7f060297;
	public static final int abc_action_bar_default_padding_start_material = 0x7f060298;
	public static final int abc_action_bar_elevation_material = 0x7f060299;
	public static final int abc_action_bar_icon_vertical_padding_material = 0x7f06029a;
	public static final int abc_action_bar_overflow_padding_end_material = 0x7f06029b;
	public static final int abc_action_bar_overflow_padding_start_material = 0x7f06029c;
	/**
	 * With no initializer this is a blank final, which the static block must assign exactly once;
	 * removing or duplicating that assignment is a compile error. Its number, 0x7f06029d, falls
	 * between 0x7f06029c above and 0x7f06029f below, which is why the inline values skip two
	 * numbers here.
	 */
	public static final int abc_action_bar_stacked_max_height;
	public static final int abc_action_bar_stacked_tab_max_width;
	public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f06029f;
	public static final int abc_action_bar_subtitle_top_margin_material = 0x7f0602a0;
	public static final int abc_action_button_min_height_material = 0x7f0602a1;
	public static final int abc_action_button_min_width_material = 0x7f0602a2;
	public static final int abc_action_button_min_width_overflow_material = 0x7f0602a3;
	public static final int abc_alert_dialog_button_bar_height = 0x7f0602a4;
	public static final int abc_alert_dialog_button_dimen = 0x7f0602a5;
	public static final int abc_button_inset_horizontal_material = 0x7f0602a6;
	public static final int abc_button_inset_vertical_material = 0x7f0602a7;
	public static final int abc_button_padding_horizontal_material = 0x7f0602a8;
	public static final int abc_button_padding_vertical_material = 0x7f0602a9;
	/**
	 * Another blank-final pair: the static block gives them 0x7f0602aa and 0x7f0602ab, closing the
	 * gap between 0x7f0602a9 and 0x7f0602ac.
	 */
	public static final int abc_cascading_menus_min_smallest_width;
	public static final int abc_config_prefDialogWidth;
	public static final int abc_control_corner_material = 0x7f0602ac;
	public static final int abc_control_inset_material = 0x7f0602ad;
	public static final int abc_control_padding_material = 0x7f0602ae;
	public static final int abc_dialog_corner_radius_material = 0x7f0602af;
	public static final int abc_dialog_fixed_height_major = 0x7f0602b0;
	public static final int abc_dialog_fixed_height_minor = 0x7f0602b1;
	public static final int abc_dialog_fixed_width_major = 0x7f0602b2;
	public static final int abc_dialog_fixed_width_minor = 0x7f0602b3;
	public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f0602b4;
	public static final int abc_dialog_list_padding_top_no_title = 0x7f0602b5;
	public static final int abc_dialog_min_width_major = 0x7f0602b6;
	public static final int abc_dialog_min_width_minor = 0x7f0602b7;
	public static final int abc_dialog_padding_material = 0x7f0602b8;
	public static final int abc_dialog_padding_top_material = 0x7f0602b9;
	public static final int abc_dialog_title_divider_material = 0x7f0602ba;
	public static final int abc_disabled_alpha_material_dark = 0x7f0602bb;
	public static final int abc_disabled_alpha_material_light = 0x7f0602bc;
	/**
	 * The static block assigns 0x7f0602bd here and 0x7f0602be to the next field, while the field
	 * after them is declared inline with 0x7f0602bf.
	 */
	public static final int abc_dropdownitem_icon_width;
	public static final int abc_dropdownitem_text_padding_left;
	public static final int abc_dropdownitem_text_padding_right = 0x7f0602bf;
	public static final int abc_edit_text_inset_bottom_material = 0x7f0602c0;
	public static final int abc_edit_text_inset_horizontal_material = 0x7f0602c1;
	public static final int abc_edit_text_inset_top_material = 0x7f0602c2;
	public static final int abc_floating_window_z = 0x7f0602c3;
	public static final int abc_list_item_height_large_material = 0x7f0602c4;
	public static final int abc_list_item_height_material = 0x7f0602c5;
	public static final int abc_list_item_height_small_material = 0x7f0602c6;
	public static final int abc_list_item_padding_horizontal_material = 0x7f0602c7;
	public static final int abc_panel_menu_list_width = 0x7f0602c8;
	public static final int abc_progress_bar_height_material = 0x7f0602c9;
	/**
	 * These two receive 0x7f0602ca and 0x7f0602cb from the static block, fitting between
	 * 0x7f0602c9 and 0x7f0602cc.
	 */
	public static final int abc_search_view_preferred_height;
	public static final int abc_search_view_preferred_width;
	public static final int abc_seekbar_track_background_height_material = 0x7f0602cc;
	public static final int abc_seekbar_track_progress_height_material = 0x7f0602cd;
	public static final int abc_select_dialog_padding_start_material = 0x7f0602ce;
	public static final int abc_switch_padding = 0x7f0602cf;
	public static final int abc_text_size_body_1_material = 0x7f0602d0;
	public static final int abc_text_size_body_2_material = 0x7f0602d1;
	public static final int abc_text_size_button_material = 0x7f0602d2;
	public static final int abc_text_size_caption_material = 0x7f0602d3;
	public static final int abc_text_size_display_1_material = 0x7f0602d4;
	public static final int abc_text_size_display_2_material = 0x7f0602d5;
	public static final int abc_text_size_display_3_material = 0x7f0602d6;
	public static final int abc_text_size_display_4_material = 0x7f0602d7;
	public static final int abc_text_size_headline_material = 0x7f0602d8;
	public static final int abc_text_size_large_material = 0x7f0602d9;
	public static final int abc_text_size_medium_material = 0x7f0602da;
	public static final int abc_text_size_menu_header_material = 0x7f0602db;
	public static final int abc_text_size_menu_material = 0x7f0602dc;
	public static final int abc_text_size_small_material = 0x7f0602dd;
	public static final int abc_text_size_subhead_material = 0x7f0602de;
	public static final int abc_text_size_subtitle_material_toolbar = 0x7f0602df;
	public static final int abc_text_size_title_material = 0x7f0602e0;
	public static final int abc_text_size_title_material_toolbar = 0x7f0602e1;
	/**
	 * The sequence jumps here from 0x7f0602e1 to 0x7f0602e7. No field in this class holds the five
	 * values in between, and nothing in the class relies on the numbers being contiguous.
	 */
	public static final int compat_button_inset_horizontal_material = 0x7f0602e7;
	public static final int compat_button_inset_vertical_material = 0x7f0602e8;
	public static final int compat_button_padding_horizontal_material = 0x7f0602e9;
	public static final int compat_button_padding_vertical_material = 0x7f0602ea;
	public static final int compat_control_corner_material = 0x7f0602eb;
	public static final int compat_notification_large_icon_max_height = 0x7f0602ec;
	public static final int compat_notification_large_icon_max_width = 0x7f0602ed;
	/**
	 * The numbers skip forward again where the name prefix changes: here from 0x7f0602ed to
	 * 0x7f06031e, and later to 0x7f0603c3 and 0x7f0603d3.
	 */
	public static final int disabled_alpha_material_dark = 0x7f06031e;
	public static final int disabled_alpha_material_light = 0x7f06031f;
	public static final int highlight_alpha_material_colored = 0x7f060323;
	public static final int highlight_alpha_material_dark = 0x7f060324;
	public static final int highlight_alpha_material_light = 0x7f060325;
	public static final int hint_alpha_material_dark = 0x7f060326;
	public static final int hint_alpha_material_light = 0x7f060327;
	public static final int hint_pressed_alpha_material_dark = 0x7f060328;
	public static final int hint_pressed_alpha_material_light = 0x7f060329;
	public static final int notification_action_icon_size = 0x7f0603c3;
	public static final int notification_action_text_size = 0x7f0603c4;
	public static final int notification_big_circle_margin = 0x7f0603c5;
	public static final int notification_content_margin_start = 0x7f0603c6;
	public static final int notification_large_icon_height = 0x7f0603c7;
	public static final int notification_large_icon_width = 0x7f0603c8;
	public static final int notification_main_column_padding_top = 0x7f0603c9;
	public static final int notification_media_narrow_margin = 0x7f0603ca;
	public static final int notification_right_icon_size = 0x7f0603cb;
	public static final int notification_right_side_padding_top = 0x7f0603cc;
	public static final int notification_small_icon_background_padding = 0x7f0603cd;
	public static final int notification_small_icon_size_as_large = 0x7f0603ce;
	public static final int notification_subtext_size = 0x7f0603cf;
	public static final int notification_top_pad = 0x7f0603d0;
	public static final int notification_top_pad_large_text = 0x7f0603d1;
	public static final int tooltip_corner_radius = 0x7f0603d3;
	public static final int tooltip_horizontal_padding = 0x7f0603d4;
	public static final int tooltip_margin = 0x7f0603d5;
	/**
	 * These are blank finals inside an otherwise inline group. The static block assigns them
	 * 0x7f0603d6 and 0x7f0603d7, between 0x7f0603d5 and 0x7f0603d8.
	 */
	public static final int tooltip_precise_anchor_extra_offset;
	public static final int tooltip_precise_anchor_threshold;
	public static final int tooltip_vertical_padding = 0x7f0603d8;
	/**
	 * The last two fields are both assigned in the static block. They receive 0x7f0603d9 and
	 * 0x7f0603da, the highest numbers in this class.
	 */
	public static final int tooltip_y_offset_non_touch;
	public static final int tooltip_y_offset_touch;

	static {
		// This block runs once, when the class is initialized. The first read of any field
		// assigned here triggers that, because such reads are not inlined, while reads of the
		// inline constants do not. These values are not constant expressions, so these fields
		// cannot be switch case labels or annotation element values.
		abc_action_bar_stacked_max_height = 0x7f06029d;
		abc_action_bar_stacked_tab_max_width = 0x7f06029e;
		abc_cascading_menus_min_smallest_width = 0x7f0602aa;
		abc_config_prefDialogWidth = 0x7f0602ab;
		abc_dropdownitem_icon_width = 0x7f0602bd;
		abc_dropdownitem_text_padding_left = 0x7f0602be;
		abc_search_view_preferred_height = 0x7f0602ca;
		abc_search_view_preferred_width = 0x7f0602cb;
		tooltip_precise_anchor_extra_offset = 0x7f0603d6;
		tooltip_precise_anchor_threshold = 0x7f0603d7;
		tooltip_y_offset_non_touch = 0x7f0603d9;
		// This is the only assignment this blank final may receive; any second assignment, here or
		// elsewhere, fails to compile.
		tooltip_y_offset_touch = 0x7f0603da;
	}
}
