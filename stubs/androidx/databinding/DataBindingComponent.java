package androidx.databinding;

/**
 * Stand-in for the interface the data binding compiler generates into each app (it is in no
 * library jar). This app declares no @BindingAdapter instance methods, so the generated interface
 * has no getters.
 */
public interface DataBindingComponent {
}
