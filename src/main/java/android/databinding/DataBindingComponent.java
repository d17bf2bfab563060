package android.databinding;

/**
 * Per-app component interface of the data-binding runtime. Empty: the app declares no instance
 * binding adapters.
 */
public interface DataBindingComponent {
}
