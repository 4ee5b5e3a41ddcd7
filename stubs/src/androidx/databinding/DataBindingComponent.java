// Stand-in for androidx.databinding:databinding-runtime (not served): the component type the mappers' lookups take.
package androidx.databinding;

public interface DataBindingComponent {
}
