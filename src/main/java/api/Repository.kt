/*
 * Declares the one-time startup hook that receives a Context.
 */
package api

import android.content.Context

/** The app's data, started once by the application. */
interface Repository {
    fun init(context: Context)
}
