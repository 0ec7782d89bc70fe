package at.valtetia.app;

import at.valtetia.app.database.beans.Provider;

import java.util.Comparator;

/**
 * Orders providers by their natural order; both arguments must be Provider or a ClassCastException
 * is thrown.
 */
final class ProviderComparator implements Comparator<Object> {
    private final Application application;

    ProviderComparator(Application application) {
        this.application = application;
    }

    @Override
    public int compare(Object o1, Object o2) {
        Provider station1 = (Provider) o1;
        Provider station2 = (Provider) o2;
        return station1.compareTo(station2);
    }
}
