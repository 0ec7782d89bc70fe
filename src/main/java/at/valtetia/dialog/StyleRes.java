/*
 * Style resource IDs. MessageDialog passes BaseDialogStyle to the Dialog superclass as its theme,
 * so every subclass shown here shares it.
 */
package at.valtetia.dialog;

public final class StyleRes

{
public static final int BaseDialogStyle = 0x7f0f0002;
public static final int DialogAnimationStyle = 0x7f0f0007;
public static final int DialogButtonStyle = 0x7f0f0008;
public static final int DialogDigitalText = 0x7f0f0009;
public static final int DialogEdit = 0x7f0f000a;
public static final int DialogTitle = 0x7f0f000d;
public static final int DialogList = 0x7f0f000b;
public static final int DialogText = 0x7f0f000c;
public static final int ProgressBarAppTheme = 0x7f0f0021;
}
