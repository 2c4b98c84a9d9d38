package d0;

import androidx.viewbinding.ViewBinding;

/**
 * The obfuscated name under which 72 bindings implement androidx.viewbinding.ViewBinding.
 */
public interface a_2 extends ViewBinding {
}
