/*
 * Streams a camera's multipart HTTP reply as an Observable of byte-array parts, sending a
 * hand-built GET over a raw socket with a read timeout and parsing the reply with MultipartParser.
 */
package com.mitaria.das

import rx.lang.scala.Observable
import java.net.{URL, Socket}
import scala.concurrent.duration.Duration

object CameraDataReader {
  def cameraDataSource(url: URL, timeout: Duration): Observable[Array[Byte]] = {
    // getPort returns -1 when the URL names no port, so 80 is used.
    cameraDataSource(url.getHost, if (url.getPort == -1) 80 else url.getPort, url.getFile, timeout)
  }

  def cameraDataSource(host: String, port: Int, address: String, timeout: Duration): Observable[Array[Byte]] = {
    def createSocket(): Socket = {
      val socket = new Socket(host, port)
      val outputStream = socket.getOutputStream
      // The request ends with a blank line followed by spaces:
      outputStream.write((
        s"""GET $address HTTP/1.1
User-Agent: DASGUI MJPEG Parser
Accept: */*
Host: $host:$port
Connection: Keep-Alive

        """).getBytes)

      socket.setSoTimeout(timeout.toMillis.toInt)
      socket
    }

    // A socket is opened for each subscription and closed when that subscription ends.
    Observable.using(createSocket())(socket =>
      MultipartParser.observableParts(socket.getInputStream),
      socket => socket.close())
  }
}
