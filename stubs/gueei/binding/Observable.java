/*
 * Stand-in for Android-Binding's Observable: a value whose changes update the views bound to
 * it, on the UI thread.
 */
package gueei.binding;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Observable<T> {

    private final Class<T> type;
    private T value;
    private final List<Runnable> observers = new ArrayList<Runnable>();

    public Observable(Class<T> type) {
        this.type = type;
    }

    public Observable(Class<T> type, T initValue) {
        this.type = type;
        this.value = initValue;
    }

    public Class<T> getType() {
        return type;
    }

    public T get() {
        return value;
    }

    public void set(T newValue) {
        doSetValue(newValue, new ArrayList<Object>());
    }

    public void setWithoutNotify(T newValue) {
        value = newValue;
    }

    /** Stores the value and updates the bound views; initiators are those that set it. */
    protected void doSetValue(T newValue, Collection<Object> initiators) {
        // initiators is ignored here and every observer runs; Android-Binding passes it on to each
        // observer, so one that started the change can skip it.
        value = newValue;
        final List<Runnable> current;
        synchronized (observers) {
            current = new ArrayList<Runnable>(observers);
        }
        Runnable update = new Runnable() {
            @Override
            public void run() {
                for (Runnable observer : current) {
                    observer.run();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            update.run();
        } else {
            new Handler(Looper.getMainLooper()).post(update);
        }
    }

    void subscribe(Runnable observer) {
        synchronized (observers) {
            observers.add(observer);
        }
        observer.run();
    }
}
