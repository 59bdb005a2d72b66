/*
 * Creates ViewModels by finding the requested class among the ViewModelInitializer entries passed
 * to the constructor and running the matching entry's function with the creation extras. A class
 * with no usable match fails instead of falling back.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.Intrinsics;

public final class InitializerViewModelFactory implements ViewModelProvider.Factory {

    private final ViewModelInitializer<?>[] initializers;

    public InitializerViewModelFactory(ViewModelInitializer<?>... initializers) {
        Intrinsics.checkNotNullParameter(initializers, "initializers");
        this.initializers = initializers;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        ViewModel viewModel = null;
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        Intrinsics.checkNotNullParameter(extras, "extras");

        // The last initializer registered for the class wins
        for (ViewModelInitializer<?> initializer : initializers) {

            if (Intrinsics.areEqual(initializer.getViewModelClass(), modelClass)) {
                Object temp = initializer.getInitializer().invoke(extras);

                // A match that returns something other than a ViewModel resets the result to null,
                // discarding any earlier match.
                if (temp instanceof ViewModel) {
                    viewModel = (ViewModel) temp;
                } else {
                    viewModel = null;
                }
            }
        }

        if (viewModel == null) {
            // Thrown both when no entry matched and when the last match returned a non-ViewModel.
            throw new IllegalArgumentException("No initializer set for given class " + modelClass.getName());
        }
        // Unchecked cast; each initializer must build an instance of the class it was registered
        // under.
        return (T) viewModel;
    }
}
