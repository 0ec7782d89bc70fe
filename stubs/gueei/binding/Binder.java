/*
 * Stand-in for Android-Binding's Binder: inflates layouts while remembering each view's
 * attributes in the binding namespace, and binds them to a view model's public fields:
 * text, enabled and visibility to an Observable, onClick to a Command.
 */
package gueei.binding;

import android.app.Application;
import android.content.Context;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class Binder {

    public static final String NAMESPACE = "http://www.gueei.com/android-binding/";
    /**
     * Only these four attributes are bound here; any other binding attribute in a layout is
     * ignored, while Android-Binding binds many more.
     */
    private static final String[] ATTRIBUTES = { "text", "enabled", "visibility", "onClick" };
    private static final String[] PREFIXES = { "android.widget.", "android.view.", "android.webkit." };
    private static final Map<View, Map<String, String>> BINDINGS = new WeakHashMap<View, Map<String, String>>();

    private Binder() {
    }

    /**
     * Does nothing in this stub; Android-Binding's init sets up the library before any layout is
     * bound.
     */
    public static void init(Application application) {
    }

    public static View inflateView(Context context, int layoutId, ViewGroup parent, boolean attachToRoot) {
        final LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
        inflater.setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                return onCreateView(name, context, attrs);
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                Map<String, String> bindings = new HashMap<String, String>();
                for (String attribute : ATTRIBUTES) {
                    String field = attrs.getAttributeValue(NAMESPACE, attribute);
                    if (field != null) {
                        bindings.put(attribute, field);
                    }
                }
                if (bindings.isEmpty()) {
                    return null;
                }
                View view = create(inflater, name, attrs);
                synchronized (BINDINGS) {
                    BINDINGS.put(view, bindings);
                }
                return view;
            }
        });
        return inflater.inflate(layoutId, parent, attachToRoot);
    }

    public static View bindView(Context context, View view, Object viewModel) {
        Map<String, String> bindings;
        synchronized (BINDINGS) {
            bindings = BINDINGS.get(view);
        }
        if (bindings != null) {
            for (Map.Entry<String, String> binding : bindings.entrySet()) {
                bind(view, binding.getKey(), field(viewModel, binding.getValue()));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindView(context, group.getChildAt(i), viewModel);
            }
        }
        return view;
    }

    private static void bind(final View view, final String attribute, Object value) {
        if (value instanceof Command && attribute.equals("onClick")) {
            final Command command = (Command) value;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    command.Invoke(v);
                }
            });
        } else if (value instanceof Observable) {
            final Observable<?> observable = (Observable<?>) value;
            observable.subscribe(new Runnable() {
                @Override
                public void run() {
                    Object current = observable.get();
                    if (attribute.equals("text")) {
                        ((TextView) view).setText(current == null ? "" : current.toString());
                    } else if (attribute.equals("enabled")) {
                        view.setEnabled(Boolean.TRUE.equals(current));
                    } else if (attribute.equals("visibility")) {
                        view.setVisibility(Boolean.TRUE.equals(current) ? View.VISIBLE : View.GONE);
                    }
                }
            });
        }
    }

    private static Object field(Object viewModel, String name) {
        try {
            return viewModel.getClass().getField(name).get(viewModel);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return null;
        }
    }

    private static View create(LayoutInflater inflater, String name, AttributeSet attrs) {
        try {
            if (name.indexOf('.') >= 0) {
                return inflater.createView(name, null, attrs);
            }
            for (String prefix : PREFIXES) {
                try {
                    return inflater.createView(name, prefix, attrs);
                } catch (ClassNotFoundException e) {
                    // try the next package
                }
            }
            throw new InflateException("Unknown view " + name);
        } catch (ClassNotFoundException e) {
            throw new InflateException(e);
        }
    }
}
