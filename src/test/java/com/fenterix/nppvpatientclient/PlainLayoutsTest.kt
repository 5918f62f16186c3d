/*
 * Inflates each listed layout with no parent and checks that every listed id resolves to a view of
 * the expected class. Layouts mapped to an empty map are only inflated, so the test still fails if
 * they cannot be built at all. A failure names the layout and the id by their resource entry names
 * and shows the class actually found.
 */
package com.fenterix.nppvpatientclient

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.github.chrisbanes.photoview.PhotoView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The layouts inflated without binding hold each view their dialog/adapter looks up, of the type it casts to. */
@RunWith(RobolectricTestRunner::class)
class PlainLayoutsTest {
    /**
     * Short aliases for the classes most entries expect; isInstance also accepts subclasses, so
     * the TextView alias matches a Button or CheckBox as well.
     */
    private val tv = TextView::class.java
    private val img = ImageView::class.java
    private val bar = ProgressBar::class.java

    /**
     * Maps each layout resource to its view ids and their expected classes; in a map literal a
     * layout listed twice would keep only its later entry.
     */
    private val table = mapOf(
        R.layout.dialog_bind_error to mapOf(R.id.dialog_bind_error_close to img, R.id.dialog_bind_error_content to tv),
        R.layout.dialog_bind_service to mapOf(R.id.dialog_bind_service_close to img),
        R.layout.dialog_bind_video to mapOf(R.id.dialog_bind_video_close to img,
            R.id.dialog_bind_video_surfaceView to SurfaceView::class.java, R.id.dialog_bind_video_progressBar to bar),
        R.layout.dialog_end_monitor to mapOf(R.id.end_monitor_confirm to tv, R.id.end_monitor_cancel to tv,
            R.id.end_monitor_content to tv),
        R.layout.dialog_low_power to mapOf(R.id.dialog_low_power_close to img, R.id.dialog_low_power_content to tv),
        R.layout.dialog_open_ble to mapOf(R.id.dialog_open_ble_close to img),
        R.layout.dialog_permission to mapOf(R.id.dialog_permission_confirm to tv, R.id.dialog_permission_cancel to tv,
            R.id.dialog_permission_message to tv),
        R.layout.dialog_private to mapOf(R.id.private_dialog_text to tv, R.id.private_dialog_btn_confirm to tv,
            R.id.private_dialog_btn_cancel to tv),
        R.layout.dialog_safe to mapOf(R.id.dialog_safe_btn_confirm to tv),
        R.layout.dialog_share to mapOf(R.id.dialog_share_save to Button::class.java,
            R.id.dialog_share_share to Button::class.java),
        R.layout.dialog_spo2_update to mapOf(R.id.dialog_spo2_version_update_progressBar_horizontal to bar,
            R.id.dialog_spo2_version_update_percent to tv, R.id.dialog_spo2_version_update_content to tv),
        R.layout.dialog_token to mapOf(R.id.token_confirm to tv),
        R.layout.dialog_unbind_device to mapOf(R.id.dialog_unbind_confirm to tv, R.id.dialog_unbind_cancel to tv),
        R.layout.dialog_update to mapOf(R.id.dialog_update_content to tv, R.id.dialog_update_confirm to tv),
        R.layout.item_disease to mapOf(R.id.item_disease_check to CheckBox::class.java, R.id.item_disease_content to tv),
        R.layout.item_province to mapOf(R.id.item_area to tv),
        R.layout.item_search_spo2 to mapOf(R.id.item_search_spo2_signal to img, R.id.item_search_spo2_sn to tv,
            R.id.item_search_spo2_name to tv),
        R.layout.item_search_spo2_footer to emptyMap(),
        R.layout.item_search_spo2_footer_null to emptyMap(),
        R.layout.item_setting to mapOf(R.id.item_setting_content to tv, R.id.item_setting_view to View::class.java),
        R.layout.layout_toast to mapOf(R.id.tv_toast to tv),
        R.layout.activity_push to emptyMap(),
        R.layout.activity_spo2 to emptyMap(),
        R.layout.fragment_register_complete_information to emptyMap(),
        R.layout.dialog_common_title to mapOf(R.id.parent_photo to PhotoView::class.java, R.id.child_photo to PhotoView::class.java),
        R.layout.item_chat to mapOf(R.id.item_chat_time to tv, R.id.item_chat_from_pic to img, R.id.item_chat_to_pic to img,
            R.id.item_chat_from_content to tv, R.id.item_chat_to_content to tv, R.id.item_chat_bottom_view to View::class.java),
    )

    @Test
    fun eachPlainLayoutHoldsTheViewsItsCodeLooksUp() {
        // Inflating through a ContextThemeWrapper with CustomDialog resolves theme attributes the
        // way a dialog using that style would.
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.CustomDialog))
        for ((layout, ids) in table) {
            // A null root returns the layout's own top view without parent layout params, which is
            // enough for looking up ids.
            val root = inflater.inflate(layout, null)
            for ((id, type) in ids) {
                // Entry names give a readable label such as dialog_token/token_confirm for the
                // failure message.
                val name = "${root.resources.getResourceEntryName(layout)}/${root.resources.getResourceEntryName(id)}"
                val view = root.findViewById<View>(id)
                // isInstance is false for null, so a missing id fails here just as a wrong type
                // does, and the message then shows null for the class.
                assertTrue("$name is ${view?.javaClass}, wanted $type", type.isInstance(view))
            }
        }
    }
}
