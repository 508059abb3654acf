/*
 * Performs a blocking HTTP GET and returns the whole response body as text, or null when any step
 * fails. fetch opens and connects the connection, then hands its stream to readStream, which reads
 * it fully. The finally blocks in both methods close the stream and disconnect whatever the
 * outcome. Errors are printed rather than thrown out of fetch.
 */
package app.http

import android.util.Log
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class HttpFetcher {
    private fun readStream(iStream: InputStream): String {
        // available() only sets the builder's starting capacity; the whole stream is read either
        // way.
        val builder = StringBuilder(iStream.available())
        var streamReader: BufferedReader? = null
        try {
            streamReader = BufferedReader(InputStreamReader(iStream))
            builder.append(streamReader.readText())
        } catch (e: Exception) {
            e.printStackTrace()
            // Rethrown so that fetch's catch sees the failure and returns null instead of partial
            // text.
            throw e
        } finally {
            try {
                streamReader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return builder.toString()
    }

    /**
     * connection.inputStream throws for error status codes (400 and above), so those responses
     * also yield null.
     */
    fun fetch(url: String): String? {
        var connection: HttpURLConnection? = null
        var inputStream: InputStream? = null
        var response: String? = null
        try {
            val urlObj = URL(url)
            connection = urlObj.openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connect()
            inputStream = connection.inputStream
            response = readStream(inputStream)
            Log.d("response", response)
            // The finally block still runs before this return, closing the stream and
            // disconnecting.
            return response
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            connection?.disconnect()
        }
        return response
    }
}
