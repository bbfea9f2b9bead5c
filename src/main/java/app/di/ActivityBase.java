/*
 * Base of the activity component. It adds the activity injector and the splash step to Hilt's
 * component interfaces, and routes the two entry points Hilt calls into abstract methods that a
 * subclass supplies. getHiltInternalFactoryFactory forwards to getViewModelFactory and
 * fragmentComponentBuilder forwards to createFragmentBuilder, so each entry point returns exactly
 * what the subclass gives.
 */
package app.di;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import main.observers.ActivityInjector;

/**
 * Activity component: injects the activities and hands out the view model factory and fragment
 * builders.
 */
public abstract class ActivityBase implements ActivityComponent, GeneratedComponent, ActivityInjector, SplashStep,
        DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint {

    public abstract DefaultViewModelFactories.InternalFactoryFactory getViewModelFactory();

    public abstract FragmentComponentBuilder createFragmentBuilder();

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return getViewModelFactory();
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        return createFragmentBuilder();
    }
}
