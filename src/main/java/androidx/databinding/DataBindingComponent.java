package androidx.databinding;

/** What the data-binding processor generates for an app without binding adapters of its own: an empty interface. */
public interface DataBindingComponent {
}
