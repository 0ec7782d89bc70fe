/*
 * Holds named int constants for string texts, each with the high half 0x7f0e, with values rising
 * down a name-sorted list. ServerRegistration passes five of them to Context.getString while it
 * registers or unregisters with the server, some with format arguments. It then shows the
 * resulting text through GcmNotifier.sendDisplayMessage.
 */
package at.valtetia.common.gcm;

/**
 * Final, and every field is a compile-time constant that javac inlines into readers such as
 * ServerRegistration, so a changed value needs those readers recompiled.
 */
public final class StringIds {
  public static final int abc_action_bar_home_description = 0x7f0e0000;
  public static final int abc_action_bar_up_description = 0x7f0e0001;
  public static final int abc_action_menu_overflow_description = 0x7f0e0002;
  public static final int abc_action_mode_done = 0x7f0e0003;
  public static final int abc_activity_chooser_view_see_all = 0x7f0e0004;
  public static final int abc_activitychooserview_choose_application = 0x7f0e0005;
  public static final int abc_searchview_description_clear = 0x7f0e0006;
  public static final int abc_searchview_description_query = 0x7f0e0007;
  public static final int abc_searchview_description_search = 0x7f0e0008;
  public static final int abc_searchview_description_submit = 0x7f0e0009;
  public static final int abc_searchview_description_voice = 0x7f0e000a;
  public static final int abc_shareactionprovider_share_with = 0x7f0e000b;
  public static final int abc_shareactionprovider_share_with_application = 0x7f0e000c;
  /**
   * The values skip 0x7f0e000d and 0x7f0e000e here, so neighbours in the list are not always one
   * apart.
   */
  public static final int already_registered = 0x7f0e000f;
  public static final int app_name = 0x7f0e0010;
  public static final int dialog_about_msg = 0x7f0e0056;
  public static final int dialog_about_title = 0x7f0e0057;
  public static final int dialog_billingdone_msg = 0x7f0e005c;
  public static final int dialog_billingdone_title = 0x7f0e005d;
  public static final int dialog_billingerror_msg = 0x7f0e005e;
  public static final int dialog_billingerror_title = 0x7f0e005f;
  public static final int dialog_billingnot_msg = 0x7f0e0060;
  public static final int dialog_billingnot_title = 0x7f0e0061;
  public static final int dialog_billingnotavailable_msg = 0x7f0e0062;
  public static final int dialog_billingnotavailable_title = 0x7f0e0063;
  public static final int dialog_whatsnew_shortcut_msg = 0x7f0e0088;
  public static final int dialog_whatsnew_shortcut_title = 0x7f0e0089;
  public static final int error_config = 0x7f0e009d;
  /**
   * The six gcm_ ids run contiguously from 0x7f0e00a6 to 0x7f0e00ab.
   */
  public static final int gcm_deleted = 0x7f0e00a6;
  public static final int gcm_error = 0x7f0e00a7;
  public static final int gcm_message = 0x7f0e00a8;
  public static final int gcm_recoverable_error = 0x7f0e00a9;
  public static final int gcm_registered = 0x7f0e00aa;
  public static final int gcm_unregistered = 0x7f0e00ab;
  public static final int intro_leave = 0x7f0e00b3;
  public static final int intro_page = 0x7f0e00b5;
  public static final int intro_title = 0x7f0e00ba;
  public static final int options_clear = 0x7f0e00da;
  public static final int options_exit = 0x7f0e00db;
  public static final int options_register = 0x7f0e00dc;
  public static final int options_unregister = 0x7f0e00dd;
  public static final int rate = 0x7f0e00eb;
  public static final int rate_cancel = 0x7f0e00ec;
  public static final int rate_later = 0x7f0e00ed;
  public static final int rate_message = 0x7f0e00ee;
  public static final int rate_title = 0x7f0e00ef;
  public static final int refresh_list_loading = 0x7f0e00f0;
  public static final int refresh_list_view_header = 0x7f0e00f1;
  public static final int refresh_list_view_header_release = 0x7f0e00f2;
  /**
   * register formats this with the argument 5, the attempt limit, after all five posts have
   * failed.
   */
  public static final int server_register_error = 0x7f0e00f3;
  /**
   * Fetched without arguments once postForm returns. register sends it as a display message just
   * before it returns true.
   */
  public static final int server_registered = 0x7f0e00f4;
  /**
   * register formats this before each post with the attempt number i and the total 5. For example,
   * the second attempt calls getString(id, 2, 5).
   */
  public static final int server_registering = 0x7f0e00f5;
  /**
   * unregister formats this with the IOException message when the post fails. That message can be
   * null.
   */
  public static final int server_unregister_error = 0x7f0e00f6;
  /**
   * Shown after the unregister post succeeds and GCMRegistrar has been told the device is no
   * longer registered on the server.
   */
  public static final int server_unregistered = 0x7f0e00f7;
  /**
   * The three url_market_ ids are consecutive, from 0x7f0e0138 to 0x7f0e013a.
   */
  public static final int url_market_amazon = 0x7f0e0138;
  public static final int url_market_blackebrry = 0x7f0e0139;
  public static final int url_market_google_play = 0x7f0e013a;
}
