/*
 * Sends one UDP datagram built from Base64 data to a host and port taken from the page, using a
 * socket that is closed right after the send.
 */
package com.qualerix.mobile.webview.lib.module

import android.util.Base64
import com.qualerix.mobile.lib.base.util.Logger
import com.qualerix.mobile.webview.lib.RKWebBridge
import com.qualerix.mobile.webview.lib.RKWebBridgeEvent
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

internal object SocketSendUdpHandler : (RKWebBridge, RKWebBridgeEvent) -> Unit {

    override fun invoke(bridge: RKWebBridge, event: RKWebBridgeEvent) {
        Logger.d("The Pasteboard.set is called.")

        // A missing host gives "" and a missing port gives the fallback -1, which selects the
        // socket's own port below.
        val host = event.params.optString("host")
        val port = event.params.optInt("port", -1)

        // Host is checked before data, so a request missing both reports only the host error.
        if (host.isEmpty()) {
            Logger.e("The host is empty.")
            val js =
                event.toResponse().errorInvalidateParam("The host is empty.")!!.toEventString()
            bridge.nativeToJS(js)
            return
        }
        val data = event.params.optString("data")
        if (data.isEmpty()) {
            Logger.e("The data is empty.")
            val js =
                event.toResponse().errorInvalidateParam("The data is empty.")!!.toEventString()
            bridge.nativeToJS(js)
            return
        }
        // DEFAULT mode accepts line breaks in the input; every 4 Base64 characters decode to up to
        // 3 bytes, and the datagram length is the decoded size.
        val decodedData = Base64.decode(data, Base64.DEFAULT)
        // A host name rather than a literal address needs a lookup here, which blocks the calling
        // thread.
        val address = InetAddress.getByName(host)
        val udpSocket = DatagramSocket()
        // Without a given port, the socket's own port is used
        val packet = DatagramPacket(
            decodedData,
            decodedData.size,
            address,
            if (port > -1) port else udpSocket.localPort
        )

        // The finally block closes the socket even when send throws. The exception then
        // propagates, so no response reaches the page in that case.
        try {
            udpSocket.send(packet)
        } finally {
            udpSocket.close()
        }
        val js = event.toResponse().successDefault()!!.toEventString()
        bridge.nativeToJS(js)
    }
}
