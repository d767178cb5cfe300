/*
 * Sets up the React Native host, which loads the JS entry module "index" with three packages and
 * always has developer support off.
 */
package com.alremex

import android.app.Application
import cl.json.RNSharePackage
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.shell.MainReactPackage
import com.shopify.reactnativeperformance.ReactNativePerformancePackage

class MainApplicationReactNativeHost(application: Application) :
    DefaultReactNativeHost(application) {

  /**
   * MainApplicationTest checks that the instance manager holds all three of these package classes,
   * in any order.
   */
  override fun getPackages(): List<ReactPackage> =
      listOf(MainReactPackage(), RNSharePackage(), ReactNativePerformancePackage())

  override fun getJSMainModuleName(): String = "index"

  // No packager: there is no BuildConfig.DEBUG here.
  override fun getUseDeveloperSupport(): Boolean = false
}
