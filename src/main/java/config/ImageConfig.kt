package config

/**
 * App settings read by the network, image and font code: the test flag that picks the OTT base URL, the image host
 * (the server's `imgDomain`), and the controller extras (header tips, QQ, detail font path).
 */
object ImageConfig {
    /**
     * The one server setting: when set (system property `app.server.url`, or assigned before the first request), every
     * request through RetrofitClient or FontManager goes to this base URL's scheme, host and port, whatever host the
     * code names. Null keeps the code's own hosts.
     */
    @JvmStatic
    var serverUrl: String? = System.getProperty("app.server.url")

    @JvmStatic
    var host: String = "img.example"
    private var topTips: String? = null
    private var qq: String? = null
    private var detailFont: String? = null

    @JvmStatic fun isTest(): Boolean = false
    @JvmStatic fun getBaseUrl(): String = host
    @JvmStatic fun getImgDomain(): String = host
    @JvmStatic fun getHeaderText(): String? = topTips
    @JvmStatic fun setTopTips(tips: String?) { topTips = tips }
    @JvmStatic fun getQq(): String? = qq
    @JvmStatic fun setQq(value: String?) { qq = value }
    @JvmStatic fun getDetailFont(): String? = detailFont
    @JvmStatic fun setDetailFont(font: String?) { detailFont = font }
    /** The font file's path on the OTT server. */
    @JvmStatic fun fontPath(): String? = detailFont
}
