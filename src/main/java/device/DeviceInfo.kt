/*
 * Matches the device's Build.BRAND against an enum constant's name, ignoring case.
 */
package device

import android.os.Build

enum class Brand { HUAWEI }

object DeviceInfo {
    fun isBrand(brand: Brand) = Build.BRAND.equals(brand.name, ignoreCase = true)
}
