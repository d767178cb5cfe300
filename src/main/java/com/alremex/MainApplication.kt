/*
 * Sets up the application object that hosts React Native: it exposes a React Native host and a
 * React host built from it, supplies the file-provider authority that ShareApplication asks for,
 * and holds one CallbackManager for the whole process.
 */
package com.alremex

import android.app.Application
import cl.json.ShareApplication
import com.facebook.CallbackManager
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.defaults.DefaultReactHost
import com.facebook.soloader.SoLoader
import com.shopify.reactnativeperformance.ReactNativePerformance

class MainApplication : Application(), ShareApplication, ReactApplication {

  override val reactNativeHost: ReactNativeHost =
      MainApplicationReactNativeHost(this)

  override val reactHost: ReactHost
    get() = DefaultReactHost.getDefaultReactHost(applicationContext, reactNativeHost)

  override fun getFileProviderAuthority(): String = "com.alremex.examplecoach.provider"

  override fun onCreate() {
    // Called before super.onCreate() so the recorded start comes as early as possible in startup.
    ReactNativePerformance.onAppStarted()
    super.onCreate()
    // Native libraries must be loaded before any React Native code runs.
    SoLoader.init(this, false)
  }

  companion object {
    /**
     * Created once, when the companion is first touched, and shared by every caller.
     */
    val callbackManager: CallbackManager = CallbackManager.Factory.create()
  }
}
