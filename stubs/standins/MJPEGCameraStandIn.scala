/*
 * Stand-in for the network camera that Krtek's camera tab reads when camera.source=url: a small
 * MJPEG-over-HTTP server on loopback. Every request gets a multipart/x-mixed-replace stream of
 * JPEG frames, each one drawn here with its frame number and the time, a few per second.
 * Start: java -cp <classpath> standins.MJPEGCameraStandIn [port], port 8081 by default.
 */
package standins

import java.awt.image.BufferedImage
import java.awt.{Color, Font}
import java.io.{ByteArrayOutputStream, IOException}
import java.net.{InetAddress, ServerSocket, Socket}
import java.nio.charset.StandardCharsets.US_ASCII
import java.util.Date
import javax.imageio.ImageIO

import scala.io.Source

object MJPEGCameraStandIn {
  private val boundary = "frame"
  private val framesPerSecond = 5

  def main(args: Array[String]): Unit = {
    val port = args.headOption.map(_.toInt).getOrElse(8081)
    val serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress)
    println(s"MJPEG camera stand-in serving on http://localhost:$port/")
    while (true) {
      val socket = serverSocket.accept()
      new Thread(() => serve(socket)).start()
    }
  }

  private def serve(socket: Socket): Unit =
    try {
      // The request's lines are read up to the blank line that ends its header; its path is not
      // looked at.
      Source.fromInputStream(socket.getInputStream, "US-ASCII").getLines().takeWhile(_.trim.nonEmpty).foreach(_ => ())
      val output = socket.getOutputStream
      output.write(s"HTTP/1.1 200 OK\r\nContent-Type: multipart/x-mixed-replace; boundary=$boundary\r\n\r\n".getBytes(US_ASCII))
      Iterator.from(0).foreach { frameIndex =>
        val jpeg = frame(frameIndex)
        output.write(s"--$boundary\r\nContent-Type: image/jpeg\r\nContent-Length: ${jpeg.length}\r\n\r\n".getBytes(US_ASCII))
        output.write(jpeg)
        output.write("\r\n".getBytes(US_ASCII))
        output.flush()
        Thread.sleep(1000 / framesPerSecond)
      }
    } catch {
      case _: IOException => socket.close() // the client went away
    }

  private def frame(frameIndex: Int): Array[Byte] = {
    val image = new BufferedImage(640, 480, BufferedImage.TYPE_3BYTE_BGR)
    val graphics = image.createGraphics()
    graphics.setColor(Color.DARK_GRAY)
    graphics.fillRect(0, 0, image.getWidth, image.getHeight)
    graphics.setColor(Color.WHITE)
    graphics.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 32))
    graphics.drawString(s"Camera stand-in, frame $frameIndex", 20, 220)
    graphics.drawString(new Date().toString, 20, 270)
    graphics.dispose()
    val bytes = new ByteArrayOutputStream()
    ImageIO.write(image, "jpg", bytes)
    bytes.toByteArray
  }
}
