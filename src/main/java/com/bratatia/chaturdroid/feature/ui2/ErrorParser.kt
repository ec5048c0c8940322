/*
 * Turns the throwable from a failed call into a Resource. An HTTP error other than 500 whose body
 * parses as JSON becomes a failure that carries the parsed RequestResponse. Everything else
 * becomes an error that wraps the throwable.
 */
package com.bratatia.chaturdroid.feature.ui2

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.bratatia.chaturdroid.feature.api.Resource
import com.bratatia.chaturdroid.feature.application.AppLogger
import com.bratatia.chaturdroid.feature.model.RequestResponse
import java.io.IOException
import retrofit2.HttpException

object ErrorParser {
    fun <T> parseError(throwable: Throwable): Resource<T> {

        try {
            if (throwable is HttpException) {
                val parser = JsonParser()
                // With no error body, !! throws a NullPointerException, which neither catch below
                // handles, so it leaves this method.
                val errorString = throwable.response()?.errorBody()!!.string()
                AppLogger.e("ErrorResponse", "Error: $errorString")
                // Server errors (500) fall through to the generic error result
                if (throwable.code() != 500) {
                    val element = parser.parse(errorString)

                    // The target class comes from an instance's runtime class, so T is erased and
                    // Gson reads the body into the raw RequestResponse class.
                    val requestResponse = Gson().fromJson(element, RequestResponse<T>().javaClass)
                    return Resource.failure(requestResponse)
                }
            }

        } catch (e: IOException) {
            // A failed body read or malformed JSON falls through to the error result below.
            e.printStackTrace()
        }catch (e:JsonSyntaxException){
            e.printStackTrace()
        }

        AppLogger.e("parseError", "" + (throwable as? HttpException)?.response()?.errorBody()?.string())



        return Resource.error(throwable)
    }

}
