/*
 * Empty final class with no members.
 */
package at.valtetia.common;

public final class EmptyResources {
}
