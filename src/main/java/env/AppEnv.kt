/*
 * Carries a log tag; config() always returns a new instance tagged "CarApp".
 */
package env

class AppEnv(val tag: String) {
    companion object {
        fun config() = AppEnv("CarApp")
    }
}
