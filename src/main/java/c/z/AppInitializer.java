package c.z;

import android.content.Context;
import android.os.Trace;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Creates components through their initializers, running each initializer's dependencies
 * first, and caches the created components.
 */
public final class AppInitializer {

    // Lock Object used to guard AppInitializer.
    public static final Object sLock = new Object();
    public static volatile AppInitializer sInstance;

    // We store the Context to create and initialize components.
    public final Context mContext;
    // Discovered initializer classes.
    public final Set<Class<? extends Initializer<?>>> mDiscovered;
    // Initialized and cached components.
    // This is a map of cached components keyed by their initializer class.
    public final Map<Class<?>, Object> mInitialized;

    public AppInitializer(Context context) {
        // Only the application context is kept, so cached components never hold on to a
        // shorter-lived context passed in by a caller.
        mContext = context.getApplicationContext();
        mDiscovered = new HashSet<>();
        mInitialized = new HashMap<>();
    }

    /**
     * Initializes a component and its dependencies unless the component is already cached.
     *
     * @param component Initializer class of the component to be initialized.
     * @param initializing Set of components that are currently initializing.
     * @param <T> Type of the component to be initialized.
     * @return The component instance.
     */
    public <T> T initialize(Class<? extends Initializer<?>> component,
            Set<Class<?>> initializing) {

        // One static lock covers every instance, so concurrent callers never create the same
        // component twice. The lock is reentrant, so the recursive calls for dependencies can
        // enter it again.
        synchronized (sLock) {
            boolean traceEnabled = androidx.tracing.Trace.isEnabled();
            try {
                if (traceEnabled) {
                    Trace.beginSection(component.getSimpleName());
                }
                // If we are already initializing, we have a cycle.
                if (initializing.contains(component)) {
                    String message = String.format("Cannot initialize %s. Cycle detected.",
                            component.getName()
                    );
                    throw new IllegalStateException(message);
                }
                Object result;
                // The component class is known to be a concrete initializer, which
                // makes this cast safe.
                @SuppressWarnings("unchecked")
                final Class<Initializer<?>> clazz = (Class<Initializer<?>>) component;
                if (!mInitialized.containsKey(component)) {
                    // The component is marked before its dependencies run, so a chain that leads
                    // back to it hits the cycle check. For example, if A depends on B and B
                    // depends on A, A is still in the set when B asks for it.
                    initializing.add(component);
                    try {
                        // Each initializer needs a no-argument constructor. A missing or
                        // inaccessible one surfaces as a StartupException.
                        Initializer<?> initializer = clazz.getDeclaredConstructor().newInstance();
                        List<Class<? extends Initializer<?>>> dependencies =
                                initializer.dependencies();

                        if (!dependencies.isEmpty()) {
                            for (Class<? extends Initializer<?>> clazzDep : dependencies) {
                                // Dependencies that are not cached yet are initialized first.
                                if (!mInitialized.containsKey(clazzDep)) {
                                    initialize(clazzDep, initializing);
                                }
                            }
                        }
                        result = initializer.create(mContext);
                        // The mark is cleared only after success. When anything throws, the
                        // component stays in the set and nothing is cached for it.
                        initializing.remove(component);
                        mInitialized.put(component, result);
                    } catch (Throwable throwable) {
                        // Any failure is wrapped here, including one from a nested dependency
                        // call, so each level of recursion adds another wrapper.
                        throw new StartupException(throwable);
                    }
                } else {
                    result = mInitialized.get(component);
                }
                // The cast is unchecked, so a wrong T only fails later at the caller with a
                // ClassCastException.
                return (T) result;
            } finally {
                Trace.endSection();
            }
        }
    }
}
