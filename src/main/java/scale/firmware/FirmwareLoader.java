/*
 * Reads firmware images from the app's assets/firmware folder and keeps each in memory as a list
 * of 16-byte packets, one static list per FirmwareType. A caller finds a file name by prefix with
 * findFirmwareFile and then passes it to loadFirmware, which appends packets to the list for that
 * type. countFirmware and getFirmwareList then expose that same list. Loading appends without
 * clearing, so loading a file twice into one type doubles its packets.
 */
package scale.firmware;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import scale.data.FirmwareType;

/**
 * 固件加载器
 */
public class FirmwareLoader {

    /**
     * Static lists shared by every caller of this class; nothing here ever clears them.
     */
    public static List<byte[]> scaleFirmwareList = new ArrayList<>();
    public static List<byte[]> bleFirmwareList = new ArrayList<>();

    /**
     * Any type outside the two handled cases reports 0 packets.
     */
    public static int countFirmware(FirmwareType fileType){
        int size = 0;
        switch (fileType) {
            case SCALE_FIRMWARE:
                size = scaleFirmwareList.size();
                break;
            case BLE_FIRMWARE:
                size = bleFirmwareList.size();
                break;
            default:
                break;
        }
        return size;
    }

    /**
     * Returns the live list itself, so anything the caller adds or removes also changes what
     * countFirmware reports.
     */
    public static List<byte[]> getFirmwareList(FirmwareType fileType){
        switch (fileType) {
            case SCALE_FIRMWARE :
                return scaleFirmwareList;
            case BLE_FIRMWARE :
                return bleFirmwareList;
            default:
                return null;
        }
    }


    /**
     * 在assets的firmware目录中查找以指定前缀开头的升级文件
     * @param fileName 文件名前缀
     * @return 最后一个匹配的文件名，没有则为null
     * */
    public static String findFirmwareFile(Context context, String fileName){
        String matchFile = null;
        AssetManager am = context.getAssets();
        String[] filenames;
        try {
            // Lists the entry names inside the folder. An IOException is printed and the method
            // returns null.
            filenames = am.list("firmware");
            for (String filename : filenames) {
                Log.i("AssetsLoader", "------getMatchFile------filename = " + filename);

                // Each match overwrites the previous one, so when several names share the prefix,
                // the last in listing order wins.
                if (filename.startsWith(fileName)) {
                    matchFile = filename;
                }
            }


        } catch (IOException e) {
            e.printStackTrace();
        }

        return matchFile;
    }

    /**
     * 加载assets中的单个固件文件，按16字节分包
     * @param fileType 固件类型
     * @param fileName 文件名
     */
    public static void loadFirmware(Context context, FirmwareType fileType, String fileName) {
        // Chooses which static list receives the packets. If the type is unhandled, the list stays
        // null and the file is still read, but nothing is stored.
        List<byte[]> bytesList = null;

        switch (fileType) {
            case SCALE_FIRMWARE:
                bytesList = scaleFirmwareList;
                break;
            case BLE_FIRMWARE:
                bytesList = bleFirmwareList;
                break;
            default:
                break;
        }

        List<byte[]> bytes = bytesList;
        Log.i("AssetsLoader", "------loadAssetsFirmwareFile------fileType = " + fileType);
        AssetManager assets = context.getAssets();
        //固件放在assets的firmware目录下
        String assetPath = "firmware/" + fileName;
        InputStream inputStream = null;

        try {
            inputStream = assets.open(assetPath);
            // Packet size. For example, a 40-byte image becomes three packets, and the last holds
            // 8 data bytes followed by 8 zeros.
            byte[] buffer = new byte[16];
            // Running CRC-8 over every byte of every packet, zero padding included. It is only
            // logged, never stored or returned.
            byte otaCheckCrc8 = 0;
            // The return value of read() is ignored; the buffer is cleared after each packet, so a
            // short final read is padded with zeros. Every packet is 16 bytes, e.g. a 20-byte file
            // gives 2 packets.
            while (inputStream.read(buffer) != -1) {
                // Cloned because buffer is reused for the next read; adding buffer itself would
                // make every list entry the same array.
                byte[] packet = buffer.clone();

                for (byte value : packet) {
                    otaCheckCrc8 = (byte) (otaCheckCrc8 ^ value);
                    // Bitwise CRC-8 with polynomial 0x07. Eight times per byte, it shifts left and
                    // XORs with 0x07 whenever the top bit was set before the shift.
                    for (int i = 0; i < 8; i++) {
                        int pCrc8 = otaCheckCrc8 << 1;
                        if ((otaCheckCrc8 & 0x80) > 0) {
                            pCrc8 = pCrc8 ^ 0x07;
                        }
                        otaCheckCrc8 = (byte) pCrc8;
                    }
                }
                Log.i("AssetsLoader", "------loadAssetsFirmwareFile------otaCheckCrc8 = " + otaCheckCrc8);

                if (bytes != null) {
                    bytes.add(packet);
                }
                Arrays.fill(buffer, (byte) 0);

            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closed in finally, so the stream is released whether reading ends normally or with
            // an IOException.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
