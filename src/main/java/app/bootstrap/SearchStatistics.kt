/*
 * Reports a search as an analytics event. The word goes into the event name, and the result count
 * is JSON-encoded into the extra_name field before StaticsHelper sends the insertion-ordered map.
 */
package app.bootstrap

import com.drarorix.statics.StaticsHelper

class SearchStatistics {
    companion object {
        fun reportSearchEvent(word: String, count: Int) {
            val map = LinkedHashMap<String, String>()
            map["api"] = "search"
            map["event_name"] = "SHICAI-$word"

            val extraNameJson = LinkedHashMap<String, String>()
            extraNameJson["count"] = count.toString()
            val extra_name: String = JsonUtils.toJson(extraNameJson)
            map["extra_name"] = extra_name
            StaticsHelper.sendEvent(map)
        }
    }
}
