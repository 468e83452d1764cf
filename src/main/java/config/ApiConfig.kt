package config

/** The SharedPreferences file that holds the cached controller JSON (key "ApiControllerManager"). */
object ApiConfig {
    @JvmStatic
    fun get(): String = "api_config"
}
