/*
 * Checks with Robolectric how the application is wired once Robolectric has created it: the
 * startup timestamp and SoLoader, the Facebook callback manager, the React Native host's packages
 * and the share library's content URI. None of the tests starts anything itself. Each one reads
 * state that the application set up during launch.
 */
package com.alremex

import android.content.Intent
import cl.json.RNSharePackage
import cl.json.RNSharePathUtil
import com.facebook.internal.CallbackManagerImpl
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.shell.MainReactPackage
import com.facebook.soloader.SoLoader
import com.shopify.reactnativeperformance.ReactNativePerformance
import com.shopify.reactnativeperformance.ReactNativePerformancePackage
import java.io.File
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainApplicationTest {
  private val app = RuntimeEnvironment.getApplication()

  @Test
  fun startRecordsTheStartMarkAndInitializesSoLoader() {
    assertNotNull(ReactNativePerformance.nativeStartupTimestamp)
    assertTrue(SoLoader.isInitialized())
  }

  @Test
  fun callbackManagerRoutesAResultToItsRequestCode() {
    val data = Intent()
    var received: Intent? = null
    (MainApplication.callbackManager as CallbackManagerImpl).registerCallback(7) { _, it -> received = it; true }
    assertTrue(MainApplication.callbackManager.onActivityResult(7, 0, data))
    assertSame(data, received)
  }

  @Test
  fun reactNativeHostBuildsAnInstanceManagerWithTheAppPackages() {
    // Reading reactInstanceManager makes the host build it from getPackages. containsAll ignores
    // the order and any extra packages.
    val packages = (app as ReactApplication).reactNativeHost.reactInstanceManager.packages.map { it.javaClass }
    assertTrue(packages.containsAll(listOf(MainReactPackage::class.java, RNSharePackage::class.java, ReactNativePerformancePackage::class.java)))
  }

  @Test
  fun shareGivesACacheFileAContentUriUnderTheAppAuthority() {
    // compatUriFromFile takes a React context, so one is built directly around the test
    // application.
    val uri = RNSharePathUtil.compatUriFromFile(ReactApplicationContext(app), File(app.cacheDir, "a.pdf"))
    assertEquals("content://com.alremex.examplecoach.provider/rnshare2/a.pdf", uri.toString())
  }
}
