/*
 * Stand-in for the androidx.databinding runtime (not served by Maven Central), written from the
 * app's generated-style binding classes: DataBindingComponent. No binding adapter of this app
 * needs a component, so the interface declares nothing.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
