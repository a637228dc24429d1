/*
 * Holds resource ids as compile-time int constants, grouped into eight nested holder classes, one
 * per resource kind: string, integer, drawable, id, color, dimen, bool and attr. Nothing here has
 * state, methods or control flow; other code only reads these numbers and hands them to Android
 * resource and view APIs, which turn them into text, images, sizes or views. Each value follows
 * Android's package, type and entry layout: the top byte is 0x7f, the next byte is shared by every
 * field of one nested class, and the low 16 bits count up by one per field from 0x0001 in the
 * order written. Every field is a static final int set to a literal, so Java copies the number
 * into each class that reads it at compile time.
 */
package com.ximalaya.ting.android.xdeviceframework;

import android.support.annotation.AttrRes;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;

/**
 * Outer holder with no fields of its own; callers reach the groups as R2.string, R2.id and so on.
 * The order of the nested classes in the source does not affect any value: string comes first here
 * although its type byte, 0x15, is the largest of the eight, and attr, written last, has the
 * smallest, 0x04. Type bytes differ between all eight classes, so no two constants anywhere in R2
 * hold the same number.
 */
public final class R2 {
   
    
    /**
     * String resource ids, all with type byte 0x15; the 47 fields run from 0x7f150001 to
     * 0x7f15002f. A field is a key, not text: Context.getString or Resources.getText turn it into
     * the configured string. Passing the raw int to TextView.setText(int) resolves it as a
     * resource, while concatenating it into a message would only print the decimal number.
     */
    public static final class string {
        /**
         * Entries start at 0x0001, not 0x0000, and each later field adds one. Names in this class
         * are written in character-code order and the low 16 bits follow that order, so inserting
         * or removing a name in the middle would shift the value of every field after it.
         */
        @StringRes public static final int abc_action_bar_home_description = 0x7f150001;
        @StringRes public static final int abc_action_bar_home_description_format = 0x7f150002;
        @StringRes public static final int abc_action_bar_home_subtitle_description_format = 0x7f150003;
        @StringRes public static final int abc_action_bar_up_description = 0x7f150004;
        @StringRes public static final int abc_action_menu_overflow_description = 0x7f150005;
        @StringRes public static final int abc_action_mode_done = 0x7f150006;
        @StringRes public static final int abc_activity_chooser_view_see_all = 0x7f150007;
        @StringRes public static final int abc_activitychooserview_choose_application = 0x7f150008;
        @StringRes public static final int abc_capital_off = 0x7f150009;
        @StringRes public static final int abc_capital_on = 0x7f15000a;
        @StringRes public static final int abc_search_hint = 0x7f15000b;
        @StringRes public static final int abc_searchview_description_clear = 0x7f15000c;
        @StringRes public static final int abc_searchview_description_query = 0x7f15000d;
        @StringRes public static final int abc_searchview_description_search = 0x7f15000e;
        @StringRes public static final int abc_searchview_description_submit = 0x7f15000f;
        @StringRes public static final int abc_searchview_description_voice = 0x7f150010;
        @StringRes public static final int abc_shareactionprovider_share_with = 0x7f150011;
        @StringRes public static final int abc_shareactionprovider_share_with_application = 0x7f150012;
        @StringRes public static final int abc_toolbar_collapse_description = 0x7f150013;
        /**
         * Worked example of the layout: 0x7f150014 splits into package byte 0x7f, type byte 0x15
         * and entry 0x0014, which is 20, and app_name is the twentieth field of this class. As a
         * decimal int the whole value is 2130706432 + 1376256 + 20 = 2132082708; it is positive
         * because the top byte, 0x7f, is below 0x80.
         */
        @StringRes public static final int app_name = 0x7f150014;
        /**
         * app_name sorts before appbar_scrolling_view_behavior because at the fourth character '_'
         * (0x5f) comes before 'b' (0x62), which is why app_name holds entry 0x14 and this field
         * 0x15.
         */
        @StringRes public static final int appbar_scrolling_view_behavior = 0x7f150015;
        @StringRes public static final int bottom_sheet_behavior = 0x7f150016;
        @StringRes public static final int character_counter_pattern = 0x7f150017;
        @StringRes public static final int deny_perm_lastcontent = 0x7f150018;
        @StringRes public static final int deny_perm_sdcard = 0x7f150019;
        @StringRes public static final int hello_world = 0x7f15001a;
        @StringRes public static final int listview_header_hint_normal = 0x7f15001b;
        @StringRes public static final int listview_header_hint_release = 0x7f15001c;
        @StringRes public static final int listview_header_last_time = 0x7f15001d;
        @StringRes public static final int listview_loading = 0x7f15001e;
        @StringRes public static final int loading_done = 0x7f15001f;
        @StringRes public static final int nomore_loading = 0x7f150020;
        /**
         * The three from_bottom labels come before pull_to_refresh_pull_label because at the first
         * differing character 'f' sorts before 'p'. That places them at entries 0x21 to 0x23 and
         * the three plain labels at 0x24 to 0x26, so the shared prefix groups the names without
         * tying each from_bottom label to its plain counterpart by value.
         */
        @StringRes public static final int pull_to_refresh_from_bottom_pull_label = 0x7f150021;
        @StringRes public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f150022;
        @StringRes public static final int pull_to_refresh_from_bottom_release_label = 0x7f150023;
        @StringRes public static final int pull_to_refresh_pull_label = 0x7f150024;
        @StringRes public static final int pull_to_refresh_refreshing_label = 0x7f150025;
        @StringRes public static final int pull_to_refresh_release_label = 0x7f150026;
        @StringRes public static final int refresh_done = 0x7f150027;
        @StringRes public static final int refreshing = 0x7f150028;
        @StringRes public static final int status_bar_notification_info_overflow = 0x7f150029;
        /**
         * Despite the tag_ prefix they share with several fields of R2.id, these two are string
         * ids with type byte 0x15, for example 0x7f15002a, and they compare unequal to every
         * id-class value because those carry type byte 0x0c.
         */
        @StringRes public static final int tag_state_contentDescription = 0x7f15002a;
        @StringRes public static final int tag_touch_not_hide_keyboard = 0x7f15002b;
        @StringRes public static final int title_bar_contentDescription = 0x7f15002c;
        @StringRes public static final int ui_load_more = 0x7f15002d;
        @StringRes public static final int ui_loading_more = 0x7f15002e;
        /**
         * Last string field; entry 0x002f is 47, matching the field count. Code that reads any of
         * these constants holds the literal number, not a reference to this field, so if a value
         * here changes, classes compiled against the old value keep using it until they are
         * recompiled, and a lookup with a stale number resolves to another string or throws
         * Resources.NotFoundException.
         */
        @StringRes public static final int ui_loading_none = 0x7f15002f;
       
    }
    /**
     * Ids of integer resources, type byte 0x0d, seven fields from 0x7f0d0001 to 0x7f0d0007. A
     * field holds the id of the number, not the number itself; Resources.getInteger with the id
     * returns the configured value. Reading abc_max_action_buttons directly yields 0x7f0d0003,
     * which is 2131558403 in decimal, not a small count.
     */
    public static final class integer {
        @IntegerRes public static final int abc_config_activityDefaultDur = 0x7f0d0001;
        @IntegerRes public static final int abc_config_activityShortDur = 0x7f0d0002;
        @IntegerRes public static final int abc_max_action_buttons = 0x7f0d0003;
        /**
         * Also an id: used as a duration in milliseconds, 0x7f0d0004 is 2131558404 ms, about 24.7
         * days, so it has to go through Resources.getInteger before any timing use.
         */
        @IntegerRes public static final int bottom_sheet_slide_duration = 0x7f0d0004;
        @IntegerRes public static final int cancel_button_image_alpha = 0x7f0d0005;
        @IntegerRes public static final int design_snackbar_text_max_lines = 0x7f0d0006;
        @IntegerRes public static final int status_bar_notification_info_maxnum = 0x7f0d0007;
    }
    /**
     * Drawable ids, type byte 0x09, 107 fields ending at 0x7f09006b. Turning one into an image
     * goes through a Context's resources, for example ContextCompat.getDrawable or
     * Resources.getDrawable, and an id with no entry in the packaged resource table makes those
     * calls throw Resources.NotFoundException.
     */
    public static final class drawable {
        @DrawableRes public static final int abc_ab_share_pack_mtrl_alpha = 0x7f090001;
        @DrawableRes public static final int abc_action_bar_item_background_material = 0x7f090002;
        @DrawableRes public static final int abc_btn_borderless_material = 0x7f090003;
        @DrawableRes public static final int abc_btn_check_material = 0x7f090004;
        /**
         * Digits at the end of names such as _000 and _015 are plain name characters and play no
         * part in the value, which comes only from position: abc_btn_check_to_on_mtrl_000 is the
         * fifth field, hence 0x7f090005, and its _015 sibling the sixth.
         */
        @DrawableRes public static final int abc_btn_check_to_on_mtrl_000 = 0x7f090005;
        @DrawableRes public static final int abc_btn_check_to_on_mtrl_015 = 0x7f090006;
        @DrawableRes public static final int abc_btn_colored_material = 0x7f090007;
        @DrawableRes public static final int abc_btn_default_mtrl_shape = 0x7f090008;
        @DrawableRes public static final int abc_btn_radio_material = 0x7f090009;
        @DrawableRes public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f09000a;
        @DrawableRes public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f09000b;
        @DrawableRes public static final int abc_btn_rating_star_off_mtrl_alpha = 0x7f09000c;
        @DrawableRes public static final int abc_btn_rating_star_on_mtrl_alpha = 0x7f09000d;
        /**
         * Sorting is by character, not by the numeric meaning of a suffix: _00001 precedes _00012
         * because at the fourth digit '0' sorts before '1', giving entries 0x0e and 0x0f.
         */
        @DrawableRes public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f09000e;
        @DrawableRes public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f09000f;
        @DrawableRes public static final int abc_cab_background_internal_bg = 0x7f090010;
        @DrawableRes public static final int abc_cab_background_top_material = 0x7f090011;
        @DrawableRes public static final int abc_cab_background_top_mtrl_alpha = 0x7f090012;
        @DrawableRes public static final int abc_control_background_material = 0x7f090013;
        @DrawableRes public static final int abc_dialog_material_background_dark = 0x7f090014;
        @DrawableRes public static final int abc_dialog_material_background_light = 0x7f090015;
        @DrawableRes public static final int abc_edit_text_material = 0x7f090016;
        @DrawableRes public static final int abc_ic_ab_back_mtrl_am_alpha = 0x7f090017;
        @DrawableRes public static final int abc_ic_clear_mtrl_alpha = 0x7f090018;
        @DrawableRes public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f090019;
        @DrawableRes public static final int abc_ic_go_search_api_mtrl_alpha = 0x7f09001a;
        @DrawableRes public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f09001b;
        @DrawableRes public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f09001c;
        @DrawableRes public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 0x7f09001d;
        @DrawableRes public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f09001e;
        @DrawableRes public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f09001f;
        @DrawableRes public static final int abc_ic_menu_share_mtrl_alpha = 0x7f090020;
        @DrawableRes public static final int abc_ic_search_api_mtrl_alpha = 0x7f090021;
        @DrawableRes public static final int abc_ic_star_black_16dp = 0x7f090022;
        @DrawableRes public static final int abc_ic_star_black_36dp = 0x7f090023;
        @DrawableRes public static final int abc_ic_star_half_black_16dp = 0x7f090024;
        @DrawableRes public static final int abc_ic_star_half_black_36dp = 0x7f090025;
        @DrawableRes public static final int abc_ic_voice_search_api_mtrl_alpha = 0x7f090026;
        @DrawableRes public static final int abc_item_background_holo_dark = 0x7f090027;
        @DrawableRes public static final int abc_item_background_holo_light = 0x7f090028;
        @DrawableRes public static final int abc_list_divider_mtrl_alpha = 0x7f090029;
        @DrawableRes public static final int abc_list_focused_holo = 0x7f09002a;
        @DrawableRes public static final int abc_list_longpressed_holo = 0x7f09002b;
        @DrawableRes public static final int abc_list_pressed_holo_dark = 0x7f09002c;
        @DrawableRes public static final int abc_list_pressed_holo_light = 0x7f09002d;
        @DrawableRes public static final int abc_list_selector_background_transition_holo_dark = 0x7f09002e;
        @DrawableRes public static final int abc_list_selector_background_transition_holo_light = 0x7f09002f;
        @DrawableRes public static final int abc_list_selector_disabled_holo_dark = 0x7f090030;
        @DrawableRes public static final int abc_list_selector_disabled_holo_light = 0x7f090031;
        @DrawableRes public static final int abc_list_selector_holo_dark = 0x7f090032;
        @DrawableRes public static final int abc_list_selector_holo_light = 0x7f090033;
        @DrawableRes public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f090034;
        @DrawableRes public static final int abc_popup_background_mtrl_mult = 0x7f090035;
        @DrawableRes public static final int abc_ratingbar_full_material = 0x7f090036;
        @DrawableRes public static final int abc_ratingbar_indicator_material = 0x7f090037;
        @DrawableRes public static final int abc_ratingbar_small_material = 0x7f090038;
        @DrawableRes public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f090039;
        @DrawableRes public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f09003a;
        @DrawableRes public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f09003b;
        @DrawableRes public static final int abc_scrubber_primary_mtrl_alpha = 0x7f09003c;
        @DrawableRes public static final int abc_scrubber_track_mtrl_alpha = 0x7f09003d;
        @DrawableRes public static final int abc_seekbar_thumb_material = 0x7f09003e;
        @DrawableRes public static final int abc_seekbar_track_material = 0x7f09003f;
        @DrawableRes public static final int abc_spinner_mtrl_am_alpha = 0x7f090040;
        @DrawableRes public static final int abc_spinner_textfield_background_material = 0x7f090041;
        @DrawableRes public static final int abc_switch_thumb_material = 0x7f090042;
        @DrawableRes public static final int abc_switch_track_mtrl_alpha = 0x7f090043;
        @DrawableRes public static final int abc_tab_indicator_material = 0x7f090044;
        @DrawableRes public static final int abc_tab_indicator_mtrl_alpha = 0x7f090045;
        @DrawableRes public static final int abc_text_cursor_material = 0x7f090046;
        @DrawableRes public static final int abc_textfield_activated_mtrl_alpha = 0x7f090047;
        @DrawableRes public static final int abc_textfield_default_mtrl_alpha = 0x7f090048;
        @DrawableRes public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f090049;
        @DrawableRes public static final int abc_textfield_search_default_mtrl_alpha = 0x7f09004a;
        @DrawableRes public static final int abc_textfield_search_material = 0x7f09004b;
        @DrawableRes public static final int background_tab = 0x7f09004c;
        /**
         * btn_bg, btn_bg_pressed and btn_bg_selector are three separate ids, 0x4d, 0x4e and 0x4f.
         * The shortest name comes first because it is a prefix of the other two; the shared prefix
         * links only the names, and each lookup has to use the exact field it needs.
         */
        @DrawableRes public static final int btn_bg = 0x7f09004d;
        @DrawableRes public static final int btn_bg_pressed = 0x7f09004e;
        @DrawableRes public static final int btn_bg_selector = 0x7f09004f;
		@DrawableRes public static final int default_ptr_flip = 0x7f090050;
        @DrawableRes public static final int default_ptr_rotate = 0x7f090051;
		@DrawableRes public static final int design_fab_background = 0x7f090052;
        @DrawableRes public static final int design_snackbar_background = 0x7f090053;
        @DrawableRes public static final int ic_launcher = 0x7f090054;
        @DrawableRes public static final int ic_pulltorefresh_arrow = 0x7f090055;
		@DrawableRes public static final int indicator_arrow = 0x7f090056;
        @DrawableRes public static final int indicator_bg_bottom = 0x7f090057;
        @DrawableRes public static final int indicator_bg_top = 0x7f090058;
		@DrawableRes public static final int menu_item_selector = 0x7f090059;
        @DrawableRes public static final int new_img = 0x7f09005a;
        @DrawableRes public static final int notification_template_icon_bg = 0x7f09005b;
        @DrawableRes public static final int progress_bar_color = 0x7f09005c;
		@DrawableRes public static final int round_bg_white = 0x7f09005d;
        /**
         * Nine round_bottom_btn fields follow, three each for the plain, _left and _right names,
         * running from 0x5e to 0x66; within each group of three the order is base, _pressed,
         * _selector, the same pattern as btn_bg above.
         */
        @DrawableRes public static final int round_bottom_btn_bg = 0x7f09005e;
        @DrawableRes public static final int round_bottom_btn_bg_pressed = 0x7f09005f;
        @DrawableRes public static final int round_bottom_btn_bg_selector = 0x7f090060;
		@DrawableRes public static final int round_bottom_btn_left_bg = 0x7f090061;
        @DrawableRes public static final int round_bottom_btn_left_bg_pressed = 0x7f090062;
        @DrawableRes public static final int round_bottom_btn_left_bg_selector = 0x7f090063;
		@DrawableRes public static final int round_bottom_btn_right_bg = 0x7f090064;
        @DrawableRes public static final int round_bottom_btn_right_bg_pressed = 0x7f090065;
        @DrawableRes public static final int round_bottom_btn_right_bg_selector = 0x7f090066;
		@DrawableRes public static final int scroll_bar = 0x7f090067;
        @DrawableRes public static final int shadow_bg = 0x7f090068;
        /**
         * The same simple name also appears in R2.id as 0x7f0c00a1; this drawable one is
         * 0x7f090069. Code must qualify which class it means, and the differing type bytes keep
         * the two numbers distinct, so an equality test between them is false.
         */
        @DrawableRes public static final int tag_progress = 0x7f090069;
        @DrawableRes public static final int upload_pop_img_bg = 0x7f09006a;
        /**
         * Last drawable field; entry 0x006b is 107, the field count of this class.
         */
        @DrawableRes public static final int wifi_device_selected = 0x7f09006b;
       
        
    }
   
    /**
     * View ids, type byte 0x0c, 188 fields from 0x7f0c0001 to 0x7f0c00bc. These are the kind of
     * value findViewById and View.setId take; findViewById returns null when no view in the
     * searched tree carries the id, so holding one of these constants does not guarantee a view
     * exists.
     */
    public static final class id {
        @IdRes public static final int act_fragment_container = 0x7f0c0001;
        /**
         * act_fragment_container sorts first because at its fourth character '_' (0x5f) comes
         * before 'i' (0x69); action0 then precedes action_bar because at the seventh character '0'
         * (0x30) comes before '_', giving it entry 0x0002.
         */
        @IdRes public static final int action0 = 0x7f0c0002;
        @IdRes public static final int action_bar = 0x7f0c0003;
        @IdRes public static final int action_bar_activity_content = 0x7f0c0004;
        @IdRes public static final int action_bar_container = 0x7f0c0005;
        @IdRes public static final int action_bar_root = 0x7f0c0006;
        @IdRes public static final int action_bar_spinner = 0x7f0c0007;
        @IdRes public static final int action_bar_subtitle = 0x7f0c0008;
        @IdRes public static final int action_bar_title = 0x7f0c0009;
        @IdRes public static final int action_context_bar = 0x7f0c000a;
        @IdRes public static final int action_divider = 0x7f0c000b;
        @IdRes public static final int action_menu_divider = 0x7f0c000c;
        @IdRes public static final int action_menu_presenter = 0x7f0c000d;
        @IdRes public static final int action_mode_bar = 0x7f0c000e;
        @IdRes public static final int action_mode_bar_stub = 0x7f0c000f;
        @IdRes public static final int action_mode_close_button = 0x7f0c0010;
        @IdRes public static final int activity_chooser_view_content = 0x7f0c0011;
        /**
         * Mixed-case names sort by raw character codes: alertTitle comes before always because at
         * the third character 'e' sorts before 'w', so the capital T later in the name has no
         * effect on the position.
         */
        @IdRes public static final int alertTitle = 0x7f0c0012;
        @IdRes public static final int always = 0x7f0c0013;
        @IdRes public static final int base_manage_layout = 0x7f0c0014;
        @IdRes public static final int beginning = 0x7f0c0015;
        @IdRes public static final int blur_image = 0x7f0c0016;
        @IdRes public static final int blur_lightness = 0x7f0c0017;
        @IdRes public static final int blur_radius = 0x7f0c0018;
        @IdRes public static final int border = 0x7f0c0019;
        @IdRes public static final int bottom = 0x7f0c001a;
        @IdRes public static final int btn_border = 0x7f0c001b;
        @IdRes public static final int btn_layout = 0x7f0c001c;
        @IdRes public static final int btn_separator_border_1 = 0x7f0c001d;
        @IdRes public static final int btn_separator_border_2 = 0x7f0c001e;
        @IdRes public static final int buttonPanel = 0x7f0c001f;
        @IdRes public static final int cancel_action = 0x7f0c0020;
        @IdRes public static final int cancel_btn = 0x7f0c0021;
        @IdRes public static final int center = 0x7f0c0022;
        @IdRes public static final int center_horizontal = 0x7f0c0023;
        @IdRes public static final int center_vertical = 0x7f0c0024;
        @IdRes public static final int checkbox = 0x7f0c0025;
        @IdRes public static final int chronometer = 0x7f0c0026;
        @IdRes public static final int clip_horizontal = 0x7f0c0027;
        @IdRes public static final int clip_vertical = 0x7f0c0028;
        @IdRes public static final int collapseActionView = 0x7f0c0029;
        /**
         * This content id is 0x7f0c002a and carries the 0x7f package byte, so it is a different
         * number from the platform's android.R.id.content, whose package byte is 0x01; looking up
         * one does not find a view tagged with the other.
         */
        @IdRes public static final int content = 0x7f0c002a;
        @IdRes public static final int contentPanel = 0x7f0c002b;
        @IdRes public static final int context_ll = 0x7f0c002c;
        @IdRes public static final int custom = 0x7f0c002d;
        @IdRes public static final int customPanel = 0x7f0c002e;
        @IdRes public static final int decor_content_parent = 0x7f0c002f;
        @IdRes public static final int default_activity_button = 0x7f0c0030;
        @IdRes public static final int default_img = 0x7f0c0031;
        @IdRes public static final int default_in_src = 0x7f0c0032;
        @IdRes public static final int design_bottom_sheet = 0x7f0c0033;
        @IdRes public static final int design_menu_item_action_area = 0x7f0c0034;
        @IdRes public static final int design_menu_item_action_area_stub = 0x7f0c0035;
        @IdRes public static final int design_menu_item_text = 0x7f0c0036;
        @IdRes public static final int design_navigation_view = 0x7f0c0037;
        @IdRes public static final int disableHome = 0x7f0c0038;
        @IdRes public static final int edit_query = 0x7f0c0039;
        @IdRes public static final int end = 0x7f0c003a;
        @IdRes public static final int end_padder = 0x7f0c003b;
        @IdRes public static final int enterAlways = 0x7f0c003c;
        @IdRes public static final int enterAlwaysCollapsed = 0x7f0c003d;
        @IdRes public static final int exitUntilCollapsed = 0x7f0c003e;
        @IdRes public static final int expand_activities_button = 0x7f0c003f;
        @IdRes public static final int expanded_menu = 0x7f0c0040;
        @IdRes public static final int fill = 0x7f0c0041;
        @IdRes public static final int fill_horizontal = 0x7f0c0042;
        @IdRes public static final int fill_vertical = 0x7f0c0043;
        @IdRes public static final int fixed = 0x7f0c0044;
        @IdRes public static final int fl_inner = 0x7f0c0045;
        @IdRes public static final int float_view = 0x7f0c0046;
        @IdRes public static final int gridview = 0x7f0c0047;
        @IdRes public static final int group_item = 0x7f0c0048;
        @IdRes public static final int home = 0x7f0c0049;
        @IdRes public static final int homeAsUp = 0x7f0c004a;
        /**
         * icon here is 0x7f0c004b, while R2.attr.icon is 0x7f04008a. A bare icon cannot name both
         * at once, so callers write R2.id.icon or R2.attr.icon, and the two values differ in their
         * type byte.
         */
        @IdRes public static final int icon = 0x7f0c004b;
        @IdRes public static final int ifRoom = 0x7f0c004c;
        @IdRes public static final int image = 0x7f0c004d;
        @IdRes public static final int img_load_istran = 0x7f0c004e;
        @IdRes public static final int img_recover_mark = 0x7f0c004f;
        @IdRes public static final int info = 0x7f0c0050;
        @IdRes public static final int item_touch_helper_previous_elevation = 0x7f0c0051;
        @IdRes public static final int last_blur_image = 0x7f0c0052;
        @IdRes public static final int last_refresh_time = 0x7f0c0053;
        @IdRes public static final int left = 0x7f0c0054;
        @IdRes public static final int line1 = 0x7f0c0055;
        @IdRes public static final int line3 = 0x7f0c0056;
        @IdRes public static final int listMode = 0x7f0c0057;
        @IdRes public static final int list_item = 0x7f0c0058;
        @IdRes public static final int listview = 0x7f0c0059;
        @IdRes public static final int listview_header_arrow = 0x7f0c005a;
        @IdRes public static final int listview_header_content = 0x7f0c005b;
        @IdRes public static final int listview_header_progressbar = 0x7f0c005c;
        @IdRes public static final int listview_header_text = 0x7f0c005d;
        @IdRes public static final int main_layout = 0x7f0c005e;
        @IdRes public static final int media_actions = 0x7f0c005f;
        @IdRes public static final int middle = 0x7f0c0060;
        @IdRes public static final int mini = 0x7f0c0061;
        @IdRes public static final int msg_tv = 0x7f0c0062;
        @IdRes public static final int multiply = 0x7f0c0063;
        @IdRes public static final int navigation_header_container = 0x7f0c0064;
        @IdRes public static final int neutral_btn = 0x7f0c0065;
        @IdRes public static final int never = 0x7f0c0066;
        @IdRes public static final int new_feature = 0x7f0c0067;
        @IdRes public static final int none = 0x7f0c0068;
        @IdRes public static final int normal = 0x7f0c0069;
        @IdRes public static final int ok_btn = 0x7f0c006a;
        @IdRes public static final int overlay_radius = 0x7f0c006b;
        @IdRes public static final int parallax = 0x7f0c006c;
        @IdRes public static final int parentPanel = 0x7f0c006d;
        @IdRes public static final int pin = 0x7f0c006e;
        @IdRes public static final int progress_bar = 0x7f0c006f;
        @IdRes public static final int progress_circular = 0x7f0c0070;
        @IdRes public static final int progress_horizontal = 0x7f0c0071;
        @IdRes public static final int pull_to_refresh_image = 0x7f0c0072;
        @IdRes public static final int pull_to_refresh_progress = 0x7f0c0073;
        @IdRes public static final int pull_to_refresh_sub_text = 0x7f0c0074;
        @IdRes public static final int pull_to_refresh_text = 0x7f0c0075;
        @IdRes public static final int pulldown_widget = 0x7f0c0076;
        @IdRes public static final int radio = 0x7f0c0077;
        @IdRes public static final int refresh_status_textview = 0x7f0c0078;
        @IdRes public static final int right = 0x7f0c0079;
        @IdRes public static final int rl_dialog_content = 0x7f0c007a;
        @IdRes public static final int root_view_slide = 0x7f0c007b;
        @IdRes public static final int screen = 0x7f0c007c;
        @IdRes public static final int scroll = 0x7f0c007d;
        /**
         * Case matters in the order: after the bare scroll at 0x7d come scrollIndicatorDown and
         * scrollIndicatorUp (uppercase I, 0x49), then scrollView (uppercase V, 0x56), then
         * scrollable (lowercase a, 0x61) and scrollview (lowercase v, 0x76). scrollView at 0x80
         * and scrollview at 0x82 are two distinct fields that differ only in case.
         */
        @IdRes public static final int scrollIndicatorDown = 0x7f0c007e;
        @IdRes public static final int scrollIndicatorUp = 0x7f0c007f;
        @IdRes public static final int scrollView = 0x7f0c0080;
        @IdRes public static final int scrollable = 0x7f0c0081;
        @IdRes public static final int scrollview = 0x7f0c0082;
        @IdRes public static final int search_badge = 0x7f0c0083;
        @IdRes public static final int search_bar = 0x7f0c0084;
        @IdRes public static final int search_button = 0x7f0c0085;
        @IdRes public static final int search_close_btn = 0x7f0c0086;
        @IdRes public static final int search_edit_frame = 0x7f0c0087;
        @IdRes public static final int search_go_btn = 0x7f0c0088;
        @IdRes public static final int search_mag_icon = 0x7f0c0089;
        @IdRes public static final int search_plate = 0x7f0c008a;
        @IdRes public static final int search_src_text = 0x7f0c008b;
        @IdRes public static final int search_voice_btn = 0x7f0c008c;
        @IdRes public static final int select_dialog_listview = 0x7f0c008d;
        @IdRes public static final int shortcut = 0x7f0c008e;
        @IdRes public static final int showCustom = 0x7f0c008f;
        @IdRes public static final int showHome = 0x7f0c0090;
        @IdRes public static final int showTitle = 0x7f0c0091;
        @IdRes public static final int snackbar_action = 0x7f0c0092;
        @IdRes public static final int snackbar_text = 0x7f0c0093;
        @IdRes public static final int snap = 0x7f0c0094;
        @IdRes public static final int spacer = 0x7f0c0095;
        @IdRes public static final int split_action_bar = 0x7f0c0096;
        @IdRes public static final int src_atop = 0x7f0c0097;
        @IdRes public static final int src_in = 0x7f0c0098;
        @IdRes public static final int src_over = 0x7f0c0099;
        @IdRes public static final int start = 0x7f0c009a;
        @IdRes public static final int status_bar_latest_event_content = 0x7f0c009b;
        @IdRes public static final int submit_area = 0x7f0c009c;
        @IdRes public static final int tabMode = 0x7f0c009d;
        /**
         * The tag_ ids run from tag_bundle_fra at 0x9e to tag_third at 0xa3, with tag_first,
         * tag_isrecycle, tag_progress and tag_second in between. Being application ids with top
         * byte 0x7f, they meet the rule of View.setTag(int, Object), which throws
         * IllegalArgumentException for a key whose top byte is below 0x02.
         */
        @IdRes public static final int tag_bundle_fra = 0x7f0c009e;
        @IdRes public static final int tag_first = 0x7f0c009f;
        @IdRes public static final int tag_isrecycle = 0x7f0c00a0;
        @IdRes public static final int tag_progress = 0x7f0c00a1;
        @IdRes public static final int tag_second = 0x7f0c00a2;
        @IdRes public static final int tag_third = 0x7f0c00a3;
        @IdRes public static final int text = 0x7f0c00a4;
        @IdRes public static final int text2 = 0x7f0c00a5;
        @IdRes public static final int textSpacerNoButtons = 0x7f0c00a6;
        @IdRes public static final int time = 0x7f0c00a7;
        @IdRes public static final int title = 0x7f0c00a8;
        @IdRes public static final int title_border = 0x7f0c00a9;
        @IdRes public static final int title_template = 0x7f0c00aa;
        @IdRes public static final int title_tv = 0x7f0c00ab;
        @IdRes public static final int top = 0x7f0c00ac;
        @IdRes public static final int topPanel = 0x7f0c00ad;
        @IdRes public static final int touch_outside = 0x7f0c00ae;
        @IdRes public static final int ui_footer_loading_bar = 0x7f0c00af;
        @IdRes public static final int ui_footer_loading_tv = 0x7f0c00b0;
        @IdRes public static final int up = 0x7f0c00b1;
        @IdRes public static final int useLogo = 0x7f0c00b2;
        @IdRes public static final int used_for_package_name_retrieval = 0x7f0c00b3;
        /**
         * view_holder, view_holder_data and view_holder_position take three consecutive entries,
         * 0xb4 to 0xb6, because the shorter name is a prefix of the other two and data sorts
         * before position.
         */
        @IdRes public static final int view_holder = 0x7f0c00b4;
        @IdRes public static final int view_holder_data = 0x7f0c00b5;
        @IdRes public static final int view_holder_position = 0x7f0c00b6;
        @IdRes public static final int view_offset_helper = 0x7f0c00b7;
        @IdRes public static final int webview = 0x7f0c00b8;
        @IdRes public static final int withText = 0x7f0c00b9;
        @IdRes public static final int wrap_content = 0x7f0c00ba;
        @IdRes public static final int wrap_progress = 0x7f0c00bb;
        /**
         * Last id field; entry 0x00bc is 188, the field count of this class.
         */
        @IdRes public static final int xdcs_id = 0x7f0c00bc;
        
    }
    /**
     * Color resource ids, type byte 0x06, 94 fields from 0x7f060001 to 0x7f06005e. A field is the
     * key of a color, not an ARGB value; Resources.getColor or ContextCompat.getColor must resolve
     * it before it is handed to a setter that takes a color int.
     */
    public static final class color {
        @ColorRes public static final int abc_background_cache_hint_selector_material_dark = 0x7f060001;
        @ColorRes public static final int abc_background_cache_hint_selector_material_light = 0x7f060002;
        @ColorRes public static final int abc_color_highlight_material = 0x7f060003;
        @ColorRes public static final int abc_input_method_navigation_guard = 0x7f060004;
        @ColorRes public static final int abc_primary_text_disable_only_material_dark = 0x7f060005;
        @ColorRes public static final int abc_primary_text_disable_only_material_light = 0x7f060006;
        @ColorRes public static final int abc_primary_text_material_dark = 0x7f060007;
        @ColorRes public static final int abc_primary_text_material_light = 0x7f060008;
        @ColorRes public static final int abc_search_url_text = 0x7f060009;
        @ColorRes public static final int abc_search_url_text_normal = 0x7f06000a;
        @ColorRes public static final int abc_search_url_text_pressed = 0x7f06000b;
        @ColorRes public static final int abc_search_url_text_selected = 0x7f06000c;
        @ColorRes public static final int abc_secondary_text_material_dark = 0x7f06000d;
        @ColorRes public static final int abc_secondary_text_material_light = 0x7f06000e;
        @ColorRes public static final int accent_material_dark = 0x7f06000f;
        @ColorRes public static final int accent_material_light = 0x7f060010;
        @ColorRes public static final int background_floating_material_dark = 0x7f060011;
        @ColorRes public static final int background_floating_material_light = 0x7f060012;
        @ColorRes public static final int background_material_dark = 0x7f060013;
        @ColorRes public static final int background_material_light = 0x7f060014;
        @ColorRes public static final int background_tab_pressed = 0x7f060015;
        @ColorRes public static final int bg_color = 0x7f060016;
        /**
         * Worked case of the mix-up above: given straight to TextView.setTextColor(int),
         * 0x7f060017 would be read as alpha 0x7f, about half opacity, with red 0x06, green 0x00
         * and blue 0x17, a dark translucent blue, whatever color the resource itself defines.
         */
        @ColorRes public static final int black = 0x7f060017;
		/**
		 * border exists as a color here, 0x7f060018, and as a view id in R2.id, 0x7f0c0019; the
		 * qualifier picks which number is read.
		 */
		@ColorRes public static final int border = 0x7f060018;
		@ColorRes public static final int bright_foreground_disabled_material_dark = 0x7f060019;
        @ColorRes public static final int bright_foreground_disabled_material_light = 0x7f06001a;
        @ColorRes public static final int bright_foreground_inverse_material_dark = 0x7f06001b;
        @ColorRes public static final int bright_foreground_inverse_material_light = 0x7f06001c;
        @ColorRes public static final int bright_foreground_material_dark = 0x7f06001d;
        @ColorRes public static final int bright_foreground_material_light = 0x7f06001e;
        @ColorRes public static final int button_material_dark = 0x7f06001f;
        @ColorRes public static final int button_material_light = 0x7f060020;
        @ColorRes public static final int design_fab_shadow_end_color = 0x7f060021;
        @ColorRes public static final int design_fab_shadow_mid_color = 0x7f060022;
        @ColorRes public static final int design_fab_shadow_start_color = 0x7f060023;
        @ColorRes public static final int design_fab_stroke_end_inner_color = 0x7f060024;
        @ColorRes public static final int design_fab_stroke_end_outer_color = 0x7f060025;
        @ColorRes public static final int design_fab_stroke_top_inner_color = 0x7f060026;
        @ColorRes public static final int design_fab_stroke_top_outer_color = 0x7f060027;
        @ColorRes public static final int design_snackbar_background_color = 0x7f060028;
        @ColorRes public static final int design_textinput_error_color_dark = 0x7f060029;
        @ColorRes public static final int design_textinput_error_color_light = 0x7f06002a;
        @ColorRes public static final int dim_foreground_disabled_material_dark = 0x7f06002b;
        @ColorRes public static final int dim_foreground_disabled_material_light = 0x7f06002c;
        @ColorRes public static final int dim_foreground_material_dark = 0x7f06002d;
        @ColorRes public static final int dim_foreground_material_light = 0x7f06002e;
        @ColorRes public static final int foreground_material_dark = 0x7f06002f;
        @ColorRes public static final int foreground_material_light = 0x7f060030;
        @ColorRes public static final int gray = 0x7f060031;
        @ColorRes public static final int gray_btn_pressed = 0x7f060032;
        @ColorRes public static final int highlighted_text_material_dark = 0x7f060033;
        @ColorRes public static final int highlighted_text_material_light = 0x7f060034;
        @ColorRes public static final int hint_foreground_material_dark = 0x7f060035;
        @ColorRes public static final int hint_foreground_material_light = 0x7f060036;
        @ColorRes public static final int material_blue_grey_800 = 0x7f060037;
        @ColorRes public static final int material_blue_grey_900 = 0x7f060038;
        @ColorRes public static final int material_blue_grey_950 = 0x7f060039;
        @ColorRes public static final int material_deep_teal_200 = 0x7f06003a;
        @ColorRes public static final int material_deep_teal_500 = 0x7f06003b;
        @ColorRes public static final int material_grey_100 = 0x7f06003c;
        @ColorRes public static final int material_grey_300 = 0x7f06003d;
        /**
         * Numeric name parts sort as characters, so material_grey_50 lands at 0x3e, after
         * material_grey_300 at 0x3d and before material_grey_600 at 0x3f, because '5' sorts
         * between '3' and '6'.
         */
        @ColorRes public static final int material_grey_50 = 0x7f06003e;
        @ColorRes public static final int material_grey_600 = 0x7f06003f;
        @ColorRes public static final int material_grey_800 = 0x7f060040;
        @ColorRes public static final int material_grey_850 = 0x7f060041;
        @ColorRes public static final int material_grey_900 = 0x7f060042;
		@ColorRes public static final int menu_item = 0x7f060043;
        @ColorRes public static final int my_chat_item_bg = 0x7f060044;
        @ColorRes public static final int orange = 0x7f060045;
        @ColorRes public static final int orange_new = 0x7f060046;
		@ColorRes public static final int primary_dark_material_dark = 0x7f060047;
        @ColorRes public static final int primary_dark_material_light = 0x7f060048;
        @ColorRes public static final int primary_material_dark = 0x7f060049;
        @ColorRes public static final int primary_material_light = 0x7f06004a;
        @ColorRes public static final int primary_text_default_material_dark = 0x7f06004b;
        @ColorRes public static final int primary_text_default_material_light = 0x7f06004c;
        @ColorRes public static final int primary_text_disabled_material_dark = 0x7f06004d;
        @ColorRes public static final int primary_text_disabled_material_light = 0x7f06004e;
		@ColorRes public static final int ripple_material_dark = 0x7f06004f;
        @ColorRes public static final int ripple_material_light = 0x7f060050;
        @ColorRes public static final int secondary_text_default_material_dark = 0x7f060051;
        @ColorRes public static final int secondary_text_default_material_light = 0x7f060052;
        @ColorRes public static final int secondary_text_disabled_material_dark = 0x7f060053;
        @ColorRes public static final int secondary_text_disabled_material_light = 0x7f060054;
        @ColorRes public static final int switch_thumb_disabled_material_dark = 0x7f060055;
        @ColorRes public static final int switch_thumb_disabled_material_light = 0x7f060056;
        @ColorRes public static final int switch_thumb_material_dark = 0x7f060057;
        @ColorRes public static final int switch_thumb_material_light = 0x7f060058;
        @ColorRes public static final int switch_thumb_normal_material_dark = 0x7f060059;
        @ColorRes public static final int switch_thumb_normal_material_light = 0x7f06005a;

		/**
		 * The blank line above does not break the sequence: text_color takes 0x5b, directly after
		 * switch_thumb_normal_material_light at 0x5a.
		 */
		@ColorRes public static final int text_color = 0x7f06005b;
        @ColorRes public static final int transparent = 0x7f06005c;
        @ColorRes public static final int transparent_gray = 0x7f06005d;
        /**
         * Last color field; entry 0x005e is 94, the field count of this class.
         */
        @ColorRes public static final int white = 0x7f06005e;
    }
    /**
     * Dimension resource ids, type byte 0x08, 115 fields from 0x7f080001 to 0x7f080073. A field is
     * not a size in pixels; Resources.getDimension, getDimensionPixelSize or
     * getDimensionPixelOffset convert it for the current display, and using the raw int as a
     * margin would give a size of over two billion pixels.
     */
    public static final class dimen {
       @DimenRes public static final int abc_action_bar_content_inset_material = 0x7f080001;
        @DimenRes public static final int abc_action_bar_default_height_material = 0x7f080002;
        @DimenRes public static final int abc_action_bar_default_padding_end_material = 0x7f080003;
        @DimenRes public static final int abc_action_bar_default_padding_start_material = 0x7f080004;
        @DimenRes public static final int abc_action_bar_icon_vertical_padding_material = 0x7f080005;
        @DimenRes public static final int abc_action_bar_overflow_padding_end_material = 0x7f080006;
        @DimenRes public static final int abc_action_bar_overflow_padding_start_material = 0x7f080007;
        @DimenRes public static final int abc_action_bar_progress_bar_size = 0x7f080008;
        @DimenRes public static final int abc_action_bar_stacked_max_height = 0x7f080009;
        @DimenRes public static final int abc_action_bar_stacked_tab_max_width = 0x7f08000a;
        @DimenRes public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f08000b;
        @DimenRes public static final int abc_action_bar_subtitle_top_margin_material = 0x7f08000c;
        @DimenRes public static final int abc_action_button_min_height_material = 0x7f08000d;
        @DimenRes public static final int abc_action_button_min_width_material = 0x7f08000e;
        @DimenRes public static final int abc_action_button_min_width_overflow_material = 0x7f08000f;
        @DimenRes public static final int abc_alert_dialog_button_bar_height = 0x7f080010;
        @DimenRes public static final int abc_button_inset_horizontal_material = 0x7f080011;
        @DimenRes public static final int abc_button_inset_vertical_material = 0x7f080012;
        @DimenRes public static final int abc_button_padding_horizontal_material = 0x7f080013;
        @DimenRes public static final int abc_button_padding_vertical_material = 0x7f080014;
        @DimenRes public static final int abc_config_prefDialogWidth = 0x7f080015;
        @DimenRes public static final int abc_control_corner_material = 0x7f080016;
        @DimenRes public static final int abc_control_inset_material = 0x7f080017;
        @DimenRes public static final int abc_control_padding_material = 0x7f080018;
        @DimenRes public static final int abc_dialog_fixed_height_major = 0x7f080019;
        @DimenRes public static final int abc_dialog_fixed_height_minor = 0x7f08001a;
        @DimenRes public static final int abc_dialog_fixed_width_major = 0x7f08001b;
        @DimenRes public static final int abc_dialog_fixed_width_minor = 0x7f08001c;
        @DimenRes public static final int abc_dialog_list_padding_vertical_material = 0x7f08001d;
        @DimenRes public static final int abc_dialog_min_width_major = 0x7f08001e;
        @DimenRes public static final int abc_dialog_min_width_minor = 0x7f08001f;
        @DimenRes public static final int abc_dialog_padding_material = 0x7f080020;
        @DimenRes public static final int abc_dialog_padding_top_material = 0x7f080021;
        /**
         * Whatever a name says about its content, a field's class fixes only its type byte: this
         * one sits under dimen with 0x08, so it has to be read with the dimension getters, not as
         * a color or string.
         */
        @DimenRes public static final int abc_disabled_alpha_material_dark = 0x7f080022;
        @DimenRes public static final int abc_disabled_alpha_material_light = 0x7f080023;
        @DimenRes public static final int abc_dropdownitem_icon_width = 0x7f080024;
        @DimenRes public static final int abc_dropdownitem_text_padding_left = 0x7f080025;
        @DimenRes public static final int abc_dropdownitem_text_padding_right = 0x7f080026;
        @DimenRes public static final int abc_edit_text_inset_bottom_material = 0x7f080027;
        @DimenRes public static final int abc_edit_text_inset_horizontal_material = 0x7f080028;
        @DimenRes public static final int abc_edit_text_inset_top_material = 0x7f080029;
        @DimenRes public static final int abc_floating_window_z = 0x7f08002a;
        @DimenRes public static final int abc_list_item_padding_horizontal_material = 0x7f08002b;
        @DimenRes public static final int abc_panel_menu_list_width = 0x7f08002c;
        @DimenRes public static final int abc_search_view_preferred_width = 0x7f08002d;
        @DimenRes public static final int abc_search_view_text_min_width = 0x7f08002e;
        @DimenRes public static final int abc_seekbar_track_background_height_material = 0x7f08002f;
        @DimenRes public static final int abc_seekbar_track_progress_height_material = 0x7f080030;
        @DimenRes public static final int abc_select_dialog_padding_start_material = 0x7f080031;
        @DimenRes public static final int abc_switch_padding = 0x7f080032;
        @DimenRes public static final int abc_text_size_body_1_material = 0x7f080033;
        @DimenRes public static final int abc_text_size_body_2_material = 0x7f080034;
        @DimenRes public static final int abc_text_size_button_material = 0x7f080035;
        @DimenRes public static final int abc_text_size_caption_material = 0x7f080036;
        @DimenRes public static final int abc_text_size_display_1_material = 0x7f080037;
        @DimenRes public static final int abc_text_size_display_2_material = 0x7f080038;
        @DimenRes public static final int abc_text_size_display_3_material = 0x7f080039;
        @DimenRes public static final int abc_text_size_display_4_material = 0x7f08003a;
        @DimenRes public static final int abc_text_size_headline_material = 0x7f08003b;
        @DimenRes public static final int abc_text_size_large_material = 0x7f08003c;
        @DimenRes public static final int abc_text_size_medium_material = 0x7f08003d;
        @DimenRes public static final int abc_text_size_menu_material = 0x7f08003e;
        @DimenRes public static final int abc_text_size_small_material = 0x7f08003f;
        @DimenRes public static final int abc_text_size_subhead_material = 0x7f080040;
        @DimenRes public static final int abc_text_size_subtitle_material_toolbar = 0x7f080041;
        @DimenRes public static final int abc_text_size_title_material = 0x7f080042;
        @DimenRes public static final int abc_text_size_title_material_toolbar = 0x7f080043;
        /**
         * Entry 0x44 is 68: activity_horizontal_margin is the first field after the 67 abc_
         * entries, which occupy 0x01 to 0x43.
         */
        @DimenRes public static final int activity_horizontal_margin = 0x7f080044;
        @DimenRes public static final int activity_vertical_margin = 0x7f080045;
        @DimenRes public static final int design_appbar_elevation = 0x7f080046;
        @DimenRes public static final int design_bottom_sheet_modal_elevation = 0x7f080047;
        @DimenRes public static final int design_bottom_sheet_modal_peek_height = 0x7f080048;
        @DimenRes public static final int design_fab_border_width = 0x7f080049;
        @DimenRes public static final int design_fab_elevation = 0x7f08004a;
        @DimenRes public static final int design_fab_image_size = 0x7f08004b;
        @DimenRes public static final int design_fab_size_mini = 0x7f08004c;
        @DimenRes public static final int design_fab_size_normal = 0x7f08004d;
        @DimenRes public static final int design_fab_translation_z_pressed = 0x7f08004e;
        @DimenRes public static final int design_navigation_elevation = 0x7f08004f;
        @DimenRes public static final int design_navigation_icon_padding = 0x7f080050;
        @DimenRes public static final int design_navigation_icon_size = 0x7f080051;
        @DimenRes public static final int design_navigation_max_width = 0x7f080052;
        @DimenRes public static final int design_navigation_padding_bottom = 0x7f080053;
        @DimenRes public static final int design_navigation_separator_vertical_padding = 0x7f080054;
        @DimenRes public static final int design_snackbar_action_inline_max_width = 0x7f080055;
        @DimenRes public static final int design_snackbar_background_corner_radius = 0x7f080056;
        @DimenRes public static final int design_snackbar_elevation = 0x7f080057;
        @DimenRes public static final int design_snackbar_extra_spacing_horizontal = 0x7f080058;
        @DimenRes public static final int design_snackbar_max_width = 0x7f080059;
        @DimenRes public static final int design_snackbar_min_width = 0x7f08005a;
        @DimenRes public static final int design_snackbar_padding_horizontal = 0x7f08005b;
        @DimenRes public static final int design_snackbar_padding_vertical = 0x7f08005c;
        @DimenRes public static final int design_snackbar_padding_vertical_2lines = 0x7f08005d;
        @DimenRes public static final int design_snackbar_text_size = 0x7f08005e;
        @DimenRes public static final int design_tab_max_width = 0x7f08005f;
        @DimenRes public static final int design_tab_scrollable_min_width = 0x7f080060;
        @DimenRes public static final int design_tab_text_size = 0x7f080061;
        @DimenRes public static final int design_tab_text_size_2line = 0x7f080062;
        @DimenRes public static final int disabled_alpha_material_dark = 0x7f080063;
        @DimenRes public static final int disabled_alpha_material_light = 0x7f080064;
        @DimenRes public static final int header_footer_left_right_padding = 0x7f080065;
        @DimenRes public static final int header_footer_top_bottom_padding = 0x7f080066;
        @DimenRes public static final int highlight_alpha_material_colored = 0x7f080067;
        @DimenRes public static final int highlight_alpha_material_dark = 0x7f080068;
        @DimenRes public static final int highlight_alpha_material_light = 0x7f080069;
        @DimenRes public static final int indicator_corner_radius = 0x7f08006a;
        @DimenRes public static final int indicator_internal_padding = 0x7f08006b;
        @DimenRes public static final int indicator_right_padding = 0x7f08006c;
        @DimenRes public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f08006d;
        @DimenRes public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f08006e;
        @DimenRes public static final int item_touch_helper_swipe_escape_velocity = 0x7f08006f;
        @DimenRes public static final int notification_large_icon_height = 0x7f080070;
        @DimenRes public static final int notification_large_icon_width = 0x7f080071;
        @DimenRes public static final int notification_subtext_size = 0x7f080072;
        /**
         * Last dimen field; entry 0x0073 is 115, the field count of this class.
         */
        @DimenRes public static final int textandiconmargin = 0x7f080073;
    }
    /**
     * Boolean resource ids, type byte 0x05, eight fields from 0x7f050001 to 0x7f050008. A field
     * holds an int id, not true or false; Java does not allow an int as an if condition, and
     * Resources.getBoolean with the id returns the configured flag.
     */
    public static final class bool {
        @BoolRes public static final int abc_action_bar_embed_tabs = 0x7f050001;
        /**
         * The _pre_jb field follows abc_action_bar_embed_tabs directly because the shorter name is
         * a prefix of it, so their entries are 0x01 and 0x02.
         */
        @BoolRes public static final int abc_action_bar_embed_tabs_pre_jb = 0x7f050002;
        @BoolRes public static final int abc_action_bar_expanded_action_views_exclusive = 0x7f050003;
        @BoolRes public static final int abc_allow_stacked_button_bar = 0x7f050004;
        @BoolRes public static final int abc_config_actionMenuItemAllCaps = 0x7f050005;
        @BoolRes public static final int abc_config_allowActionMenuItemTextWithIcon = 0x7f050006;
        @BoolRes public static final int abc_config_closeDialogWhenTouchOutside = 0x7f050007;
        /**
         * Last bool field; entry 0x0008 is 8, the field count of this class.
         */
        @BoolRes public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 0x7f050008;
        
    }
    
    
    /**
     * Attribute ids, type byte 0x04, 323 fields from 0x7f040001 to 0x7f040143. These are the kind
     * of value Theme.resolveAttribute and the int arrays passed to obtainStyledAttributes contain;
     * a lookup for an attribute the current theme does not set makes resolveAttribute return false
     * instead of throwing.
     */
    public static final class attr {
        /**
         * First attribute: 0x7f040001 is 2130706432 + 262144 + 1 = 2130968577 in decimal, the
         * smallest value in R2 because attr has the lowest type byte of the eight classes.
         */
        @AttrRes public static final int actionBarDivider = 0x7f040001;
        @AttrRes public static final int actionBarItemBackground = 0x7f040002;
        @AttrRes public static final int actionBarPopupTheme = 0x7f040003;
        @AttrRes public static final int actionBarSize = 0x7f040004;
        @AttrRes public static final int actionBarSplitStyle = 0x7f040005;
        @AttrRes public static final int actionBarStyle = 0x7f040006;
        @AttrRes public static final int actionBarTabBarStyle = 0x7f040007;
        @AttrRes public static final int actionBarTabStyle = 0x7f040008;
        @AttrRes public static final int actionBarTabTextStyle = 0x7f040009;
        @AttrRes public static final int actionBarTheme = 0x7f04000a;
        @AttrRes public static final int actionBarWidgetTheme = 0x7f04000b;
        @AttrRes public static final int actionButtonStyle = 0x7f04000c;
        @AttrRes public static final int actionDropDownStyle = 0x7f04000d;
        @AttrRes public static final int actionLayout = 0x7f04000e;
        @AttrRes public static final int actionMenuTextAppearance = 0x7f04000f;
        @AttrRes public static final int actionMenuTextColor = 0x7f040010;
        @AttrRes public static final int actionModeBackground = 0x7f040011;
        @AttrRes public static final int actionModeCloseButtonStyle = 0x7f040012;
        @AttrRes public static final int actionModeCloseDrawable = 0x7f040013;
        @AttrRes public static final int actionModeCopyDrawable = 0x7f040014;
        @AttrRes public static final int actionModeCutDrawable = 0x7f040015;
        @AttrRes public static final int actionModeFindDrawable = 0x7f040016;
        @AttrRes public static final int actionModePasteDrawable = 0x7f040017;
        @AttrRes public static final int actionModePopupWindowStyle = 0x7f040018;
        @AttrRes public static final int actionModeSelectAllDrawable = 0x7f040019;
        @AttrRes public static final int actionModeShareDrawable = 0x7f04001a;
        @AttrRes public static final int actionModeSplitBackground = 0x7f04001b;
        @AttrRes public static final int actionModeStyle = 0x7f04001c;
        @AttrRes public static final int actionModeWebSearchDrawable = 0x7f04001d;
        @AttrRes public static final int actionOverflowButtonStyle = 0x7f04001e;
        @AttrRes public static final int actionOverflowMenuStyle = 0x7f04001f;
        @AttrRes public static final int actionProviderClass = 0x7f040020;
        @AttrRes public static final int actionViewClass = 0x7f040021;
        @AttrRes public static final int activityChooserViewStyle = 0x7f040022;
        @AttrRes public static final int alertDialogButtonGroupStyle = 0x7f040023;
        @AttrRes public static final int alertDialogCenterButtons = 0x7f040024;
        @AttrRes public static final int alertDialogStyle = 0x7f040025;
        @AttrRes public static final int alertDialogTheme = 0x7f040026;
        @AttrRes public static final int allowStacking = 0x7f040027;
        @AttrRes public static final int arrowHeadLength = 0x7f040028;
        @AttrRes public static final int arrowShaftLength = 0x7f040029;
        @AttrRes public static final int autoCompleteTextViewStyle = 0x7f04002a;
        @AttrRes public static final int background = 0x7f04002b;
        @AttrRes public static final int backgroundSplit = 0x7f04002c;
        @AttrRes public static final int backgroundStacked = 0x7f04002d;
        @AttrRes public static final int backgroundTint = 0x7f04002e;
        @AttrRes public static final int backgroundTintMode = 0x7f04002f;
        @AttrRes public static final int barLength = 0x7f040030;
        @AttrRes public static final int behavior_hideable = 0x7f040031;
        @AttrRes public static final int behavior_overlapTop = 0x7f040032;
        @AttrRes public static final int behavior_peekHeight = 0x7f040033;
        /**
         * borderWidth precedes border_bg_color, border_color and border_width because after
         * "border", uppercase 'W' (0x57) sorts before '_' (0x5f), and borderlessButtonStyle
         * follows them because lowercase 'l' (0x6c) sorts after '_'.
         */
        @AttrRes public static final int borderWidth = 0x7f040034;
        @AttrRes public static final int border_bg_color = 0x7f040035;
        @AttrRes public static final int border_color = 0x7f040036;
        @AttrRes public static final int border_width = 0x7f040037;
        @AttrRes public static final int borderlessButtonStyle = 0x7f040038;
        @AttrRes public static final int bottomSheetDialogTheme = 0x7f040039;
        @AttrRes public static final int bottomSheetStyle = 0x7f04003a;
        @AttrRes public static final int buttonBarButtonStyle = 0x7f04003b;
        @AttrRes public static final int buttonBarNegativeButtonStyle = 0x7f04003c;
        @AttrRes public static final int buttonBarNeutralButtonStyle = 0x7f04003d;
        @AttrRes public static final int buttonBarPositiveButtonStyle = 0x7f04003e;
        @AttrRes public static final int buttonBarStyle = 0x7f04003f;
        @AttrRes public static final int buttonPanelSideLayout = 0x7f040040;
        @AttrRes public static final int buttonStyle = 0x7f040041;
        @AttrRes public static final int buttonStyleSmall = 0x7f040042;
        @AttrRes public static final int buttonTint = 0x7f040043;
        @AttrRes public static final int buttonTintMode = 0x7f040044;
        @AttrRes public static final int checkboxStyle = 0x7f040045;
        @AttrRes public static final int checkedTextViewStyle = 0x7f040046;
        @AttrRes public static final int closeIcon = 0x7f040047;
        @AttrRes public static final int closeItemLayout = 0x7f040048;
        @AttrRes public static final int collapseContentDescription = 0x7f040049;
        @AttrRes public static final int collapseIcon = 0x7f04004a;
        @AttrRes public static final int collapsedTitleGravity = 0x7f04004b;
        @AttrRes public static final int collapsedTitleTextAppearance = 0x7f04004c;
        /**
         * This attr field is named color, the same as the nested class R2.color. Written as
         * R2.attr.color it is the int 0x7f04004d, while R2.color names the class of color ids, so
         * the qualifier decides between a field and a type.
         */
        @AttrRes public static final int color = 0x7f04004d;
        @AttrRes public static final int colorAccent = 0x7f04004e;
        @AttrRes public static final int colorButtonNormal = 0x7f04004f;
        @AttrRes public static final int colorControlActivated = 0x7f040050;
        @AttrRes public static final int colorControlHighlight = 0x7f040051;
        @AttrRes public static final int colorControlNormal = 0x7f040052;
        @AttrRes public static final int colorPrimary = 0x7f040053;
        @AttrRes public static final int colorPrimaryDark = 0x7f040054;
        @AttrRes public static final int colorSwitchThumbNormal = 0x7f040055;
        @AttrRes public static final int commitIcon = 0x7f040056;
        @AttrRes public static final int contentInsetEnd = 0x7f040057;
        @AttrRes public static final int contentInsetLeft = 0x7f040058;
        @AttrRes public static final int contentInsetRight = 0x7f040059;
        @AttrRes public static final int contentInsetStart = 0x7f04005a;
        @AttrRes public static final int contentScrim = 0x7f04005b;
        @AttrRes public static final int controlBackground = 0x7f04005c;
        @AttrRes public static final int corner_radius = 0x7f04005d;
        @AttrRes public static final int counterEnabled = 0x7f04005e;
        @AttrRes public static final int counterMaxLength = 0x7f04005f;
        @AttrRes public static final int counterOverflowTextAppearance = 0x7f040060;
        @AttrRes public static final int counterTextAppearance = 0x7f040061;
        @AttrRes public static final int customNavigationLayout = 0x7f040062;
        @AttrRes public static final int defaultQueryHint = 0x7f040063;
        @AttrRes public static final int dialogPreferredPadding = 0x7f040064;
        @AttrRes public static final int dialogTheme = 0x7f040065;
        @AttrRes public static final int displayOptions = 0x7f040066;
        @AttrRes public static final int divider = 0x7f040067;
        @AttrRes public static final int dividerHorizontal = 0x7f040068;
        @AttrRes public static final int dividerPadding = 0x7f040069;
        @AttrRes public static final int dividerVertical = 0x7f04006a;
        @AttrRes public static final int drawableSize = 0x7f04006b;
        @AttrRes public static final int drawerArrowStyle = 0x7f04006c;
        @AttrRes public static final int dropDownListViewStyle = 0x7f04006d;
        @AttrRes public static final int dropdownListPreferredItemHeight = 0x7f04006e;
        @AttrRes public static final int editTextBackground = 0x7f04006f;
        @AttrRes public static final int editTextColor = 0x7f040070;
        @AttrRes public static final int editTextStyle = 0x7f040071;
        @AttrRes public static final int elevation = 0x7f040072;
        @AttrRes public static final int errorEnabled = 0x7f040073;
        @AttrRes public static final int errorTextAppearance = 0x7f040074;
        @AttrRes public static final int expandActivityOverflowButtonDrawable = 0x7f040075;
        @AttrRes public static final int expanded = 0x7f040076;
        @AttrRes public static final int expandedTitleGravity = 0x7f040077;
        @AttrRes public static final int expandedTitleMargin = 0x7f040078;
        @AttrRes public static final int expandedTitleMarginBottom = 0x7f040079;
        @AttrRes public static final int expandedTitleMarginEnd = 0x7f04007a;
        @AttrRes public static final int expandedTitleMarginStart = 0x7f04007b;
        @AttrRes public static final int expandedTitleMarginTop = 0x7f04007c;
        @AttrRes public static final int expandedTitleTextAppearance = 0x7f04007d;
        @AttrRes public static final int fabSize = 0x7f04007e;
        @AttrRes public static final int foregroundInsidePadding = 0x7f04007f;
        @AttrRes public static final int gapBetweenBars = 0x7f040080;
        @AttrRes public static final int goIcon = 0x7f040081;
        @AttrRes public static final int headerLayout = 0x7f040082;
        @AttrRes public static final int height = 0x7f040083;
        @AttrRes public static final int hideOnContentScroll = 0x7f040084;
        @AttrRes public static final int hintAnimationEnabled = 0x7f040085;
        @AttrRes public static final int hintEnabled = 0x7f040086;
        @AttrRes public static final int hintTextAppearance = 0x7f040087;
        @AttrRes public static final int homeAsUpIndicator = 0x7f040088;
        @AttrRes public static final int homeLayout = 0x7f040089;
        @AttrRes public static final int icon = 0x7f04008a;
        @AttrRes public static final int iconifiedByDefault = 0x7f04008b;
        @AttrRes public static final int imageButtonStyle = 0x7f04008c;
        @AttrRes public static final int indeterminateProgressStyle = 0x7f04008d;
        @AttrRes public static final int indicator = 0x7f04008e;
        @AttrRes public static final int indicator_color = 0x7f04008f;
        @AttrRes public static final int initialActivityCount = 0x7f040090;
        @AttrRes public static final int insetForeground = 0x7f040091;
        @AttrRes public static final int isLightTheme = 0x7f040092;
        @AttrRes public static final int itemBackground = 0x7f040093;
        @AttrRes public static final int itemIconTint = 0x7f040094;
        @AttrRes public static final int itemPadding = 0x7f040095;
        @AttrRes public static final int itemTextAppearance = 0x7f040096;
        @AttrRes public static final int itemTextColor = 0x7f040097;
        @AttrRes public static final int keylines = 0x7f040098;
        /**
         * layout, layoutManager and layout_anchor take 0x99, 0x9a and 0x9b: the bare name is a
         * prefix of the others, and uppercase 'M' (0x4d) sorts before '_' (0x5f).
         */
        @AttrRes public static final int layout = 0x7f040099;
        @AttrRes public static final int layoutManager = 0x7f04009a;
        @AttrRes public static final int layout_anchor = 0x7f04009b;
        @AttrRes public static final int layout_anchorGravity = 0x7f04009c;
        @AttrRes public static final int layout_behavior = 0x7f04009d;
        @AttrRes public static final int layout_collapseMode = 0x7f04009e;
        @AttrRes public static final int layout_collapseParallaxMultiplier = 0x7f04009f;
        @AttrRes public static final int layout_keyline = 0x7f0400a0;
        @AttrRes public static final int layout_scrollFlags = 0x7f0400a1;
        @AttrRes public static final int layout_scrollInterpolator = 0x7f0400a2;
        @AttrRes public static final int listChoiceBackgroundIndicator = 0x7f0400a3;
        @AttrRes public static final int listDividerAlertDialog = 0x7f0400a4;
        @AttrRes public static final int listItemLayout = 0x7f0400a5;
        @AttrRes public static final int listLayout = 0x7f0400a6;
        @AttrRes public static final int listPopupWindowStyle = 0x7f0400a7;
        @AttrRes public static final int listPreferredItemHeight = 0x7f0400a8;
        @AttrRes public static final int listPreferredItemHeightLarge = 0x7f0400a9;
        @AttrRes public static final int listPreferredItemHeightSmall = 0x7f0400aa;
        @AttrRes public static final int listPreferredItemPaddingLeft = 0x7f0400ab;
        @AttrRes public static final int listPreferredItemPaddingRight = 0x7f0400ac;
        @AttrRes public static final int logo = 0x7f0400ad;
        @AttrRes public static final int logoDescription = 0x7f0400ae;
        @AttrRes public static final int maxActionInlineWidth = 0x7f0400af;
        @AttrRes public static final int maxButtonHeight = 0x7f0400b0;
        @AttrRes public static final int measureWithLargestChild = 0x7f0400b1;
        @AttrRes public static final int menu = 0x7f0400b2;
        @AttrRes public static final int multiChoiceItemLayout = 0x7f0400b3;
        @AttrRes public static final int navigationContentDescription = 0x7f0400b4;
        @AttrRes public static final int navigationIcon = 0x7f0400b5;
        @AttrRes public static final int navigationMode = 0x7f0400b6;
        @AttrRes public static final int overlapAnchor = 0x7f0400b7;
        @AttrRes public static final int paddingEnd = 0x7f0400b8;
        @AttrRes public static final int paddingStart = 0x7f0400b9;
        @AttrRes public static final int panelBackground = 0x7f0400ba;
        @AttrRes public static final int panelMenuListTheme = 0x7f0400bb;
        @AttrRes public static final int panelMenuListWidth = 0x7f0400bc;
        @AttrRes public static final int popupMenuStyle = 0x7f0400bd;
        @AttrRes public static final int popupTheme = 0x7f0400be;
        @AttrRes public static final int popupWindowStyle = 0x7f0400bf;
        @AttrRes public static final int preserveIconSpacing = 0x7f0400c0;
        /**
         * pressdown_shade precedes pressedTranslationZ because at the sixth character 'd' sorts
         * before 'e', so they hold 0xc1 and 0xc2.
         */
        @AttrRes public static final int pressdown_shade = 0x7f0400c1;
        @AttrRes public static final int pressedTranslationZ = 0x7f0400c2;
        @AttrRes public static final int progressBarPadding = 0x7f0400c3;
        @AttrRes public static final int progressBarStyle = 0x7f0400c4;
        /**
         * The psts fields form a run of 14 consecutive entries, 0xc5 to 0xd2, because they share a
         * prefix that no other attribute name falls between.
         */
        @AttrRes public static final int pstsActivateTextColor = 0x7f0400c5;
        @AttrRes public static final int pstsDeactivateTextColor = 0x7f0400c6;
        @AttrRes public static final int pstsDividerColor = 0x7f0400c7;
        @AttrRes public static final int pstsDividerPadding = 0x7f0400c8;
        @AttrRes public static final int pstsIndicatorColor = 0x7f0400c9;
        @AttrRes public static final int pstsIndicatorHeight = 0x7f0400ca;
        @AttrRes public static final int pstsScrollOffset = 0x7f0400cb;
        @AttrRes public static final int pstsShouldExpand = 0x7f0400cc;
        @AttrRes public static final int pstsTabBackground = 0x7f0400cd;
        @AttrRes public static final int pstsTabPaddingLeftRight = 0x7f0400ce;
        @AttrRes public static final int pstsTabSwitch = 0x7f0400cf;
        @AttrRes public static final int pstsTextAllCaps = 0x7f0400d0;
        @AttrRes public static final int pstsUnderlineColor = 0x7f0400d1;
        @AttrRes public static final int pstsUnderlineHeight = 0x7f0400d2;
        /**
         * The ptr fields likewise form a run of 19 entries, 0xd3 to 0xe5, directly after the psts
         * run, since "ptr" sorts after "psts" at the second character.
         */
        @AttrRes public static final int ptrAdapterViewBackground = 0x7f0400d3;
        @AttrRes public static final int ptrAnimationStyle = 0x7f0400d4;
        @AttrRes public static final int ptrDrawable = 0x7f0400d5;
        @AttrRes public static final int ptrDrawableBottom = 0x7f0400d6;
        @AttrRes public static final int ptrDrawableEnd = 0x7f0400d7;
        @AttrRes public static final int ptrDrawableStart = 0x7f0400d8;
        @AttrRes public static final int ptrDrawableTop = 0x7f0400d9;
        @AttrRes public static final int ptrHeaderBackground = 0x7f0400da;
        @AttrRes public static final int ptrHeaderSubTextColor = 0x7f0400db;
        @AttrRes public static final int ptrHeaderTextAppearance = 0x7f0400dc;
        @AttrRes public static final int ptrHeaderTextColor = 0x7f0400dd;
        @AttrRes public static final int ptrListViewExtrasEnabled = 0x7f0400de;
        @AttrRes public static final int ptrMode = 0x7f0400df;
        @AttrRes public static final int ptrOverScroll = 0x7f0400e0;
        @AttrRes public static final int ptrRefreshableViewBackground = 0x7f0400e1;
        @AttrRes public static final int ptrRotateDrawableWhilePulling = 0x7f0400e2;
        @AttrRes public static final int ptrScrollingWhileRefreshingEnabled = 0x7f0400e3;
        @AttrRes public static final int ptrShowIndicator = 0x7f0400e4;
        @AttrRes public static final int ptrSubHeaderTextAppearance = 0x7f0400e5;
        @AttrRes public static final int queryBackground = 0x7f0400e6;
        @AttrRes public static final int queryHint = 0x7f0400e7;
        @AttrRes public static final int radioButtonStyle = 0x7f0400e8;
        @AttrRes public static final int ratingBarStyle = 0x7f0400e9;
        @AttrRes public static final int ratingBarStyleIndicator = 0x7f0400ea;
        @AttrRes public static final int ratingBarStyleSmall = 0x7f0400eb;
        @AttrRes public static final int reverseLayout = 0x7f0400ec;
        @AttrRes public static final int rippleColor = 0x7f0400ed;
        @AttrRes public static final int round_background = 0x7f0400ee;
        @AttrRes public static final int searchHintIcon = 0x7f0400ef;
        @AttrRes public static final int searchIcon = 0x7f0400f0;
        @AttrRes public static final int searchViewStyle = 0x7f0400f1;
        @AttrRes public static final int seekBarStyle = 0x7f0400f2;
        @AttrRes public static final int selectableItemBackground = 0x7f0400f3;
        @AttrRes public static final int selectableItemBackgroundBorderless = 0x7f0400f4;
        @AttrRes public static final int showAsAction = 0x7f0400f5;
        @AttrRes public static final int showDividers = 0x7f0400f6;
        @AttrRes public static final int showText = 0x7f0400f7;
        @AttrRes public static final int singleChoiceItemLayout = 0x7f0400f8;
        @AttrRes public static final int spanCount = 0x7f0400f9;
        @AttrRes public static final int spinBars = 0x7f0400fa;
        @AttrRes public static final int spinnerDropDownItemStyle = 0x7f0400fb;
        @AttrRes public static final int spinnerStyle = 0x7f0400fc;
        @AttrRes public static final int splitTrack = 0x7f0400fd;
        @AttrRes public static final int srcCompat = 0x7f0400fe;
        @AttrRes public static final int stackFromEnd = 0x7f0400ff;
        @AttrRes public static final int state_above_anchor = 0x7f040100;
        @AttrRes public static final int statusBarBackground = 0x7f040101;
        @AttrRes public static final int statusBarScrim = 0x7f040102;
        @AttrRes public static final int submitBackground = 0x7f040103;
        @AttrRes public static final int subtitle = 0x7f040104;
        @AttrRes public static final int subtitleTextAppearance = 0x7f040105;
        @AttrRes public static final int subtitleTextColor = 0x7f040106;
        @AttrRes public static final int subtitleTextStyle = 0x7f040107;
        @AttrRes public static final int suggestionRowLayout = 0x7f040108;
        @AttrRes public static final int switchMinWidth = 0x7f040109;
        @AttrRes public static final int switchPadding = 0x7f04010a;
        @AttrRes public static final int switchStyle = 0x7f04010b;
        @AttrRes public static final int switchTextAppearance = 0x7f04010c;
        @AttrRes public static final int tabBackground = 0x7f04010d;
        @AttrRes public static final int tabContentStart = 0x7f04010e;
        @AttrRes public static final int tabGravity = 0x7f04010f;
        @AttrRes public static final int tabIndicatorColor = 0x7f040110;
        @AttrRes public static final int tabIndicatorHeight = 0x7f040111;
        @AttrRes public static final int tabMaxWidth = 0x7f040112;
        @AttrRes public static final int tabMinWidth = 0x7f040113;
        /**
         * tabMode also appears in R2.id as 0x7f0c009d; this attribute is 0x7f040114, so code that
         * compares or passes them has to choose the right class.
         */
        @AttrRes public static final int tabMode = 0x7f040114;
        @AttrRes public static final int tabPadding = 0x7f040115;
        @AttrRes public static final int tabPaddingBottom = 0x7f040116;
        @AttrRes public static final int tabPaddingEnd = 0x7f040117;
        @AttrRes public static final int tabPaddingStart = 0x7f040118;
        @AttrRes public static final int tabPaddingTop = 0x7f040119;
        @AttrRes public static final int tabSelectedTextColor = 0x7f04011a;
        @AttrRes public static final int tabTextAppearance = 0x7f04011b;
        @AttrRes public static final int tabTextColor = 0x7f04011c;
        @AttrRes public static final int textAllCaps = 0x7f04011d;
        @AttrRes public static final int textAppearanceLargePopupMenu = 0x7f04011e;
        @AttrRes public static final int textAppearanceListItem = 0x7f04011f;
        @AttrRes public static final int textAppearanceListItemSmall = 0x7f040120;
        @AttrRes public static final int textAppearanceSearchResultSubtitle = 0x7f040121;
        @AttrRes public static final int textAppearanceSearchResultTitle = 0x7f040122;
        @AttrRes public static final int textAppearanceSmallPopupMenu = 0x7f040123;
        @AttrRes public static final int textColorAlertDialogListItem = 0x7f040124;
        @AttrRes public static final int textColorError = 0x7f040125;
        @AttrRes public static final int textColorSearchUrl = 0x7f040126;
        @AttrRes public static final int theme = 0x7f040127;
        @AttrRes public static final int thickness = 0x7f040128;
        @AttrRes public static final int thumbTextPadding = 0x7f040129;
        /**
         * title here is the attribute 0x7f04012a, distinct from the view id R2.id.title at
         * 0x7f0c00a8; titleEnabled and the titleMargin fields follow it because the bare name is
         * their prefix.
         */
        @AttrRes public static final int title = 0x7f04012a;
        @AttrRes public static final int titleEnabled = 0x7f04012b;
        @AttrRes public static final int titleMarginBottom = 0x7f04012c;
        @AttrRes public static final int titleMarginEnd = 0x7f04012d;
        @AttrRes public static final int titleMarginStart = 0x7f04012e;
        @AttrRes public static final int titleMarginTop = 0x7f04012f;
        @AttrRes public static final int titleMargins = 0x7f040130;
        @AttrRes public static final int titleTextAppearance = 0x7f040131;
        @AttrRes public static final int titleTextColor = 0x7f040132;
        @AttrRes public static final int titleTextStyle = 0x7f040133;
        @AttrRes public static final int toolbarId = 0x7f040134;
        @AttrRes public static final int toolbarNavigationButtonStyle = 0x7f040135;
        @AttrRes public static final int toolbarStyle = 0x7f040136;
        @AttrRes public static final int track = 0x7f040137;
        @AttrRes public static final int useCompatPadding = 0x7f040138;
        @AttrRes public static final int voiceIcon = 0x7f040139;
        @AttrRes public static final int windowActionBar = 0x7f04013a;
        @AttrRes public static final int windowActionBarOverlay = 0x7f04013b;
        @AttrRes public static final int windowActionModeOverlay = 0x7f04013c;
        @AttrRes public static final int windowFixedHeightMajor = 0x7f04013d;
        @AttrRes public static final int windowFixedHeightMinor = 0x7f04013e;
        @AttrRes public static final int windowFixedWidthMajor = 0x7f04013f;
        @AttrRes public static final int windowFixedWidthMinor = 0x7f040140;
        @AttrRes public static final int windowMinWidthMajor = 0x7f040141;
        @AttrRes public static final int windowMinWidthMinor = 0x7f040142;
        /**
         * Last attribute field; entry 0x0143 is 323, the field count of this class and the largest
         * of the eight groups.
         */
        @AttrRes public static final int windowNoTitle = 0x7f040143;
        
    }
}
