/*
 * Integer thresholds RateDialog reads: the launch count, then day counts for prompting and
 * reminding.
 */
package at.valtetia.dialog;

public final class IntegerRes

{
public static final int ratedialog_days_before_reminding = 0x7f0c0005;
public static final int ratedialog_days_until_prompt = 0x7f0c0006;
public static final int ratedialog_launches_until_prompt = 0x7f0c0007;
}
