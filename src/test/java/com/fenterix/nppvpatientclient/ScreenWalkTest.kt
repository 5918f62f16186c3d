/*
 * Walks from MainActivity through the consent dialog, the login screens and the agreement pages,
 * then signs in and walks the main tabs and the two device cards. After each step, usable checks
 * three things: the front window fits the display, and every clickable or editable view is larger
 * than 0 px and on screen. It also checks that the view is the one hit at its centre. tap sends
 * real DOWN and UP events to the window root, so the hierarchy's own dispatch picks the target.
 * taker models that dispatch, so usable can tell which view a centre point reaches. Robolectric
 * only records started activities, so next builds the recorded one. The sign-in and hostRingPhone
 * must come before the main activity is created.
 */
package com.fenterix.nppvpatientclient

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The ways in from the start, walked by touch on a 360 x 740 dp phone drawn with Android's own graphics: on each
 * screen and dialog every control is more than 0 px, on the screen, and the first to take a touch at its centre.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class ScreenWalkTest : BackendTest() {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun name(v: View) = if (v.id == View.NO_ID) v.javaClass.simpleName else app.resources.getResourceEntryName(v.id)
    /**
     * The rect is in window coordinates. For example, a 100 x 40 view at window position (20, 300)
     * gives Rect(20, 300, 120, 340).
     */
    private fun rect(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { (x, y) -> Rect(x, y, x + v.width, y + v.height) }
    /**
     * Walks every ancestor. Any ScrollView, NestedScrollView or RecyclerView above the view
     * exempts it from the on-screen and touch checks.
     */
    private fun scrolls(v: View) = generateSequence(v.parent as? View) { it.parent as? View }.any { it is ScrollView || it is NestedScrollView || it is RecyclerView }

    /** The view that takes a touch at (x, y): the top child under it that takes touches, as a ViewGroup hands them down. */
    private fun taker(v: View, x: Int, y: Int): View? {
        // A view that is not visible, or whose rect misses the point, returns null, and its whole
        // subtree is skipped.
        if (v.visibility != View.VISIBLE || !rect(v).contains(x, y)) return null
        // Children are sorted by z, then reversed so the highest is tried first. sortedBy is
        // stable, so among equal z the last-added child comes first, which is the one drawn on
        // top. The first child whose subtree takes the touch wins.
        if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) }.sortedBy { it.z }.asReversed().firstNotNullOfOrNull { taker(it, x, y) }?.let { return it }
        // A non-clickable view returns null, so the parent goes on to the next child below it. If
        // no child takes the touch, the parent itself is tested.
        return v.takeIf { it.isClickable || it.isLongClickable }
    }

    /** The window in front: the shown dialog, else the screen. */
    private fun window(screen: Activity): View = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.window?.decorView ?: screen.window.decorView

    /** Every control of the window in front is more than 0 px, inside the window and the phone, and reached by a touch. */
    private fun usable(screen: Activity, where: String) {
        idle()
        val root = window(screen)
        val metrics = app.resources.displayMetrics
        // A width or height of 0 means the window was never laid out. Anything above the display's
        // pixel size does not fit.
        assertTrue("$where fits the phone", root.width in 1..metrics.widthPixels && root.height in 1..metrics.heightPixels)
        // Only views with click listeners, and EditTexts, count as controls.
        for (v in tree(root).filter { it.isShown && (it.hasOnClickListeners() || it is EditText) }) {
            val at = rect(v)
            assertTrue("$where: ${name(v)} is 0 px", v.width > 0 && v.height > 0)
            // The 0 px check above still applies to scrolled views. Only the on-screen and touch
            // checks are skipped.
            if (scrolls(v)) continue // a list or a scrolling page brings it in
            assertTrue("$where: ${name(v)} at $at is off the screen", Rect(0, 0, root.width, root.height).contains(at))
            val taker = taker(root, at.centerX(), at.centerY())
            // Passes when the view taking the touch is v itself or lies inside v. For example, a
            // clickable child inside a clickable row counts for the row.
            assertTrue("$where: ${name(v)} is covered by ${taker?.let { name(it) }}", taker != null && generateSequence(taker) { it.parent as? View }.any { it === v })
        }
    }

    /** A finger taps the view of that id in the window in front, at its centre. */
    private fun tap(screen: Activity, id: Int) {
        val root = window(screen)
        // single throws unless exactly one shown view in the front window has this id.
        val at = rect(tree(root).single { it.id == id && it.isShown })
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            // Both events share one time and one point, so the window sees a tap with no movement.
            root.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at.exactCenterX(), at.exactCenterY(), 0))
        idle()
    }

    /**
     * nextStartedActivity consumes the recorded intent. The activity class is loaded by name and
     * run through setup with that intent.
     */
    private fun next(screen: Activity): Activity = shadowOf(screen).nextStartedActivity.let { Robolectric.buildActivity(Class.forName(it.component!!.className).asSubclass(Activity::class.java), it).setup().get() }

    @Test
    fun everyWayInFromTheStartIsUsableByTouch() {
        // With no stored session, MainActivity starts another screen. Its consent dialog is
        // checked before it is confirmed.
        val login = next(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        usable(login, "consent")
        tap(login, R.id.private_dialog_btn_confirm)
        usable(login, "login")
        for (agreement in listOf(R.id.privacy_statement, R.id.user_agreement)) {
            tap(login, agreement)
            usable(next(login), app.resources.getResourceEntryName(agreement))
        }
        tap(login, R.id.password_or_code)
        usable(login, "login by code")
        tap(login, R.id.register)
        usable(login, "register")

        server.signIn(app, "13900000071")
        // Written the same way Start.logIn does after signing in.
        shp.saveToSpInt("perfectInfo", 0)
        hostRingPhone(app)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits until userInfoCode leaves 0, which happens once the user-info answer has arrived
        // on the main looper.
        awaitMain { main.mainViewModel.userInfoCode.value != 0 }
        for (tab in listOf(R.id.dataIcon, R.id.messageIcon, R.id.mineIcon, R.id.deviceIcon)) {
            tap(main, tab)
            usable(main, app.resources.getResourceEntryName(tab))
        }
        tap(main, R.id.device_card_1)
        // Each device card starts an activity, which next builds so it can be checked.
        usable(next(main), "ring search")
        tap(main, R.id.device_card_2)
        usable(next(main), "ventilator binding")
    }
}
