/*
 * Finds the device's IP and MAC addresses. The MAC lookup tries WifiManager first, then the sysfs
 * address file for wlan0, then eth0 through NetworkInterface or sysfs, and finally the fixed
 * defaultMac. Results are cached in two fields. The Wi-Fi MAC is cached after the first call. The
 * eth0 MAC is cached only once it is non-empty. getIpAddress2 prefers an interface address over
 * the Wi-Fi address and falls back to a fixed loopback string.
 */
package app.sync

import app.log.Logger
import android.content.Context
import android.net.wifi.WifiManager
import android.text.TextUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Collections

object NetworkInfo2 {
    /**
     * readWifiMac never returns empty, so the first value stored here stays for the life of the
     * process.
     */
    private var wlanMacCache = ""
    /**
     * Stays empty when both eth0 lookups fail, so ethMac repeats them on every call.
     */
    private var ethMacCache = ""

    val defaultMac: String
        get() = "02:00:00:00:00:01"

    /**
     * Returns the first address, in enumeration order, that is neither loopback nor link-local. It
     * may be IPv4 or IPv6. Returns null when none is found or a SocketException occurs.
     */
    private val localIp: String?
        get() {
            try {
                val enNetI = NetworkInterface
                    .getNetworkInterfaces()
                while (enNetI.hasMoreElements()) {
                    val netI = enNetI.nextElement()
                    val enumIpAddr = netI
                        .getInetAddresses()
                    while (enumIpAddr.hasMoreElements()) {
                        val inetAddress = enumIpAddr.nextElement()
                        if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                            return inetAddress.hostAddress.toString()
                        }
                    }
                }
            } catch (ex: SocketException) {
                Logger.error(
                    this@NetworkInfo2,
                    "getLocalIpAddress",
                    ex.message ?: "",
                    ex
                )
            }
            return null
        }

    /**
     * Reads /sys/class/net/<iface>/address in 1024-char chunks. Returns an empty string when the
     * file is missing or reading fails.
     */
    private fun readMacFromSysfs(iface: String): String {
        var res = ""
        try {
            val sb: StringBuffer?
            val file: BufferedReader?
            val mac: String
            sb = StringBuffer(1000)
            val macFile = File("/sys/class/net/$iface/address")
            if (!macFile.exists()) {
                return res
            }

            file = BufferedReader(FileReader(macFile))
            val chs = CharArray(1024)
            while (true) {
                val len = file.read(chs)
                if (len == -1) {
                    break
                }
                sb.append(String(chs, 0, len))
            }
            file.close()
            mac = sb.toString()
            try {
                // Keeps 17 chars, the length of six two-digit hex groups joined by five colons (12
                // + 5), which drops the trailing newline. Shorter content makes substring throw,
                // and the catch keeps the raw text.
                res = if (!TextUtils.isEmpty(mac)) mac.substring(0, 17) else mac
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                res = mac
            }

        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        return res
    }

    private fun getWifiIp(context: Context): String? {
        val wifiManager = context.applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Null here makes getIpAddress2 treat the Wi-Fi address as missing.
        if (!wifiManager.isWifiEnabled) {
            return null
        }
        val wifiInfo = wifiManager.connectionInfo
        val ipAddress = wifiInfo.ipAddress
        return intToIp(ipAddress)
    }

    private fun readWifiMac(context: Context): String {
        val wifiManager = context.applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        var mac = wifiInfo.macAddress

        Logger.info(this, "getWlan0Mac", "mac $mac")
        if (mac != null) {
            // Trimming with it <= ' ' strips spaces and control characters. A blank value or this
            // fixed address triggers the sysfs read.
            if (mac.trim { it <= ' ' }.isEmpty() || mac == "02:00:00:00:00:00") {
                mac = readMacFromSysfs("wlan0")
            }
        } else {
            mac = readMacFromSysfs("wlan0")
        }
        if (TextUtils.isEmpty(mac)) {
            mac = defaultMac
        }
        // Cannot be null: TextUtils.isEmpty is true for null, so null was already replaced by
        // defaultMac.
        return mac!!
    }

    private fun intToIp(ipAddress: Int): String {
        return (ipAddress and 0xFF).toString() + "." +
                (ipAddress shr 8 and 0xFF) + "." +
                (ipAddress shr 16 and 0xFF) + "." +
                (ipAddress shr 24 and 0xFF)
    }

    val ethMacAddress: String
        get() {
            var mac = ""
            try {
                val all = Collections.list(NetworkInterface.getNetworkInterfaces())
                for (intf in all) {
                    // Name match ignores case, so ETH0 also counts.
                    if (!intf.name.equals("eth0", ignoreCase = true)) continue

                    // This returns from the getter with an empty string, which ethMac treats as a
                    // miss and retries via sysfs.
                    val macBytes = intf.hardwareAddress ?: return ""
                    val res1 = StringBuilder()
                    for (b in macBytes) {
                        // Java's formatter prints a Byte argument as unsigned for %X, so byte 0xAB
                        // prints as "AB:", not a negative value.
                        res1.append(String.format("%02X:", b))
                    }
                    // Drops the trailing colon. The check avoids an index error when the address
                    // array is empty.
                    if (res1.length > 0) {
                        res1.deleteCharAt(res1.length - 1)
                    }
                    mac = res1.toString()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return mac
        }

    val ethMac: String
        get() {
            if (ethMacCache.isEmpty()) {
                ethMacCache = ethMacAddress
                Logger.info(this, "getEthMac", "getEth0MacAddress $ethMacCache")
                if (ethMacCache.isEmpty()) {
                    ethMacCache = readMacFromSysfs("eth0")
                    Logger.info(this, "getEthMac", "getMacAddress eth0 $ethMacCache")
                }
            }
            return ethMacCache
        }

    fun getIpAddress2(context: Context): String? {
        val ip = getWifiIp(context)
        val ip2 = localIp

        val res1: String = if (ip == null ||
            "".equals(ip, ignoreCase = true) ||
            "0.0.0.0".equals(ip, ignoreCase = true)
        ) {
            "127.0.0.0"
        } else {
            ip
        }
        return if (ip2 == null ||
            "".equals(ip2, ignoreCase = true) ||
            "0.0.0.0".equals(ip2, ignoreCase = true)
        ) {
            res1
        } else {
            ip2
        }
    }

    fun getDeviceMac(context: Context): String {
        var mac = getWlanMac(context)
        try {
            // defaultMac from the Wi-Fi path counts as a miss, so eth0 is tried before settling on
            // it.
            if (mac.isEmpty() || mac == defaultMac) {
                mac = ethMac
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        } finally {
            // Runs even if the eth lookup throws, so the caller never gets an empty string.
            if (mac.isEmpty()) {
                mac = defaultMac
            }
        }
        return mac
    }

    fun getWlanMac(context: Context): String {
        if (wlanMacCache.isEmpty()) {
            wlanMacCache = readWifiMac(context)
        }
        return wlanMacCache
    }
}
