package androidx.databinding;

/**
 * The binding adapters' component, normally made by the data binding compiler: the app's bindings
 * need no adapter instances, so it declares none.
 */
public interface DataBindingComponent {
}
