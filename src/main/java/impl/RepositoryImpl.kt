/*
 * Stores the application context in AppContext at init, or the given context when that is null.
 */
package impl

import android.content.Context
import api.Repository
import app.ui.AppContext

class RepositoryImpl : Repository {
    override fun init(context: Context) {
        AppContext.context = context.applicationContext ?: context
    }
}
