/*
 * Holds one named int constant.
 */
package at.valtetia.common;

public final class MenuIds {

    public static final int into_menu = 0x7f100001;
}
