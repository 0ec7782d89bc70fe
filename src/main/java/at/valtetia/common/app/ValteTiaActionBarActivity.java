/*
 * Empty ActionBarActivity subclass serving as a shared base type.
 */
package at.valtetia.common.app;

import android.support.v7.app.ActionBarActivity;

public class ValteTiaActionBarActivity extends ActionBarActivity {
}
