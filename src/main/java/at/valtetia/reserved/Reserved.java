/*
 * Empty final class that declares no fields or methods and cannot be subclassed.
 */
package at.valtetia.reserved;

public final class Reserved {
}
