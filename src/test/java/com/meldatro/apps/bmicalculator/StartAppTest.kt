/*
 * Launches MainActivity and checks that the calculator form is shown in metric mode. It then draws
 * the whole window into an ARGB bitmap saved as target/screenshots/main-screen.png. NATIVE
 * graphics mode makes Robolectric render real pixels, which the colour check depends on.
 */
package com.meldatro.apps.bmicalculator

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The README's start command: launches MainActivity and writes a picture of its first screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {

    @Test
    fun startsOnTheCalculatorAndDrawsIt() {
        val activity = TestSupport.startMain()
        val form = TestSupport.calculator(activity).mBinding!!
        assertTrue(form.root.isShown)
        assertEquals(View.VISIBLE, form.cmLayout.visibility)

        val root = activity.window.decorView
        // The decor view is measured and laid out at exactly 480 by 800, so the drawing fills the
        // bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, WIDTH, HEIGHT)
        val picture = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        val file = File("target/screenshots/main-screen.png")
        file.parentFile!!.mkdirs()
        file.outputStream().use { assertTrue(picture.compress(Bitmap.CompressFormat.PNG, 100, it)) }
        // The Calculate button's primary colour is drawn.
        assertTrue((0 until HEIGHT step 4).any { y -> (0 until WIDTH step 4).any { x -> picture.getPixel(x, y) == 0xFF1565C0.toInt() } })
    }

    companion object {
        private const val WIDTH = 480
        private const val HEIGHT = 800
    }
}
