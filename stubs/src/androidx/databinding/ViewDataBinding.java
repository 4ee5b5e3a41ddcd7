// Stand-in for androidx.databinding:databinding-runtime (not served): the binding type the mappers' lookups return.
package androidx.databinding;

/**
 * No members here, unlike the library class.
 */
public abstract class ViewDataBinding {
}
