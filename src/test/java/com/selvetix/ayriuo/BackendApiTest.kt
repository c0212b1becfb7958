/*
 * Runs the service interface PMQQ against a local BackendServer. The tests cover the agreement,
 * update and feedback calls, the headers and session cookie the server records, and the error
 * apiData throws when the server refuses a request.
 */
package com.selvetix.ayriuo

import com.jtcqqpbcoekg.rscpussx.PMRC
import com.jtcqqpbcoekg.rscpussx.PMRJ
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.BackendServer

@RunWith(RobolectricTestRunner::class)
class BackendApiTest {
    private val server = BackendServer().also { it.start() }

    private val service = PMQR(NEW_URL).getService(PMQQ::class.java, server.url)

    @After
    fun stop() = server.stop()

    @Test
    fun agreementsUpdateAndFeedback() = runBlocking {
        assertEquals(listOf("隐私政策", "用户协议"), service.getAgreementConfig().apiData()!!.map { it.title })
        assertEquals("1.1.0", service.getUpdate(PMRJ("dcfyq", "", 100)).apiData()!!.versionName)
        // At version 100 the update call offers 1.1.0, while at 110 apiData gives null rather than
        // throwing.
        assertNull(service.getUpdate(PMRJ("dcfyq", "", 110)).apiData())
        assertEquals("提交成功", service.getFeedResult(PMRC("很好用", "qq")).apiData())
        assertEquals(listOf("很好用"), server.feedback)
    }

    @Test
    fun headParamsGoAsHeadersAndTheSessionCookieComesBack() = runBlocking {
        service.getAgreementConfig()
        service.getAgreementConfig()
        val first = server.requests[0]
        assertEquals("100", first.getFirst("appver"))
        assertEquals("dcfyq", first.getFirst("reqAppSource"))
        listOf("brand", "reqtime", "reqimei", "channel").forEach { assertTrue(it, first.containsKey(it)) }
        // The second call sends back the session cookie from the first response, so the client
        // keeps cookies between calls.
        assertTrue(server.requests[1].getFirst("Cookie").startsWith("session="))
    }

    @Test
    fun emptyFeedbackThrowsTheServersCodeAndMessage() {
        // apiData turns the refusal of empty feedback into a PMQO that carries the server's code
        // and message.
        val error = assertThrows(PMQO::class.java) { runBlocking { service.getFeedResult(PMRC("", "qq")).apiData() } }
        assertEquals(400, error.code)
        assertEquals("反馈内容不能为空", error.message)
    }
}
