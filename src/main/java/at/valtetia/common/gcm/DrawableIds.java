/*
 * Holds named int constants for drawable images, one public static final field per image, with no
 * methods and no state. Every value has the high half 0x7f02, and the values rise down a list
 * sorted by name, so no two fields share a value. None of them can equal a StringIds value, whose
 * high half is 0x7f0e. Code reads these fields instead of writing the numbers inline.
 */
package at.valtetia.common.gcm;

/**
 * Declared final, so it cannot be subclassed. Each field is a compile-time constant, so javac
 * copies its number into every class that reads it. A changed value here reaches those classes
 * only when they are recompiled as well.
 */
public final class DrawableIds {
  /**
   * A value cannot be computed from its place in the list. This first entry is 0x7f020001, but the
   * count skips 0x7f020059 and 0x7f02005a further down. The last field, tab_background_pressed, is
   * the 109th, yet its value is 0x7f020160 (352).
   */
  public static final int abc_ab_bottom_solid_dark_holo = 0x7f020001;
  public static final int abc_ab_bottom_solid_light_holo = 0x7f020002;
  public static final int abc_ab_bottom_transparent_dark_holo = 0x7f020003;
  public static final int abc_ab_bottom_transparent_light_holo = 0x7f020004;
  /**
   * Where a name comes in _holo_dark and _holo_light forms, the two sit on consecutive values with
   * dark first, here 0x7f020005 and 0x7f020006. Not every name is paired: abc_ic_clear_holo_light
   * at 0x7f020019 has no dark partner.
   */
  public static final int abc_ab_share_pack_holo_dark = 0x7f020005;
  public static final int abc_ab_share_pack_holo_light = 0x7f020006;
  public static final int abc_ab_solid_dark_holo = 0x7f020007;
  public static final int abc_ab_solid_light_holo = 0x7f020008;
  public static final int abc_ab_stacked_solid_dark_holo = 0x7f020009;
  public static final int abc_ab_stacked_solid_light_holo = 0x7f02000a;
  public static final int abc_ab_stacked_transparent_dark_holo = 0x7f02000b;
  public static final int abc_ab_stacked_transparent_light_holo = 0x7f02000c;
  public static final int abc_ab_transparent_dark_holo = 0x7f02000d;
  public static final int abc_ab_transparent_light_holo = 0x7f02000e;
  public static final int abc_cab_background_bottom_holo_dark = 0x7f02000f;
  public static final int abc_cab_background_bottom_holo_light = 0x7f020010;
  public static final int abc_cab_background_top_holo_dark = 0x7f020011;
  public static final int abc_cab_background_top_holo_light = 0x7f020012;
  public static final int abc_ic_ab_back_holo_dark = 0x7f020013;
  public static final int abc_ic_ab_back_holo_light = 0x7f020014;
  public static final int abc_ic_cab_done_holo_dark = 0x7f020015;
  public static final int abc_ic_cab_done_holo_light = 0x7f020016;
  /**
   * The six abc_ic_clear names stay adjacent because the list is sorted by name, and they take the
   * unbroken run 0x7f020017 to 0x7f02001c.
   */
  public static final int abc_ic_clear = 0x7f020017;
  public static final int abc_ic_clear_disabled = 0x7f020018;
  public static final int abc_ic_clear_holo_light = 0x7f020019;
  public static final int abc_ic_clear_normal = 0x7f02001a;
  public static final int abc_ic_clear_search_api_disabled_holo_light = 0x7f02001b;
  public static final int abc_ic_clear_search_api_holo_light = 0x7f02001c;
  public static final int abc_ic_commit_search_api_holo_dark = 0x7f02001d;
  public static final int abc_ic_commit_search_api_holo_light = 0x7f02001e;
  public static final int abc_ic_go = 0x7f02001f;
  public static final int abc_ic_go_search_api_holo_light = 0x7f020020;
  public static final int abc_ic_menu_moreoverflow_normal_holo_dark = 0x7f020021;
  public static final int abc_ic_menu_moreoverflow_normal_holo_light = 0x7f020022;
  public static final int abc_ic_menu_share_holo_dark = 0x7f020023;
  public static final int abc_ic_menu_share_holo_light = 0x7f020024;
  public static final int abc_ic_search = 0x7f020025;
  public static final int abc_ic_search_api_holo_light = 0x7f020026;
  public static final int abc_ic_voice_search = 0x7f020027;
  public static final int abc_ic_voice_search_api_holo_light = 0x7f020028;
  public static final int abc_item_background_holo_dark = 0x7f020029;
  public static final int abc_item_background_holo_light = 0x7f02002a;
  public static final int abc_list_divider_holo_dark = 0x7f02002b;
  public static final int abc_list_divider_holo_light = 0x7f02002c;
  public static final int abc_list_focused_holo = 0x7f02002d;
  public static final int abc_list_longpressed_holo = 0x7f02002e;
  public static final int abc_list_pressed_holo_dark = 0x7f02002f;
  public static final int abc_list_pressed_holo_light = 0x7f020030;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f020031;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f020032;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f020033;
  public static final int abc_list_selector_disabled_holo_light = 0x7f020034;
  public static final int abc_list_selector_holo_dark = 0x7f020035;
  public static final int abc_list_selector_holo_light = 0x7f020036;
  public static final int abc_menu_dropdown_panel_holo_dark = 0x7f020037;
  public static final int abc_menu_dropdown_panel_holo_light = 0x7f020038;
  public static final int abc_menu_hardkey_panel_holo_dark = 0x7f020039;
  public static final int abc_menu_hardkey_panel_holo_light = 0x7f02003a;
  public static final int abc_search_dropdown_dark = 0x7f02003b;
  public static final int abc_search_dropdown_light = 0x7f02003c;
  public static final int abc_spinner_ab_default_holo_dark = 0x7f02003d;
  public static final int abc_spinner_ab_default_holo_light = 0x7f02003e;
  public static final int abc_spinner_ab_disabled_holo_dark = 0x7f02003f;
  public static final int abc_spinner_ab_disabled_holo_light = 0x7f020040;
  public static final int abc_spinner_ab_focused_holo_dark = 0x7f020041;
  public static final int abc_spinner_ab_focused_holo_light = 0x7f020042;
  public static final int abc_spinner_ab_holo_dark = 0x7f020043;
  public static final int abc_spinner_ab_holo_light = 0x7f020044;
  public static final int abc_spinner_ab_pressed_holo_dark = 0x7f020045;
  public static final int abc_spinner_ab_pressed_holo_light = 0x7f020046;
  public static final int abc_tab_indicator_ab_holo = 0x7f020047;
  public static final int abc_tab_selected_focused_holo = 0x7f020048;
  public static final int abc_tab_selected_holo = 0x7f020049;
  public static final int abc_tab_selected_pressed_holo = 0x7f02004a;
  public static final int abc_tab_unselected_pressed_holo = 0x7f02004b;
  public static final int abc_textfield_search_default_holo_dark = 0x7f02004c;
  public static final int abc_textfield_search_default_holo_light = 0x7f02004d;
  public static final int abc_textfield_search_right_default_holo_dark = 0x7f02004e;
  public static final int abc_textfield_search_right_default_holo_light = 0x7f02004f;
  public static final int abc_textfield_search_right_selected_holo_dark = 0x7f020050;
  public static final int abc_textfield_search_right_selected_holo_light = 0x7f020051;
  public static final int abc_textfield_search_selected_holo_dark = 0x7f020052;
  public static final int abc_textfield_search_selected_holo_light = 0x7f020053;
  public static final int abc_textfield_searchview_holo_dark = 0x7f020054;
  public static final int abc_textfield_searchview_holo_light = 0x7f020055;
  public static final int abc_textfield_searchview_right_holo_dark = 0x7f020056;
  public static final int abc_textfield_searchview_right_holo_light = 0x7f020057;
  /**
   * The next value after this one is 0x7f02005b, three higher, not one.
   */
  public static final int abs__dialog_full_holo_light = 0x7f020058;
  /**
   * The four actionbar_compat and actionbar_shadow entries form the contiguous run 0x7f02005b to
   * 0x7f02005e.
   */
  public static final int actionbar_compat_item = 0x7f02005b;
  public static final int actionbar_compat_item_focused = 0x7f02005c;
  public static final int actionbar_compat_item_pressed = 0x7f02005d;
  public static final int actionbar_shadow = 0x7f02005e;
  /**
   * The gap before this entry is wide: from 0x7f02005e to 0x7f0200a7 is a jump of 73.
   */
  public static final int bg_dialog_btn = 0x7f0200a7;
  public static final int bg_image = 0x7f0200a8;
  public static final int btn_dialog = 0x7f0200b6;
  public static final int dialog_bg_light = 0x7f0200e6;
  /**
   * ic_launcher and ic_launcher_play_store are consecutive, 0x7f020104 and 0x7f020105.
   */
  public static final int ic_launcher = 0x7f020104;
  public static final int ic_launcher_play_store = 0x7f020105;
  /**
   * The ic_menu_ values are not consecutive: they run 0x7f020118, 0x7f020119, then jump to
   * 0x7f02011f and 0x7f020125.
   */
  public static final int ic_menu_help = 0x7f020118;
  public static final int ic_menu_info = 0x7f020119;
  public static final int ic_menu_like = 0x7f02011f;
  public static final int ic_menu_play = 0x7f020125;
  public static final int ic_valtetia = 0x7f02012e;
  public static final int pressed_background_dialog = 0x7f020152;
  public static final int selectable_background_dialog = 0x7f020157;
  /**
   * The four tab_background entries take the contiguous range 0x7f02015d to 0x7f020160, which ends
   * at the largest value in the class.
   */
  public static final int tab_background = 0x7f02015d;
  public static final int tab_background_focused = 0x7f02015e;
  public static final int tab_background_normal = 0x7f02015f;
  public static final int tab_background_pressed = 0x7f020160;
}
