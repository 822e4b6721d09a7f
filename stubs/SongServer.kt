package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.imageio.ImageIO
import kotlin.math.sin

/**
 * Stand-in for the fourth and the fifth online song servers: both search URLs (?q=keyword&page=n) answer the songs whose
 * title or artist holds the keyword, 3 a page; /audio/i.wav is a tone, /cover/i.png a colour.
 */
object SongServer {
    private val catalogue = ("Summer Love|The Waves|Love in Rain|Nora Bell|Lost Love|Kai Mendes|City Lights|" +
            "Nora Bell|Love Letters|Ivy Lane|Rain Dance|Ivy Lane").split("|").chunked(2)
    private var server: HttpServer? = null

    fun start(url: String) {
        server = HttpServer.create(URI(url).run { InetSocketAddress(host, port) }, 0).apply {
            createContext("/", ::handle)
            start()
        }
    }

    fun stop() {
        server?.stop(0)
    }

    private fun handle(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val i = uri.path.substringAfterLast('/').substringBefore('.').toIntOrNull() ?: -1
        val body = when {
            uri.path.endsWith("/search") -> {
                val query = uri.rawQuery.split("&").associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
                val base = "http://" + exchange.requestHeaders.getFirst("Host")
                catalogue.indices.filter { catalogue[it].any { it.contains(query["q"]!!, true) } }
                    .drop(query["page"]!!.toInt() * 3 - 3).take(3).joinToString(",", "[", "]") {
                        """{"title":"${catalogue[it][0]}","artist":"${catalogue[it][1]}","url":"$base/audio/$it.wav","cover":"$base/cover/$it.png"}"""
                    }.toByteArray()
            }
            uri.path.startsWith("/audio/") -> ByteBuffer.allocate(8044).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray())
                .putInt(8036).put("WAVEfmt ".toByteArray()).putInt(16).putInt(65537).putInt(8000).putInt(8000).putInt(524289)
                .put("data".toByteArray()).putInt(8000).put(ByteArray(8000) { (128 + 99 * sin(it * (i + 2) * 0.05)).toInt().toByte() }).array()
            else -> ByteArrayOutputStream().also {
                ImageIO.write(BufferedImage(1, 1, 1).apply { setRGB(0, 0, 0x3F6FAF * (i + 1)) }, "png", it)
            }.toByteArray()
        }
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }
}
