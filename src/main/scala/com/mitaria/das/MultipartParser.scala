/*
 * Splits a multipart byte stream into an Observable of part bodies. For each part it skips to a
 * line starting with "--", then reads a content-type line, a Content-Length line, a separator
 * line, that many bytes and a trailing line. It loops until unsubscribed, and end of stream
 * completes the Observable.
 */
package com.mitaria.das

import java.io.{DataInputStream, InputStream}

import rx.lang.scala.Observable
import java.io.EOFException
import info.td.common.exceptions.ExceptionHelpers.TryWrapper
import scala.util.Try
import java.io.IOException

object MultipartParser {
  def observableParts(_stream: InputStream): Observable[Array[Byte]] = {
    Observable(subscriber => {
      try {
        val stream = new DataInputStream(_stream);
        // A null from readLine means end of stream. Throwing EOFException here, as readFully does
        // on a short body, lets the catch below complete the Observable.
        def readLine(): String = stream.readLine match {
          case null => throw new EOFException()
          case str => str
        }
        while (!subscriber.isUnsubscribed) {
          // Read until boundary:
          while (!readLine().startsWith("--")) {
          }

          // Content type:
          readLine()

          // Content length header with length:
          val contentLengthLine = readLine()
          // The header must split into exactly two space-separated tokens, and the key is matched
          // ignoring case. For example, "Content-Length: 4096" yields 4096.
          contentLengthLine.split(' ') match {
            case Array(key, value) =>
              if (key.toLowerCase == "content-length:") {
                val contentLength = Try(value.toInt).wrapFailure(s"MultipartParser: Cannot convert content-length to int: $value").get

                // Separator line:
                readLine()

                val content = Array.ofDim[Byte](contentLength)

                stream.readFully(content)

                subscriber.onNext(content)

                // New line:
                readLine()
              } else {
                throw new IOException(s"MultipartParser: content-length expected, but $key found")
              }
            case _ => throw new IOException(s"MultipartParser: content-length line expected, but $contentLengthLine found")
          }
        }
      } catch {
        case _: EOFException => subscriber.onCompleted()
      }
    })
  }
}
