// Stand-in for an outside data-binding helper library: the Fragment property delegate that binds the
// fragment's view, and the (empty) mapper that the app's DataBinderMapperImpl names as a dependency.
package com.wada811.databinding

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/**
 * Binds the fragment's current view on each read; DataBindingUtil returns the binding already
 * attached to that view, so a view is bound once.
 */
fun <T : ViewDataBinding> Fragment.dataBinding(): ReadOnlyProperty<Fragment, T> =
    ReadOnlyProperty { fragment, _ ->
        val binding = DataBindingUtil.bind<T>(fragment.requireView())!!
        binding.lifecycleOwner = fragment.viewLifecycleOwner
        binding
    }
