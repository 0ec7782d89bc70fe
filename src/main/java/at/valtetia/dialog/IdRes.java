/*
 * View ID constants that MessageDialog and its subclasses pass to findViewById to reach the title,
 * icon, message, content panel, buttons and separator lines in the inflated layouts.
 */
package at.valtetia.dialog;

public final class IdRes

{
public static final int dialog_edit = 0x7f0a0088;
public static final int dialog_panel_alertdialog_layout = 0x7f0a007a;
public static final int dialog_panel_listdialog_layout = 0x7f0a008f;
public static final int dialog_list_listview = 0x7f0a0090;
public static final int dialog_process_advert = 0x7f0a0092;
public static final int progress = 0x7f0a0091;
public static final int dialog_rating_bar = 0x7f0a0093;
/**
 * setMessage searches the window for this ID first and inflates the message layout only when it is
 * absent.
 */
public static final int dialog_message = 0x7f0a0075;
public static final int dialog_layout = 0x7f0a007b;
public static final int dialog_titel_layout = 0x7f0a007c;
/**
 * The base constructor hides the view under this ID until setIconResource shows it.
 */
public static final int dialog_icon = 0x7f0a007d;
public static final int dialog_title = 0x7f0a007e;
public static final int line = 0x7f0a007f;
public static final int dialog_panel_layout = 0x7f0a0080;
public static final int dialog_btn_layout = 0x7f0a0082;
public static final int lineBottom = 0x7f0a0081;
/**
 * The three button IDs and the two line IDs are looked up once per dialog, and each button setter
 * shows its own views.
 */
public static final int dialog_btn_one = 0x7f0a0083;
public static final int dialog_btn_two = 0x7f0a0085;
public static final int dialog_btn_line2 = 0x7f0a0084;
public static final int dialog_btn_line3 = 0x7f0a0086;
public static final int dialog_btn_three = 0x7f0a0087;
}
