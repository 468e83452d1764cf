/*
 * Groups the developer's keys, package name and version code.
 */
package tv.huan.baselib.upgrade.logic.model

data class Developer (
    var apikey: String?,
    var secretkey: String?,
    var packagename: String,
    var vercode: Long,){
    /**
     * Declared in the body, so data-class equals, copy and toString skip ak and sk.
     */
    var ak:String? = null
    var sk:String? = null
}
