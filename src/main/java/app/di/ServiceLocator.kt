package app.di

import app.di.core.Container
import app.di.core.ContainerHolder
import app.di.core.ParametersHolder
import app.di.core.Qualifier

/**
 * Each access reads ContainerHolder again, so a container swapped in there later is what calls
 * see.
 */
object ServiceLocator {

    @JvmStatic
    fun <T> get(
        clazz: Class<*>,
        qualifier: Qualifier? = null,
        parameters: (() -> ParametersHolder)? = null
    ): T = container.get(clazz.kotlin, qualifier, parameters)

    @JvmStatic
    val container: Container
        get() = ContainerHolder.container.get()
}
