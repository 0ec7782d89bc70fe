package at.valtetia.app.view.pager;

/**
 * This holds the pager's bookkeeping for one adapter item: its object, position, width share and
 * offset.
 */
final class ItemInfo {
    Object object;
    int position;
    boolean scrolling;
    float widthFactor, offset;

    ItemInfo() {
    }
}
