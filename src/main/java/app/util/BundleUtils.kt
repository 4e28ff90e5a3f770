/*
 * Sets the given class loader on a bundle that has none, logging the params text; null bundles and
 * bundles that already have one are left unchanged.
 */
package app.util

import android.os.Bundle
import logging.Logger

class BundleUtils {

    companion object{
        fun restoreClassLoader(bundle: Bundle?, classLoader: ClassLoader?, params : String){
            if (bundle == null){
                return
            }
            if (bundle.classLoader == null){
                bundle.classLoader = classLoader
                Logger.e("classloader is null, so reset, is from = $params")
            }
        }
    }

}
