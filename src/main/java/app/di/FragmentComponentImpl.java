/*
 * Hilt builder for the fragment component. fragment stores the fragment and returns this builder.
 * build creates a FragmentInjectorImpl from it, together with the singleton, retained and activity
 * components given at construction.
 */
package app.di;

import androidx.fragment.app.Fragment;

public final class FragmentComponentImpl implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    public Fragment fragment;
    public final AppComponent singletonComponent;
    public final ApplicationComponentImpl retainedComponent;
    public final ActivityInjectorImpl activityComponent;

    public FragmentComponentImpl(AppComponent singletonComponent, ApplicationComponentImpl retainedComponent,
            ActivityInjectorImpl activityComponent, ModuleStub moduleStub) {
        this.singletonComponent = singletonComponent;
        this.retainedComponent = retainedComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public FragmentComponentImpl fragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    @Override
    public dagger.hilt.android.components.FragmentComponent build() {
        // A fragment that was never set is passed as null; each build call creates a new injector.
        return new FragmentInjectorImpl(singletonComponent, retainedComponent, activityComponent, fragment);
    }
}
