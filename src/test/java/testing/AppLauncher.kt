package testing

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as Android does, against the platform stand-in, and shows its first screen:
 * prints the texts on it and saves target/first-screen.png. Run: `mvn -B test -Dtest=AppLauncher`
 * (add `-Dsession=true` to start signed in).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @Test
    fun launch() = AppRun().use { run ->
        if (System.getProperty("session") == "true") run.signIn()
        run.launch()
        run.settle { run.destination != com.branelor.bereaind.R.id.emptyFragment }
        val screen = run.activity.window.decorView
        println("Destination: " + run.activity.navController.currentDestination?.displayName)
        AppRun.texts(screen).forEach { println("Text: $it") }
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        val file = File("target/first-screen.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
