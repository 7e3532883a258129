package bindingcore;

import androidx.viewbinding.ViewBinding;

/**
 * Supertype of the login bindings: a view binding whose getRoot narrows to the root's own type.
 */
public interface RootBinding extends ViewBinding {
}
