/*
 * Drawable resource IDs used by the dialogs; CustomDialog and RateDialog show ic_menu_like, and
 * InfoDialog shows ic_valtetia.
 */
package at.valtetia.dialog;

public final class DrawableRes

{
public static final int dialog_bg_light = 0x7f0200e6;
public static final int pressed_background_dialog = 0x7f020152;
public static final int selectable_background_dialog = 0x7f020157;
public static final int ic_menu_like = 0x7f02011f;
public static final int ic_valtetia = 0x7f02012e;
}
