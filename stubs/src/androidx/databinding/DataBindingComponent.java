// Stand-in for androidx.databinding:databinding-runtime (not served): the component type the generated classes
// pass along (this app's binding adapters are all static, so it has no members).
package androidx.databinding;

public interface DataBindingComponent {
}
