/*
 * Lets SoLoader.init run under Robolectric. The shadow's static init replaces the real one and
 * prepares applicationInfo. The Real reflector interface then reaches past the shadow to the
 * original static method.
 */
package com.alremex

import android.content.Context
import com.facebook.soloader.SoLoader
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import org.robolectric.util.reflector.Static

/** Sets the native library directory that a device gives the app, then runs the real init. */
@Implements(SoLoader::class)
class ShadowSoLoader {
  @ForType(SoLoader::class)
  interface Real {
    @Static @Direct fun init(context: Context, nativeExopackage: Boolean)
  }

  companion object {
    @JvmStatic @Implementation
    fun init(context: Context, nativeExopackage: Boolean) {
      context.applicationInfo.nativeLibraryDir = context.filesDir.path
      reflector(Real::class.java).init(context, nativeExopackage)
    }
  }
}
