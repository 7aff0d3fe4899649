/*
 * Renders MainActivity's home screen with Robolectric's native graphics and saves it as a PNG. The
 * screen is 360 by 640 dp at xhdpi, which at density 2 is 720 by 1280 pixels.
 */
package co.jalvanor.ll.ui.main

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testutil.AppTestSupport
import java.io.FileOutputStream

/** The README's start command: the host launches MainActivity; the home screen goes to target/start.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartScreenshot {
    @Test
    fun start() {
        AppTestSupport.reset()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idling runs pending main-thread work so layout is done before the decor view's size is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The target directory must already exist under the working directory, since
        // FileOutputStream does not create it. PNG is lossless, so the quality of 100 has no
        // effect.
        FileOutputStream("target/start.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Home screen saved to target/start.png (" + root.width + "x" + root.height + ")")
    }
}
