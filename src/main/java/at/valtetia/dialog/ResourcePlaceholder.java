package at.valtetia.dialog;

/**
 * Resource placeholder class
 */
public final class ResourcePlaceholder {
}
