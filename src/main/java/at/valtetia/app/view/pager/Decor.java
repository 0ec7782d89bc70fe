package at.valtetia.app.view.pager;

/**
 * This is a marker type with no members.
 */
public interface Decor {
}
