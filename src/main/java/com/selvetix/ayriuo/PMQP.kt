/*
 * Response envelope whose apiData returns data only for code 200 and otherwise throws PMQO.
 */
package com.selvetix.ayriuo

data class PMQP<T>(
    val code: Int,
    val message: String,
    var data: T?
) {
    fun apiData(): T? {
        if (code == 200) {
            return data
        }
        throw PMQO(code, message)
    }

}
