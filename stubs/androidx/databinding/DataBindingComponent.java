// Stand-in for the interface the data-binding compiler generates per app; the project uses no instance adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
