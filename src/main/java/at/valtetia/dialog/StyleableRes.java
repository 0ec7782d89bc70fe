/*
 * Styleable attribute array, with the indexes of its dialogfont and dialogcap entries.
 */
package at.valtetia.dialog;

public final class StyleableRes

{
public static final int[] DialogTextViewExtention = {
0x7f010061, 0x7f010062
};
public static final int DialogTextViewExtention_dialogfont = 0;
public static final int DialogTextViewExtention_dialogcap = 1;
}
