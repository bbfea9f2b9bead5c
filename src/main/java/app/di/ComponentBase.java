/*
 * Empty base marking a generated component that exposes Hilt view-model factories.
 */
package app.di;

public abstract class ComponentBase implements dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
