/*
 * Runtime exception carrying the response code and message, thrown by PMQP.apiData.
 */
package com.selvetix.ayriuo

class PMQO(var code: Int, override var message: String) : RuntimeException()
