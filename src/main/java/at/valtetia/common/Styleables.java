package at.valtetia.common;

/**
 * Attribute arrays of the common views, in the index order their readers use: TextViewExtention
 * font, fontStyle, allCaps; FlowLayout horizontalSpacing, verticalSpacing, orientation,
 * debugDraw; FlowLayout_LayoutParams layout_newLine, layout_horizontalSpacing,
 * layout_verticalSpacing.
 */
public final class Styleables {

    /**
     * Readers index these arrays by position, so their order must match the list in the class
     * comment.
     */
    public static final int[] TextViewExtention = {
        0x7f010063, 0x7f010064, 0x7f010065
    };
    public static final int[] FlowLayout = {
        0x7f010066, 0x7f010067, 0x7f010068, 0x7f010069
    };
    public static final int[] FlowLayout_LayoutParams = {
        0x7f01006a, 0x7f01006b, 0x7f01006c
    };
}
