/*
 * Decodes notification frames from a body-fat scale, turns each command code into a listener call,
 * and builds, masks and retries the commands sent back. handleData checks the 0x8d header and
 * length byte, then minPacketLength, before any case reads its fields. Several cases also set
 * expectedAck, which is how a RepeatSendThread started by startRepeatSend learns its reply has
 * arrived and stops resending. Every write goes through sendData, which stamps lastSendTime so
 * heartbeatTask only fills silences. A list-update frame (176) starts a chain: clock sync, then
 * the scale's clock echo is checked against syncTimeMillis, then a version request.
 */
package bluetooth.handler;

import android.os.Handler;
import android.util.Log;

import scale.data.WeightData2;
import com.scale.sdk.device.bluetooth.ScaleEventListener;
import scale.model.AlarmInfo;
import scale.model.FatMeasureResult;

import java.util.Calendar;
import java.util.HashSet;
import java.util.UUID;

/**
 * 体脂秤数据处理
 */
public class WeightDataHandler extends BaseDataHandler {

    // The protocol's values, shared with anything that speaks to the scale: the key that masks
    // every outgoing byte from index 3, the fixed commands, the GATT service and characteristics,
    // and the advertised name.
    public static final byte[] XOR_KEY = new byte[]{0x5a, 0x3c, 0x71, 0x0e, 0x29, 0x66};
    public static final byte[] HEARTBEAT_CMD = new byte[]{(byte) 0xab, 0x01, (byte) 0x9a};
    public static final byte[] GET_VERSION_CMD = new byte[]{(byte) 0xab, 0x01, (byte) 0x9c};
    /**
     * Outgoing frames are header, length, code and then the body; the length byte is the total
     * byte count minus two (3 bytes give 0x01, 4 bytes give 0x02). sendData masks only from index
     * 3, so only the trailing 0x01 of FAT_RESULT_ACK_CMD is masked.
     */
    public static final byte[] FAT_RESULT_ACK_CMD = new byte[]{(byte) 0xab, 0x02, (byte) 0x9e, 0x01};
    public static final UUID SERVICE_UUID = UUID.fromString("7e1a0001-3c52-4d8b-a6f0-2b9d5c10e4a7");
    public static final UUID NOTIFY_UUID = UUID.fromString("7e1a0002-3c52-4d8b-a6f0-2b9d5c10e4a7");
    public static final UUID WRITE_UUID = UUID.fromString("7e1a0003-3c52-4d8b-a6f0-2b9d5c10e4a7");
    public static final String SCALE_NAME_PREFIX = "ZX-Scale";

    /**
     * Tags a pending command. startRepeatSend stores one in expectedAck, and handleData overwrites
     * expectedAck with the type matching a received frame, which a RepeatSendThread compares
     * against to stop resending.
     */
    public enum ScaleAckType {

        ACK_GET_SDKAUTH,
        ACK_SET_CLOCK,
        ACK_SET_SCALEUNIT,
        ACK_SET_CUSTOM,
        ACK_GET_ALARM,
        ACK_SET_ALARM,
        ACK_DEL_ALARM,
        ACK_GET_CURRRESULT,
        ACK_GET_OTA_UPGRADE_REQ,
        ACK_SET_OTA,
        ACK_GET_RECOED,
        ACK_GET_VERSION,
        ACK_GET_LAST_MEASURE,
        ACK_BIND_USER,
        ACK_USER_AUTH;

        private ScaleAckType() {
        }
    }

    /**
     * Reported by the 0x92 frame: byte 3 equal to 0x01 means UNIT_KG, and any other value means
     * UNIT_POWND.
     */
    public enum WeightUnit {

        UNIT_KG,
        UNIT_POWND;

        private WeightUnit() {
        }
    }
    /**
     * Written by startRepeatSend, cleared by RepeatSendThread.run and set by handleData on
     * replies; the retry loop reads it from its own thread.
     */
    public ScaleAckType expectedAck;
    /**
     * Must be assigned before heartbeatTask runs or the clock-resend path in the 0x98 case is
     * taken, since both post through it.
     */
    public Handler handler = null;
    /**
     * Updated on every sendData call, so any outgoing command postpones the next heartbeat.
     */
    public long lastSendTime = 0;
    public Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            long nowTime = System.currentTimeMillis();
            // Polls every 300 ms but sends only after more than 2000 ms without a write; e.g. a
            // command sent at t=0 holds the heartbeat back until the first poll after t=2000.
            if (nowTime - lastSendTime > 2000) {
                Log.d(tag, "send bt heartbeat cmd.");
                sendData(HEARTBEAT_CMD);
            }
            // Reposts itself unconditionally; stopHeartbeat removes it from the handler's queue to
            // end the cycle.
            handler.postDelayed(this, 300);
        }
    };

    /**
     * The listener is stored through the base class field and cast back to ScaleEventListener in
     * each handleData case.
     */
    public WeightDataHandler(ScaleEventListener callback) {
        super(callback);
        tag = "WeightDataHandle";
    }

    /**
     * 从蓝牙中取data进行数据处理
     */
    @Override
    public void handleData(byte[] data, String mac) {
        int cmdCode = 0;
        // Anything shorter than two bytes is rejected before the header and length byte are read.
        if (data == null || data.length < 2) {
            Log.e(tag, "receive error data package:" + data);
            return;
        }
        byte c = data[0];
        // A command frame starts with 0x8d and its length byte counts everything after the first
        // three bytes, e.g. data[1]=0x0B requires exactly 14 bytes. Since the total is at least 3,
        // data[2] always exists and holds the command code.
        if ((data.length >= 2) && (data[0] == (byte) 0x8d) && (data.length == (0xff & data[1]) + 3)) {
            cmdCode = (0xff & data[2]);
            Log.i(tag, "-------handlerData--------cmdCode = " + cmdCode);
            // Checked before the switch so each case can index its fields directly; the per-code
            // minimums come from minPacketLength.
            if (data.length < minPacketLength(cmdCode)) {
                Log.e(tag, "receive error data package length:" + data.length + ",cmdCode = " + cmdCode);
                return;
            }
            switch (cmdCode) {
                case 0x90:
                    Log.i(tag, "receive scale wakeup.data[2] = " + data[2]);
                    ((ScaleEventListener) callback).onScaleWake();
                    long nowTime = System.currentTimeMillis();
                    // Clearing the set of seen fat-result timestamps on wake, and on sleep below,
                    // lets a new session accept results again.
                    recordedTestTimes.clear();
                    break;
                case 0x91:
                    Log.i(tag, "receive scale sleeped.");
                    ((ScaleEventListener) callback).onScaleSleep();
                    recordedTestTimes.clear();
                    break;
                case 0x92:
                    Log.i(tag, "receive scale change unit.");
                    this.expectedAck = ScaleAckType.ACK_SET_SCALEUNIT;
                    WeightUnit unit = data[3] == 0x01 ? WeightUnit.UNIT_KG : WeightUnit.UNIT_POWND;
                    ((ScaleEventListener) callback).onCommandAck(unit);
                    break;
                case 0x93:
                    Log.i(tag, "receive scale clock data.");
                    this.expectedAck = ScaleAckType.ACK_GET_ALARM;
                    // Alarm fields sit at fixed offsets: slot number at 3, hour at 8, minute at 9,
                    // and the repeat mask at 11, whose 0x80 bit marks the alarm on. A zero in byte
                    // 12 sets lazy to true.
                    int jd = (0xff & data[3]);
                    int h = (0xff & data[8]);
                    int m = (0xff & data[9]);
                    int repeat = (0xff & data[11]);
                    int open = repeat & 0x80;
                    int lazy = (0xff & data[12]);
                    int[] repeatInfo = new int[]{};
                    Log.i(tag, "receive clock data," + "no: " + jd + ",hour: " + h + ",minute: " + m + ",clockRepeat: " + Integer.toBinaryString(repeat));
                    AlarmInfo ci = new AlarmInfo();
                    ci.setNumber(jd);
                    ci.time = h;
                    ci.minute = m;
                    ci.open = open > 0 ? true : false;
                    ci.repeatInfo = repeatInfo;
                    ci.lazy = lazy == 0 ? true : false;
                    ((ScaleEventListener) callback).onBtMessage(ci);
                    break;
                case 0x9F: {
                    Log.i(tag, "receive weight measureing data.");
                    byte isRecord = data[3];
                    // Weight is a little-endian count of tenths: bytes 0xD2, 0x02 give 0x02D2 =
                    // 722, reported as 72.2. The year is little-endian in bytes 6 and 7.
                    int stand = (0xff & data[4]) | (((0xff & data[5])) << 8);
                    int year = (0xff & data[6]) | (((0xff & data[7])) << 8);
                    int month = 0xff & data[8];
                    int day = 0xff & data[9];
                    int hour = 0xff & data[10];
                    int minute = 0xff & data[11];
                    int second = 0xff & data[12];
                    byte userNo = data[13];
                    WeightData2 weightData = new WeightData2();
                    weightData.year = year;
                    weightData.month = month;
                    weightData.day = day;
                    weightData.hour = hour;
                    weightData.minute = minute;
                    weightData.second = second;
                    weightData.weight = (float) stand / 10.0f;
                    Log.i(tag, weightData.toString());
                    ((ScaleEventListener) callback).onMeasureResult(weightData);
                    break;
                }
                case 164:
                    Log.i(tag, "receive device low power message.");
                    ((ScaleEventListener) callback).onLowPower();
                    break;
                case 163: {
                    int para = (0xff & data[3]);
                    // Overload frames (bit 0x40 of byte 3) end here with only the overload
                    // callback. That is why this code's minimum is 4 and the weight bytes get
                    // their own length check below.
                    boolean isOverload = (para & 0x40) > 0;
                    if (isOverload) {
                        Log.e(tag, "weight over load.");
                        ((ScaleEventListener) callback).onWeightOverload();
                        break;
                    }
                    // A clear 0x80 bit means the reading is still settling; the decoded weight is
                    // only logged, with no listener call.
                    boolean isMeasuring = (para & 0x80) == 0;
                    int unitFlag = (para & 0x01);
                    if (data.length < 6) {
                        Log.e(tag, "receive error data package length:" + data.length + ",cmdCode = " + cmdCode);
                        break;
                    }

                    int weightLow = (0xff & data[4]);
                    int weightHigh = (0xff & data[5]) << 8;
                    int weight = weightLow | weightHigh;

                    Log.i(tag,
                            "weight data is :" + weight + ",isMeasuring is :" +
                                    isMeasuring + ",unit is : " + (unitFlag == 0 ? "" : ""));
                    break;
                }
                case 167: {
                    Log.i(tag, "receive OTA upgrade ready.");
                    this.expectedAck = ScaleAckType.ACK_GET_OTA_UPGRADE_REQ;
                    // Status 0 reports ready; any other value reports not ready.
                    int resultInt = (0xff & data[3]);
                    ((ScaleEventListener) callback).onOtaReady(resultInt == 0);
                }
                break;
                case 0xa1: {
                    this.expectedAck = ScaleAckType.ACK_SET_OTA;
                    // Block number is little-endian in bytes 3 and 4, e.g. 0x05, 0x01 gives 0x0105
                    // = 261.
                    int blockNumber = (0xff & data[3]) | ((0xff & data[4]) << 8);
                    Log.i(tag, "redevice packageupgradeResponse is:" + blockNumber);
                    int badind = (0xff & data[5]);
                    // Status 0 passes true and 1 passes false; any value above 1 also passes true.
                    if (badind <= 1) {
                        ((ScaleEventListener) callback).onPackageAck(blockNumber, badind == 0);
                    } else {
                        ((ScaleEventListener) callback).onPackageAck(blockNumber, true);
                    }
                    break;
                }
                case 0xa2: {
                    this.expectedAck = ScaleAckType.ACK_SET_OTA;
                    int blockNumber = (0xff & data[3]);
                    int packageNumber = (0xff & data[4]);
                    Log.i(tag, "package upgrade result:" + blockNumber);
                    ((ScaleEventListener) callback).onUpgradeResult(blockNumber, packageNumber);
                    break;
                }
                case 0xa5: {
                    Log.i(tag, "receive fat measure error message.");
                    int errCode = (0xff & data[3]);
                    ((ScaleEventListener) callback).onFatMeasureError(errCode);
                    break;
                }
                case 166: {
                    Log.i(tag, "receive set clock ack.");
                    this.expectedAck = ScaleAckType.ACK_SET_ALARM;
                    ((ScaleEventListener) callback).onSetClockAck();
                    break;
                }
                case 160: {
                    Log.i(tag, "receive weight record data.");
                    this.expectedAck = ScaleAckType.ACK_GET_RECOED;
                    handleFatHistoryRecord(data);
                    break;
                }
                case 169: {
                    Log.i(tag, "scale history uploaded done.");
                    this.expectedAck = ScaleAckType.ACK_GET_RECOED;
                    ((ScaleEventListener) callback).onHistoryUploadDone();
                    break;
                }
                case 168: {
                    int packageNumber = (0xff & data[3]);
                    // Bytes 4 to 9 become a colon-separated MAC with each byte zero-padded to two
                    // hex digits, e.g. 0x0a becomes "0a"; the result is only logged.
                    String macStr = "" + (Integer.toHexString((0xff & data[4])).length() == 1 ? "0" + Integer.toHexString((0xff & data[4])) : Integer.toHexString(0xff & data[4]))
                            + ":" + (Integer.toHexString((0xff & data[5])).length() == 1 ? "0" + Integer.toHexString((0xff & data[5])) : Integer.toHexString(0xff & data[5]))
                            + ":" + (Integer.toHexString((0xff & data[6])).length() == 1 ? "0" + Integer.toHexString((0xff & data[6])) : Integer.toHexString(0xff & data[6]))
                            + ":" + (Integer.toHexString((0xff & data[7])).length() == 1 ? "0" + Integer.toHexString((0xff & data[7])) : Integer.toHexString(0xff & data[7]))
                            + ":" + (Integer.toHexString((0xff & data[8])).length() == 1 ? "0" + Integer.toHexString((0xff & data[8])) : Integer.toHexString(0xff & data[8]))
                            + ":" + (Integer.toHexString((0xff & data[9])).length() == 1 ? "0" + Integer.toHexString((0xff & data[9])) : Integer.toHexString(0xff & data[9]));
                    Log.i(tag, "receive user mark response." + "mark:" + packageNumber + ",mac:" + macStr);
                    break;
                }
                case 158: {
                    Log.i(tag, "receive fat result.");
                    // The ack goes out before parsing, so a result later dropped as a duplicate in
                    // handleFatResultData is still acknowledged.
                    sendFatResultAck();
                    handleFatResultData(data);
                    break;
                }
                case 177: {
                    Log.i(tag, "scale response no before connect data.");
                    this.expectedAck = ScaleAckType.ACK_GET_LAST_MEASURE;
                    ((ScaleEventListener) callback).onNoPreviousData();
                    break;
                }
                case 176: {
                    Log.i(tag, "scale response update list.");
                    this.expectedAck = ScaleAckType.ACK_SET_CUSTOM;
                    ((ScaleEventListener) callback).onListUpdate();
                    // Starts the connection sequence: the clock is synced, and the scale's 0x98
                    // echo is verified before the version request goes out.
                    sendSyncTimeCmd();
                    break;
                }
                case 156: {
                    Log.i(tag, "receive scale version info.");
                    this.expectedAck = ScaleAckType.ACK_GET_VERSION;

                    int bleVerLow = (0xff & data[3]);
                    int bleVerHigh = (0xff & data[4]);
                    int scaleVerLow = (0xff & data[5]);
                    int scaleVerHigh = (0xff & data[6]);
                    int coefficientVerLow = (0xff & data[7]);
                    int coefficientVerHigh = (0xff & data[8]);
                    int arithmeticVerLow = (0xff & data[9]);
                    int arithmeticVerHigh = (0xff & data[10]);

                    // Each of the four versions is a little-endian 16-bit pair, e.g. 0x03, 0x01
                    // gives 0x0103 = 259.
                    int bleVer = bleVerLow | (bleVerHigh << 8);
                    int scaleVer = scaleVerLow | (scaleVerHigh << 8);
                    int coefficientVer = coefficientVerLow | (coefficientVerHigh << 8);
                    int arithmeticVer = arithmeticVerLow | (arithmeticVerHigh << 8);

                    Log.i(tag, "receive scale version info." + "bleVer:" + bleVer + "scaleVer:" + scaleVer + "coefficientVer:" + coefficientVer + "arithmeticVer:" + arithmeticVer);
                    ((ScaleEventListener) callback).onScaleVersion(bleVer, scaleVer, coefficientVer, arithmeticVer);
                    break;
                }
                case 0xb6: {
                    if (data[3] == 0x01) {
                        ((ScaleEventListener) callback).onResponseB6Success();
                    } else {
                        ((ScaleEventListener) callback).onResponseB6Failure();
                    }
                    break;
                }
                case 0xb7: {
                    ((ScaleEventListener) callback).onResponseB7();
                    break;
                }
                case 0xb8: {
                    if (data[3] == 0x01) {
                        ((ScaleEventListener) callback).onResponseB8Success();
                    } else {
                        ((ScaleEventListener) callback).onResponseB8Failure();
                    }
                    break;
                }
                case 0x98: {
                    Log.i(tag, "receive scale clock.");
                    // Setting ACK_SET_CLOCK stops a RepeatSendThread that is still resending the
                    // sync command.
                    this.expectedAck = ScaleAckType.ACK_SET_CLOCK;
                    int yearLow = (0xff & data[3]);
                    int yearHigh = (0xff & data[4]) << 8;
                    int year = yearLow | yearHigh;
                    int month = (0xff & data[5]);
                    int date = (0xff & data[6]);
                    int hour = (0xff & data[7]);
                    int minute = (0xff & data[8]);
                    int second = (0xff & data[9]);
                    int weekDay = (0xff & data[10]);

                    Log.i(tag, "got scale curr clock info."
                            + "year:" + year + "month:" + month + "date:" + date + "hour:" + hour + "minute:" + minute + "second:" + second + "" + weekDay);
                    // Rebuilds the scale's reported time in the local zone; month minus one undoes
                    // the 1-based month that sendSyncTimeCmd wrote.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(java.util.Calendar.YEAR, year);
                    calendar.set(java.util.Calendar.MONTH, month - 1);
                    calendar.set(java.util.Calendar.DATE, date);
                    calendar.set(java.util.Calendar.HOUR_OF_DAY, hour);
                    calendar.set(java.util.Calendar.MINUTE, minute);
                    calendar.set(java.util.Calendar.SECOND, second);
                    long scaleDateLong = calendar.getTimeInMillis();
                    Log.i(tag, "scaleDateLong:" + scaleDateLong + ",feng:" + syncTimeMillis);
                    // The echo must fall within 2000 ms of the time last sent by sendSyncTimeCmd.
                    // A match reports the time and requests the version; otherwise the sync is
                    // resent after 500 ms through handler.
                    if (Math.abs(scaleDateLong - syncTimeMillis) < 2000) {
                        ((ScaleEventListener) callback).onTimeReceived(year, month, date, hour, minute, second, weekDay);
                        //时钟校验通过后获取版本信息
                        sendGetVersionCmd();
                    } else {
                        Log.e(tag, "receive error clock data, do resend set clock cmd.");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendSyncTimeCmd();
                            }
                        }, 500);
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (((0xff & data[0]) == 0x05) && ((0xff & data[1]) == 0xfa)) {
            ((ScaleEventListener) callback).onRawData(data);
        } else {
            Log.e(tag, "receive error data package:" + data);
        }
    }
    /**
     * Gives the smallest frame length at which every byte a case reads exists, i.e. the highest
     * index read plus one. 0x9F reads up to data[13] so needs 14, and records at 160 and 158 read
     * data[18] so need 19. The default 3 covers only the command code at data[2].
     */
    private static int minPacketLength(int cmdCode) {
        switch (cmdCode) {
            case 0x92:
            case 163:
            case 167:
            case 0xa5:
            case 0xb6:
            case 0xb8:
                return 4;
            case 0xa2:
                return 5;
            case 0xa1:
                return 6;
            case 168:
                return 10;
            case 156:
            case 0x98:
                return 11;
            case 0x93:
                return 13;
            case 0x9F:
                return 14;
            case 160:
            case 158:
                return 19;
            default:
                return 3;
        }
    }

    /**
     * Timestamps (year-month-day-hour-minute-second) of fat results already delivered; the set
     * grows until a wake or sleep frame clears it.
     */
    public HashSet<String> recordedTestTimes = new HashSet<String>();
    /**
     * Wall-clock millis of the last sync command, compared with the scale's echo in the 0x98 case.
     */
    public long syncTimeMillis = 0;

    /**
     * 重复发送指令的线程
     */
    public RepeatSendThread repeatSendThread = null;

    /**
     * Stamps lastSendTime, then hands the frame to callback.writeToDevice. Frames starting with
     * 0xab are cloned first so the shared command constants stay unmasked. From index 3 on, bytes
     * are XORed with XOR_KEY, which cycles every six bytes (index 3 uses key[0], index 9 uses
     * key[0] again); header, length and code travel in clear. Other frames, such as 0xAD OTA
     * packets, go out as given. srcData must be non-empty for the log line.
     */
    public void sendData(byte[] srcData) {
        lastSendTime = System.currentTimeMillis();
        Log.i(tag, "send data to device, data is : " + bytesToHexString(srcData));
        if (srcData[0] == (byte) 0xab) {
            byte[] sendData = srcData.clone();
            int keyIndex = 0;
            for (int i = 3; i < sendData.length; i++, keyIndex++) {
                sendData[i] = (byte) (0xff & (sendData[i] ^ XOR_KEY[keyIndex % 6]));
            }
            Log.d(tag, "send data to device, data encrypt is :" + bytesToHexString(sendData));
            int cmdCode = (0xff & sendData[2]);
            Log.i(tag, "-------sendDataToDevice--------cmdCode = " + cmdCode);
            //发送数据回调
            callback.writeToDevice(sendData);
        } else {
            //发送数据回调
            callback.writeToDevice(srcData);
        }
    }

    /**
     * Sends one frame up to two times, sleeping timeoutMillis after each send, and stops early
     * when expectedAck equals its expectAck. The check follows each sleep, so a reply arriving
     * within the first timeout prevents the second send.
     */
    public class RepeatSendThread extends Thread {
        public ScaleAckType expectAck;
        public byte[] data;
        /**
         * Cleared by startRepeatSend when a newer command replaces this one; the loop sees it only
         * after its current sleep, since the sleep is not interrupted.
         */
        public boolean running = true;
        public int timeoutMillis = 1000;

        public RepeatSendThread(byte[] data, int timeoutMillis, ScaleAckType expectAck) {
            this.data = data;
            this.timeoutMillis = timeoutMillis;
            this.expectAck = expectAck;
        }

        @Override
        public void run() {
            // Clears the value set by startRepeatSend, so only a reply arriving after this point
            // ends the loop.
            WeightDataHandler.this.expectedAck = null;
            int count = 0;
            while (this.running) {
                // Counts 0 and 1 pass and count 2 breaks, giving at most two sends.
                if (count++ >= 2) {
                    break;
                }
                if (WeightDataHandler.this.expectedAck == this.expectAck) {
                    Log.e("RepeatSendThread", "same expectAck, return thread." + "," + System.currentTimeMillis());
                    break;
                }
                Log.e("RepeatSendThread", "send cmd thread. type is :" + this.expectAck + "," + System.currentTimeMillis());
                sendData(this.data);
                try {
                    Thread.sleep(timeoutMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 发送同步时间指令
     */
    public void sendSyncTimeCmd() {
        Log.i(tag, "send sync system time cmd.");
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(java.util.Calendar.YEAR);
        int month = calendar.get(java.util.Calendar.MONTH) + 1;
        int date = calendar.get(java.util.Calendar.DATE);
        int hour = calendar.get(java.util.Calendar.HOUR_OF_DAY);
        int minute = calendar.get(java.util.Calendar.MINUTE);
        int second = calendar.get(java.util.Calendar.SECOND);
        // Stored before sending so the 0x98 reply can be checked against it.
        syncTimeMillis = calendar.getTimeInMillis();
        int weekDay = calendar.get(java.util.Calendar.DAY_OF_WEEK);
        // Calendar numbers Sunday as 1, while the scale is sent Monday as 1 through Sunday as 7.
        switch (weekDay) {
            case java.util.Calendar.MONDAY:
                weekDay = 1;
                break;
            case java.util.Calendar.TUESDAY:
                weekDay = 2;
                break;
            case java.util.Calendar.WEDNESDAY:
                weekDay = 3;
                break;
            case java.util.Calendar.THURSDAY:
                weekDay = 4;
                break;
            case java.util.Calendar.FRIDAY:
                weekDay = 5;
                break;
            case java.util.Calendar.SATURDAY:
                weekDay = 6;
                break;
            case java.util.Calendar.SUNDAY:
                weekDay = 7;
                break;
            default:
                weekDay = 1;
                break;
        }
        // The year goes little-endian. The 11-byte frame carries length byte 9 and code 0x98, and
        // is sent up to twice, 500 ms apart, unless the 0x98 echo sets ACK_SET_CLOCK first.
        byte yearLow = (byte) (0xff & year);
        byte yearHigh = (byte) ((year >> 8) & 0xff);
        startRepeatSend(new byte[]{(byte) 0xab, 0x9, (byte) 0x98, yearLow, yearHigh, (byte) month, (byte) date,
                (byte) hour, (byte) minute, (byte) second, (byte) weekDay}, 500, ScaleAckType.ACK_SET_CLOCK);
    }

    /**
     * 发送获取版本信息指令
     */
    public void sendGetVersionCmd() {
        Log.i(tag, "send get version cmd.");
        startRepeatSend(GET_VERSION_CMD, 500, ScaleAckType.ACK_GET_VERSION);
    }

    /**
     * Marks any live retry loop to stop and starts a new one; the old thread exits at its next
     * loop check rather than at once.
     */
    public final void startRepeatSend(byte[] data, int timeoutMillis, ScaleAckType type) {
        if ((this.repeatSendThread != null) && (this.repeatSendThread.isAlive())) {
            this.repeatSendThread.running = false;
        }
        this.expectedAck = type;
        this.repeatSendThread = new RepeatSendThread(data, timeoutMillis, type);
        this.repeatSendThread.start();
    }

    /**
     * 发送ota升级包
     */
    public void sendOtaPackage(byte[] srcData, int packNumber) {
        Log.i(tag, "send ota package data cmd.");
        int length = srcData.length;
        Log.i(tag, "pkg data len:" + length + ",data is : " + bytesToHexString(srcData));

        byte checksum = 0x00;
        // Builds a 20-byte 0xAD frame. Bytes 2 and 3 hold packNumber little-endian, and bytes 4 to
        // 19 hold up to 16 payload bytes, padded with 0xFF; payload past 16 bytes is dropped.
        byte[] packageInfo = new byte[20];
        packageInfo[0] = (byte) 0xAD;
        packageInfo[1] = (byte) 18;
        packageInfo[2] = (byte) (packNumber & 0xFF);
        packageInfo[3] = (byte) ((packNumber >> 8) & 0xFF);

        for (int i = 4, k = 0; i < 20; i++, k++) {
            if (k >= length)
                packageInfo[i] = (byte) 0xFF;
            else
                packageInfo[i] = srcData[k];
        }
        // An XOR checksum over bytes 2 to 19 replaces the placeholder 18 in byte 1. It is taken
        // before byte 2 is shifted, so it covers the raw block-number byte.
        for (int i = 2; i < 20; i++) {
            checksum ^= packageInfo[i];
        }
        packageInfo[1] = (byte) checksum;
        // The block-number low byte is offset by 0x90 modulo 256, e.g. packNumber 0x0105 sends
        // 0x95 then 0x01.
        packageInfo[2] = (byte) ((packageInfo[2] + 0x90) & 0xFF);
        // Sent unmasked because the header is not 0xab; up to two sends 1000 ms apart, ended early
        // by an 0xa1 or 0xa2 reply.
        startRepeatSend(packageInfo, 1000, ScaleAckType.ACK_SET_OTA);
    }

    /**
     * 停止心跳包
     */
    public void stopHeartbeat() {
        // The null check lets this be called before any handler is assigned.
        if (handler != null) {
            handler.removeCallbacks(heartbeatTask);
        }
    }

    /**
     * Reads a 19-byte record: weight and fat as little-endian tenths at bytes 4-5 and 6-7, year at
     * 8-9, month to second at 10-14, and resistance at 16-17. Byte 18 equal to 0xAA marks the
     * record valid. Unlike live results, records are not deduplicated.
     */
    void handleFatHistoryRecord(byte[] data) {
        byte isRecord = data[3];
        int stand = (0xff & data[4]) | ((0xff & data[5]) << 8);
        int fat = (0xff & data[6]) | ((0xff & data[7]) << 8);
        int year = (0xff & data[8]) | ((0xff & data[9]) << 8);
        int month = 0xff & data[10];
        int day = 0xff & data[11];
        int hour = 0xff & data[12];
        int minute = 0xff & data[13];
        int second = 0xff & data[14];
        byte userNo = data[15];
        int resistance = (0xff & data[16]) | ((0xff & data[17]) << 8);
        byte canMeasure = data[18];
        FatMeasureResult result = new FatMeasureResult();

        result.year = year;
        result.month = month;
        result.day = day;
        result.hour = hour;
        result.minute = minute;
        result.second = second;
        result.resistance = resistance;
        result.weight = ((float) stand / 10.f);
        result.fat = ((float) fat / 10.f);

        result.recordValid = (0xff & canMeasure) == 0xAA ? true : false;
        Log.i(tag, "receive history data : " + result.toString());
        ((ScaleEventListener) callback).onHistoryRecord(result);
    }

    public void sendFatResultAck() {
        Log.i(tag, "send fat result ack response.");
        sendData(FAT_RESULT_ACK_CMD);
    }

    /**
     * Uses the same layout as history records, but deduplicates by timestamp and reads byte 18 as
     * 1 = measurable rather than 0xAA = valid.
     */
    void handleFatResultData(byte[] data) {
        byte isRecord = data[3];
        int stand = (0xff & data[4]) | ((0xff & data[5]) << 8);
        int fat = (0xff & data[6]) | ((0xff & data[7]) << 8);
        int year = (0xff & data[8]) | ((0xff & data[9]) << 8);
        int month = 0xff & data[10];
        int day = 0xff & data[11];
        int hour = 0xff & data[12];
        int minute = 0xff & data[13];
        int second = 0xff & data[14];
        byte userNo = data[15];
        // A result whose timestamp was already seen since the last wake or sleep is dropped before
        // it reaches the listener.
        String uid = year + "-" + month + "-" + day + "-" + hour + "-" + minute + "-" + second;
        if (recordedTestTimes.contains(uid)) {
            Log.e(tag, "receive same test time." + uid);
            return;
        } else {
            recordedTestTimes.add(uid);
        }
        int resistance = (0xff & data[16]) | ((0xff & data[17]) << 8);
        byte canMeasure = data[18];
        FatMeasureResult result = new FatMeasureResult();
        result.year = year;
        result.month = month;
        result.day = day;
        result.hour = hour;
        result.minute = minute;
        result.second = second;
        result.resistance = resistance;
        result.weight = ((float) stand / 10.f);
        result.fat = ((float) fat / 10.f);
        // Byte 18 must equal 1 for the result to count as measurable; any other value sets
        // cannotMeasure.
        result.cannotMeasure = 1 != (0xff & canMeasure) ? true : false;
        Log.i(tag, result.toString());
        ((ScaleEventListener) callback).onImpedanceReceived(result);
    }
}
