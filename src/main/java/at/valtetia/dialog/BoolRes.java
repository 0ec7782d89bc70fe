/*
 * Boolean resource ID that RateDialog reads to decide whether launch counts restart.
 */
package at.valtetia.dialog;

public final class BoolRes

{
public static final int reatedialog_reset_on_new_version = 0x7f08000c;
}
