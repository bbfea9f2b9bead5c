/*
 * Base of the activity-retained component. It ties Hilt's retained component interfaces to two
 * abstract methods that a subclass supplies. getActivityRetainedLifecycle returns
 * getRetainedComponent's lifecycle and activityComponentBuilder returns
 * createActivityComponentBuilder's builder. Hilt gets both through the subclass, and this class
 * holds no state.
 */
package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Activity-retained component: survives configuration changes and builds activity components.
 */
public abstract class FragmentBase implements ActivityRetainedComponent, GeneratedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

    public abstract ActivityRetainedLifecycle getRetainedComponent();

    public abstract ActivityComponentBuilder createActivityComponentBuilder();

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return getRetainedComponent();
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return createActivityComponentBuilder();
    }
}
