/*
 * Inflates each ad and card layout in Robolectric and checks two things: that the binding class is
 * the expected one, and that no public View field of that binding or its superclasses is null.
 */
package com.meldatro.apps.bmicalculator

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.binding.AdHeaderBinding
import app.binding.ImageCardBinding
import app.binding.NativeAdLargeBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Modifier

/** The ad and card layouts inflate into their bindings with every view found. */
@RunWith(RobolectricTestRunner::class)
class BoundLayoutsTest {

    @Test
    fun eachLayoutBindsEveryView() {
        // Uses the context that TestSupport.startMain returns, so the inflated views get its
        // theme.
        val inflater = LayoutInflater.from(TestSupport.startMain())
        mapOf(
            R.layout.native_ad_large to NativeAdLargeBinding::class.java,
            R.layout.item_ad_header to AdHeaderBinding::class.java,
            R.layout.item_image_card to ImageCardBinding::class.java,
        ).forEach { (layout, type) ->
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, null, false)
            assertEquals(type, binding.javaClass)
            // Walks the class and every superclass, because generated bindings can declare fields
            // at more than one level. The failure message names the class and field.
            generateSequence<Class<*>>(type) { it.superclass }.flatMap { it.declaredFields.asSequence() }
                .filter { Modifier.isPublic(it.modifiers) && View::class.java.isAssignableFrom(it.type) }
                .forEach { assertNotNull("${type.simpleName}.${it.name}", it.get(binding)) }
        }
    }
}
