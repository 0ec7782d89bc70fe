/*
 * An empty final class with no constants or other members.
 */
package at.valtetia.common.gcm;

public final class GcmConstants {
}
