/*
 * Inflates, through DataBindingUtil, every layout that the generated DataBinderMapperImpl has a
 * binding for. Each binding must be registered for its root and have every public field set after
 * executePendingBindings, recursing into included bindings. Every MotionLayout must declare start
 * and end constraint sets. A FragmentFactory that falls back to a plain Fragment lets fragment
 * tags in layouts inflate even when their class cannot be instantiated. activity_login also has
 * its nav host walked from the password screen through register to the verification-code screen.
 */
package com.fenterix.nppvpatientclient.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.navigation.Navigation
import com.fenterix.nppvpatientclient.DataBinderMapperImpl
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.tree
import java.lang.reflect.Modifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {

    /**
     * Every layout the mapper knows inflates through DataBindingUtil with every field of its binding set, includes
     * too; every MotionLayout has its scene's start and end; the login screen's nav host holds the login graph.
     */
    @Test
    fun everyMappedLayoutInflatesWithAllItsFields() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // the login graph's destinations come with their screens (a later issue); until then a bare fragment stands in
        activity.supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                try { super.instantiate(classLoader, className) } catch (e: Fragment.InstantiationException) { Fragment() }
        }
        val mapper = DataBinderMapperImpl()
        // The mapper keys layouts as "layout/NAME_0" and returns 0 for a name it has no binding
        // for, so only data-binding layouts are kept.
        val layouts = R.layout::class.java.fields.filter { mapper.getLayoutId("layout/${it.name}_0") != 0 }
        // Adding or removing a data-binding layout changes this count and fails the test until the
        // number is updated.
        assertEquals(60, layouts.size)
        for (field in layouts) {
            val id = field.getInt(null)
            // The FrameLayout only supplies layout params. With false, the inflated root is not
            // attached to it.
            val binding = DataBindingUtil.inflate<ViewDataBinding>(activity.layoutInflater, id, FrameLayout(activity), false)
            assertNotNull(field.name, binding)
            // The root is tagged with its binding, so getBinding must return the same object.
            assertSame(binding, DataBindingUtil.getBinding<ViewDataBinding>(binding.root))
            binding.executePendingBindings()
            assertFieldsSet(field.name, binding)
            tree(binding.root).filterIsInstance<MotionLayout>().forEach {
                assertTrue("${field.name} motion scene", it.constraintSetIds?.toList()?.containsAll(listOf(R.id.start, R.id.end)) == true)
            }
            if (field.name == "activity_login") {
                // The !! fails the test if activity_login has no login_fragment view.
                val nav = Navigation.findNavController(binding.root.findViewById<View>(R.id.login_fragment)!!)
                assertEquals(R.id.loginPasswordFragment, nav.currentDestination?.id)
                nav.navigate(R.id.action_loginPasswordFragment_to_loginRegisterFragment)
                // Each action must exist from the current destination, otherwise navigate throws
                // IllegalArgumentException.
                nav.navigate(R.id.action_loginRegisterFragment_to_loginVerificationCodeFragment)
                assertEquals(R.id.loginVerificationCodeFragment, nav.currentDestination?.id)
            }
        }
    }

    private fun assertFieldsSet(path: String, binding: ViewDataBinding) {
        var c: Class<*> = binding.javaClass
        // Walks from the generated class up to, but not including, ViewDataBinding, so fields
        // declared in generated base classes are checked too.
        while (c != ViewDataBinding::class.java) {
            for (f in c.declaredFields.filter { Modifier.isPublic(it.modifiers) && !Modifier.isStatic(it.modifiers) }) {
                val value = f.get(binding)
                assertNotNull("$path.${f.name}", value)
                // Included bindings are checked in turn, with the path growing as
                // "layout.field.field".
                if (value is ViewDataBinding) assertFieldsSet("$path.${f.name}", value)
            }
            c = c.superclass
        }
    }
}
