/*
 * Holds the device's province, city and dnum as non-null strings.
 */
package tv.huan.baselib.upgrade.logic.model

data class Device(
    var province: String,
    var city: String,
    var dnum: String
)
