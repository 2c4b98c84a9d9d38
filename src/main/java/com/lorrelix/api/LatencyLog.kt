package com.lorrelix.api

import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

/**
 * Records the timings of the app's HTTP calls (ApiClient's event listener): for the call that ended
 * last, its start time, peer IP, the cost of each phase in ms (dnsCost, connectCost,
 * secureConnectCost, requestHeaderCost, requestBodyCost, responseHeaderCost, responseBodyCost),
 * responseCode and responseHeader, as the latency probe reports them.
 */
object LatencyLog : EventListener.Factory {

    @Volatile
    private var last: MutableMap<String, String> = ConcurrentHashMap()

    /** The metrics of the call that ended last, by name. */
    @JvmStatic
    fun getMetrics(): Map<String, String> = last

    /** Adds the error that ended the last call. */
    @JvmStatic
    fun setException(message: String?) {
        last["exception"] = message ?: ""
    }

    override fun create(call: Call): EventListener = Recorder()

    private class Recorder : EventListener() {
        private val metrics = ConcurrentHashMap<String, String>()
        private val starts = HashMap<String, Long>()

        private fun start(phase: String) {
            starts[phase] = System.currentTimeMillis()
        }

        private fun end(phase: String) {
            starts.remove(phase)?.let { metrics[phase] = (System.currentTimeMillis() - it).toString() }
        }

        override fun callStart(call: Call) {
            metrics["callStart"] = System.currentTimeMillis().toString()
        }

        override fun dnsStart(call: Call, domainName: String) = start("dnsCost")
        override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<java.net.InetAddress>) = end("dnsCost")
        override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) = start("connectCost")
        override fun secureConnectStart(call: Call) = start("secureConnectCost")
        override fun secureConnectEnd(call: Call, handshake: Handshake?) = end("secureConnectCost")
        override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) =
            end("connectCost")

        override fun connectFailed(
            call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: IOException
        ) = end("connectCost")

        override fun connectionAcquired(call: Call, connection: Connection) {
            connection.route().socketAddress.address?.hostAddress?.let { metrics["ip"] = it }
        }

        override fun requestHeadersStart(call: Call) = start("requestHeaderCost")
        override fun requestHeadersEnd(call: Call, request: Request) = end("requestHeaderCost")
        override fun requestBodyStart(call: Call) = start("requestBodyCost")
        override fun requestBodyEnd(call: Call, byteCount: Long) = end("requestBodyCost")
        override fun responseHeadersStart(call: Call) = start("responseHeaderCost")

        override fun responseHeadersEnd(call: Call, response: Response) {
            end("responseHeaderCost")
            metrics["responseCode"] = response.code.toString()
            metrics["responseHeader"] = response.headers.toString()
        }

        override fun responseBodyStart(call: Call) = start("responseBodyCost")
        override fun responseBodyEnd(call: Call, byteCount: Long) = end("responseBodyCost")

        override fun callEnd(call: Call) {
            last = metrics
        }

        override fun callFailed(call: Call, ioe: IOException) {
            last = metrics
        }
    }
}
