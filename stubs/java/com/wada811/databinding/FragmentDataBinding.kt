// Stand-in for an outside data-binding helper library: the Fragment property delegate that binds the
// fragment's view, and the (empty) mapper that the app's DataBinderMapperImpl names as a dependency.
package com.wada811.databinding

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binds the fragment's current view on first read after each view creation; once the view is
 * gone, the last binding is still returned.
 */
fun <T : ViewDataBinding> Fragment.dataBinding(): ReadOnlyProperty<Fragment, T> =
    object : ReadOnlyProperty<Fragment, T> {
        private var binding: T? = null

        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            val view = thisRef.view
            if (view != null && binding?.root !== view) {
                binding = DataBindingUtil.bind<T>(view)!!.also { it.lifecycleOwner = thisRef.viewLifecycleOwner }
            }
            return binding ?: throw IllegalStateException("${property.name} read before the view was created")
        }
    }
