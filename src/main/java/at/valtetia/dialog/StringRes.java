/*
 * String resource IDs for the about and rating dialogs. rate_title, rate_message and rate are
 * formatted with the app title, and the url_market strings with a package name.
 */
package at.valtetia.dialog;

public final class StringRes

{
public static final int dialog_about_msg = 0x7f0e0056;
public static final int dialog_about_title = 0x7f0e0057;
public static final int rate_cancel = 0x7f0e00ec;
public static final int rate = 0x7f0e00eb;
public static final int url_market_amazon = 0x7f0e0138;
public static final int url_market_blackebrry = 0x7f0e0139;
public static final int url_market_google_play = 0x7f0e013a;
public static final int rate_later = 0x7f0e00ed;
public static final int rate_message = 0x7f0e00ee;
public static final int rate_title = 0x7f0e00ef;
}
