/*
 * Runs the whole launcher on a fixed script and checks what it prints. The steps log in, pick a
 * center, open the profile, weigh 72.5 kg with 21.3% fat on the scale, save, and go back. The test
 * then reads the weight that the profile shows after the final `back`.
 */
package launcher

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneLauncherTest {
    @After
    fun tearDown() = stopKoin()

    /** The profile pauses under the weighing screens and resumes after them, so `back` shows the new weight at once. */
    @Test
    fun profileShowsTheNewWeighingOnBack() {
        val steps = File.createTempFile("steps", ".txt").apply {
            writeText(listOf("type et_login_username member@club.test", "type et_login_password Password1", "tap btn_login",
                "tap Club Centro", "tap bt_confirm_selector_center", "wait 3000", "tap nav_profile_fragment",
                "tap Register new weight", "scale 72.5 21.3", "tap btn_save_weighing", "back").joinToString("\n"))
            deleteOnExit()
        }
        val printed = ByteArrayOutputStream()
        val console = System.out
        // PhoneLauncher reports everything through System.out, so the output is captured here. The
        // console is restored in finally even if the run throws.
        System.setOut(PrintStream(printed, true))
        try {
            PhoneLauncher().also { it.steps = steps }.run()
        } finally {
            System.setOut(console)
        }
        // substringAfterLast keeps only the last step's block, which is `back`, and then takes the
        // text after that view's id label. For example, "72,5 kg" passes because the regex accepts
        // a comma or a point, while "72.55" fails at \b.
        val weighing = printed.toString().substringAfterLast("== step").substringAfter("[tv_info_rectangle_left_middle] ")
        assertTrue(weighing, Regex("72[.,]5\\b").matchesAt(weighing, 0))
    }
}
