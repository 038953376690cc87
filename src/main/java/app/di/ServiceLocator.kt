package app.di

import org.koin.core.Koin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.mp.KoinPlatformTools

/**
 * Each access reads Koin's default context again, so a container swapped in there later is what
 * calls see.
 */
object ServiceLocator {

    @JvmStatic
    fun <T> get(
        clazz: Class<*>,
        qualifier: Qualifier? = null,
        parameters: (() -> ParametersHolder)? = null
    ): T = container.get(clazz.kotlin, qualifier, parameters)

    @JvmStatic
    val container: Koin
        get() = KoinPlatformTools.defaultContext().get()
}
