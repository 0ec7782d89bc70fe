/*
 * Empty abstract base type over the support-library Fragment.
 */
package at.valtetia.common.app;

import android.support.v4.app.Fragment;

public abstract class ValteTiaFragment extends Fragment {
}
