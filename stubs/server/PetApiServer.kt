// Stand-in for the pet web API, which can't be reached here: the pets of a type page by page, and
// one pet's detail by name, from the data file pets.json. A key other than its own is refused.
package server

import com.google.gson.JsonObject

class PetApiServer(private val appKey: String, port: Int = 0) : JsonServer(port) {
    private val pets = readData("pets.json", Array<JsonObject>::class.java)

    init {
        route("pet/list") { exchange ->
            val query = query(exchange)
            if (query["appkey"] != appKey) return@route REFUSED
            val page = query["page"]?.toIntOrNull() ?: 1
            val size = query["pagesize"]?.toIntOrNull() ?: 10
            val ofType = pets.filter { it["type"].asString == query["type"] }
            val list = ofType.drop((page - 1) * size).take(size)
                .map { mapOf("name" to it["name"].asString, "pic" to it["pic"].asString) }
            mapOf("status" to 0, "result" to mapOf("page" to page, "pagesize" to size, "total" to ofType.size, "list" to list))
        }
        route("pet/detail") { exchange ->
            val query = query(exchange)
            if (query["appkey"] != appKey) return@route REFUSED
            pets.firstOrNull { it["name"].asString == query["name"] }?.let { mapOf("status" to 0, "result" to it) }
                ?: mapOf("status" to 201, "msg" to "没有信息")
        }
    }

    companion object {
        private val REFUSED = mapOf("status" to 101, "msg" to "APPKEY无效")

        /** Runs on its own: PetApiServer KEY [PORT]. */
        @JvmStatic
        fun main(args: Array<String>) {
            println(PetApiServer(args[0], args.getOrNull(1)?.toInt() ?: 0).start().url)
        }
    }
}
