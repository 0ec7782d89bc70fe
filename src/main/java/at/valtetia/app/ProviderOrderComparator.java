/*
 * Passes each comparison straight to Provider.compareTo on the first argument, so sorting with it
 * yields the same order as sorting naturally. The Application field is never read in compare, and
 * a null first element throws.
 */
package at.valtetia.app;

import at.valtetia.app.database.beans.Provider;

import java.util.Comparator;

/**
 * Orders providers by their natural order.
 */
final class ProviderOrderComparator implements Comparator<Provider> {
    final Application application;

    ProviderOrderComparator(Application application) {
        this.application = application;
    }

    @Override
    public int compare(Provider provider1, Provider provider2) {
        return provider1.compareTo(provider2);
    }
}
