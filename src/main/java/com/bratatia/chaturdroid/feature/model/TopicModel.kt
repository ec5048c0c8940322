/*
 * A topic with an id, tag, timestamp strings and supported languages; toString replaces the data
 * class default with its own quoted format.
 */
package com.bratatia.chaturdroid.feature.model

data class TopicModel(val id: String, val tag: String, val dateCreated: String,
                      val dateLastModified: String, var supportedLangs :List<String> = listOf()
){
       override fun toString(): String {
              return "TopicModel{" +
                      "id='" + id + '\'' +
                      ", tag='" + tag + '\'' +
                      ", dateCreated='" + dateCreated + '\'' +
                      ", dateLastModified='" + dateLastModified + '\'' +
                      ", supportedLangs='" + supportedLangs + '\'' +
                      '}'
       }
}
