// Stand-in for the app's backend server, which can't be reached here: agreement config, update
// check and feedback, answered as {code, message, data} from backend.json. A request without a
// session cookie gets one.
package server

import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import java.util.UUID

class BackendServer(port: Int = 0) : JsonServer(port) {
    private val data = readData("backend.json", com.google.gson.JsonObject::class.java)

    /** The feedback received, and the headers of each request, in order. */
    val feedback = mutableListOf<String>()
    val requests = mutableListOf<Headers>()

    init {
        api("ntyyap/agmbrv/protocol/config/getConfig.json") { answer(200, "ok", data["agreements"]) }
        api("ntyyap/agmbrv/configInfo/list.json") { exchange ->
            val newest = data["update"].asJsonObject
            val version = body(exchange)["version"]?.asInt ?: 0
            answer(200, "ok", if (version < newest["version"].asInt) newest else null)
        }
        api("ntyyap/agmbrv/feedback/add.json") { exchange ->
            val content = body(exchange)["content"]?.asString
            if (content.isNullOrBlank()) {
                answer(400, "反馈内容不能为空", null)
            } else {
                feedback += content
                answer(200, "ok", "提交成功")
            }
        }
    }

    private fun api(path: String, handler: (HttpExchange) -> Any?) = route(path) { exchange ->
        synchronized(requests) { requests += exchange.requestHeaders }
        if (exchange.requestHeaders.getFirst("Cookie")?.contains("session=") != true) {
            exchange.responseHeaders.add("Set-Cookie", "session=${UUID.randomUUID()}; Path=/")
        }
        handler(exchange)
    }

    private fun answer(code: Int, message: String, data: Any?) = mapOf("code" to code, "message" to message, "data" to data)

    companion object {
        /** Runs on its own: BackendServer [PORT]. */
        @JvmStatic
        fun main(args: Array<String>) {
            println(BackendServer(args.getOrNull(0)?.toInt() ?: 0).start().url)
        }
    }
}
