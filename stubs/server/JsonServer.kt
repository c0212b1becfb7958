// Part of the stand-in servers for the pet API and the app's backend, which can't be reached here:
// a plain JDK HTTP server on 127.0.0.1 that answers each path with JSON.
package server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

abstract class JsonServer(port: Int) {
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    protected val gson = Gson()

    val url: String get() = "http://127.0.0.1:${http.address.port}/"

    protected fun route(path: String, handler: (HttpExchange) -> Any?) {
        http.createContext("/$path") { exchange ->
            val body = gson.toJson(handler(exchange)).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
    }

    protected fun query(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }.associate {
            val (key, value) = it.split("=", limit = 2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    protected fun body(exchange: HttpExchange): JsonObject =
        gson.fromJson(exchange.requestBody.reader(Charsets.UTF_8), JsonObject::class.java) ?: JsonObject()

    protected fun <T> readData(name: String, type: Class<T>): T =
        javaClass.getResourceAsStream("/server/$name")!!.reader(Charsets.UTF_8).use { gson.fromJson(it, type) }

    fun start() = apply { http.start() }

    fun stop() = http.stop(0)
}
