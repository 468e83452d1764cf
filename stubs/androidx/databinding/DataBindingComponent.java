// Stand-in for androidx.databinding.DataBindingComponent (data-binding runtime, not served as a jar): the
// component passed through to the bindings; no binding of the app reads one.
package androidx.databinding;

public interface DataBindingComponent {
}
