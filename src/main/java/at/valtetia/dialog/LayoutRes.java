/*
 * Layout resource IDs. dialog_base is MessageDialog's default window layout, dialog_process
 * replaces it for ProgressDialog, and several others fill the content panel.
 */
package at.valtetia.dialog;

public final class LayoutRes

{
public static final int dialog_edit = 0x7f030027;
public static final int dialog_list = 0x7f03002a;
public static final int dialog_about = 0x7f030023;
public static final int dialog_alert = 0x7f030025;
public static final int dialog_base = 0x7f030026;
public static final int dialog_rate = 0x7f03002d;
public static final int dialog_message = 0x7f03002b; 
public static final int dialog_process = 0x7f03002c;
  
}
