/*
 * Feeds raw byte frames to WeightDataHandler, which reports through a WeightMessageHandler
 * subclass whose listener records each weight and each impedance result, and whose writeToDevice
 * records every byte array sent back. goodFramesDecode sets ScaleUser's height, age and sex before
 * sending a live frame and a fat frame. It then checks the decoded values, the impedance kept on
 * ScaleUser, the acknowledgement and its log line. badFramesAreDropped sends malformed frames and
 * null first, then the same fat frame twice, and expects a single result.
 */
package scale

import app.scale.ble.listener.WeightListener
import app.scale.ble.listener.WeightMessageHandler
import bluetooth.handler.WeightDataHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import scale.data.ImpedanceResult
import scale.data.OfflineMeasureResult
import scale.data.ScaleUser
import scale.data.WeightData2

/** WeightDataHandler's frame checks: malformed frames are dropped, good ones reach the listener once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScaleProtocolTest {
    @After
    fun tearDown() = stopKoin()

    private val weights = ArrayList<Float>()
    private val results = ArrayList<ImpedanceResult?>()
    private val written = ArrayList<ByteArray>()
    /**
     * writeToDevice is overridden so that acknowledgements land in written instead of going to a
     * device.
     */
    private val messages = object : WeightMessageHandler() {
        override fun writeToDevice(data: ByteArray) { written.add(data) }
    }.apply {
        weightListener = object : WeightListener {
            override fun onMeasureStart() {}
            override fun onMeasureResult(weightData: WeightData2) { weights.add(weightData.weight) }
            override fun onImpedanceResult(result: ImpedanceResult?) { results.add(result) }
            override fun onMeasureEnd() {}
            override fun onHistoryResult(result: OfflineMeasureResult?) {}
            override fun onFatMeasureError(errCode: Int) {}
        }
    }
    private val handler = WeightDataHandler(messages)

    /**
     * Each int is narrowed to a byte; values above 0x7f become negative bytes, which lets the
     * tables be written as unsigned values.
     */
    private fun frame(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }
    private val live = intArrayOf(0x8d, 11, 0x9f, 0, 0xd5, 0x02, 0xe8, 0x07, 5, 1, 10, 0, 0, 1)
    private val fat = intArrayOf(0x8d, 16, 0x9e, 0, 0xd5, 0x02, 0xd5, 0, 0xe8, 0x07, 5, 1, 10, 0, 0, 1, 0xf4, 0x01, 1)

    @Test
    fun goodFramesDecode() {
        // Set through the shared ScaleUser instance before the fat frame is handled.
        ScaleUser.getInstance().apply { height = 175; age = 34; sex = 1 }
        handler.handleData(frame(*live), "C8:0F:10:5A:00:01")
        handler.handleData(frame(*fat), "C8:0F:10:5A:00:01")
        assertEquals(listOf(72.5f), weights)
        assertEquals(72.5f, results.single()!!.weight, 0.01f)
        assertEquals(21.3f, results.single()!!.fat, 0.01f)
        // The scale's impedance (0x01F4) is the one kept for the user.
        assertEquals(500f, ScaleUser.getInstance().impedance, 0f)
        // the fat result is acknowledged, masked from byte 3 with the key
        val ack = written.single()
        // Bytes are signed, so the value is masked with 0xff before comparing with 0xab.
        assertEquals(0xab, ack[0].toInt() and 0xff)
        // Byte 3 of the acknowledgement must equal byte 3 of FAT_RESULT_ACK_CMD xor the first byte
        // of XOR_KEY.
        assertEquals(WeightDataHandler.FAT_RESULT_ACK_CMD[3].toInt() xor WeightDataHandler.XOR_KEY[0].toInt(), ack[3].toInt())
        // and logged a byte as two hex digits
        assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("send data to device, data is : ab,") })
    }

    @Test
    fun badFramesAreDropped() {
        handler.handleData(frame(*live.copyOf(13)), "m")                    // length byte says 14, 13 arrive
        handler.handleData(frame(0x8d, 2, 0x9f, 0, 0xd5), "m")              // consistent length, too short for 0x9F
        handler.handleData(frame(0x7e, 11, *live.copyOfRange(2, 14)), "m")  // wrong start byte
        handler.handleData(frame(0x8d), "m")                                // truncated
        handler.handleData(null, "m")
        assertEquals(emptyList<Float>(), weights)
        // Two identical fat frames produce only one result.
        handler.handleData(frame(*fat), "m")
        handler.handleData(frame(*fat), "m")                                // same test time: a repeat
        assertEquals(1, results.size)
    }
}
