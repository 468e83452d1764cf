/*
 * Null and zero-length text count as empty, but a lone space does not.
 */
package app.sync

object EmptyChecks {
    fun isEmpty(s: CharSequence?): Boolean = s.isNullOrEmpty()
}
