/*
 * Tests the widget config cache, its colours and the small quick-add widget under Robolectric.
 * Helpers write config_json into the shared preferences that the JS side uses and make
 * WidgetsConfigProvider reload it. place then creates a widget, runs updateWidget and returns the
 * applied views. Tests inspect those views and click them to read the deep link of the activity
 * that starts.
 */
package com.alremex.appWidgets

import android.appwidget.AppWidgetManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.ImageView
import com.alremex.R
import com.alremex.appWidgets.ui.quickAdd.WidgetQuickAddSmallProvider
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A getter, so each use fetches the current test's application and not one captured once.
 */
private val app get() = RuntimeEnvironment.getApplication()

private fun store(configJson: String) =
  app.getSharedPreferences("group.com.alremex.examplecoach", 0).edit().putString("config_json", configJson).commit()

/** Stores the config as the JS side does, then reloads it. */
private fun loadConfig(configJson: String): WidgetsConfig {
  store(configJson)
  return WidgetsConfigProvider.appConfig(app, reload = true)
}

@RunWith(RobolectricTestRunner::class)
class WidgetsConfigProviderTest {

  @Test
  fun configDefaultsStaysCachedUntilReloadAndSurvivesMalformedJson() {
    with(loadConfig("{}")) { assertNull(appType); assertFalse(isBasicMember || isTrainer) }
    store("""{"appType":"coach","isBasicMember":true,"isTrainer":true}""")
    // Without a reload, the config cached from "{}" still answers, so isTrainer stays false.
    assertFalse(WidgetsConfigProvider.appConfig(app).isTrainer)
    with(WidgetsConfigProvider.appConfig(app, reload = true)) { assertEquals("coach", appType); assertTrue(isBasicMember && isTrainer) }

    // Malformed JSON throws during the reload, and the config cached before it, with isTrainer
    // true, stays in place.
    assertThrows(Exception::class.java) { loadConfig("{") }
    assertTrue(WidgetsConfigProvider.appConfig(app).isTrainer)
  }

  @Test
  fun darkThemeColors() {
    loadConfig("{}")
    // With no appType, the dark background falls back to the default brand colour.
    assertEquals(WidgetsConfigProvider.Colors.defaultBrandColor, WidgetsConfigProvider.backgroundColor(true))
    loadConfig("""{"appType":"coach"}""")
    assertEquals(Color.parseColor("#140701"), WidgetsConfigProvider.backgroundColor(true))
    assertEquals(Color.parseColor("#121212"), WidgetsConfigProvider.backgroundColor())
    assertEquals(Color.WHITE, WidgetsConfigProvider.textColor())
    assertEquals(Color.WHITE, WidgetsConfigProvider.warningTextColor())
  }
}

@RunWith(RobolectricTestRunner::class)
class WidgetQuickAddSmallProviderTest {

  /** Places the widget, runs an update and returns the view that the manager re-applied. */
  private fun place(configJson: String): View {
    loadConfig(configJson)
    val manager = shadowOf(AppWidgetManager.getInstance(app))
    // createWidget gives the provider a widget id with this layout. updateWidget then pushes new
    // RemoteViews, and getViewFor returns them applied.
    val id = manager.createWidget(WidgetQuickAddSmallProvider::class.java, R.layout.widget_quick_add_small)
    WidgetQuickAddSmallProvider.updateWidget(app)
    return manager.getViewFor(id)
  }

  private fun View.visibility(id: Int) = requireViewById<View>(id).visibility

  private fun View.tap(id: Int): String? {
    requireViewById<View>(id).performClick()
    // The click fires the view's PendingIntent. The shadow application records the activity it
    // starts, and that activity's data string is the deep link.
    return shadowOf(app).nextStartedActivity.dataString
  }

  @Test
  fun updateTintsTheBackgroundAndATapAddsToTheCalendar() {
    val view = place("""{"appType":"coach"}""")
    // PorterDuffColorFilter equality compares both the colour and the SRC_ATOP mode.
    val tint = PorterDuffColorFilter(Color.parseColor("#140701"), PorterDuff.Mode.SRC_ATOP)
    assertEquals(tint, view.requireViewById<ImageView>(R.id.widget_background).colorFilter)
    assertTrue(view.requireViewById<View>(R.id.widget_add_icon).isEnabled)
    assertEquals("alremex://widget.calendar.add", view.tap(R.id.widget_container))
  }

  @Test
  fun trainersSeeTheWarningAndBasicMembersADisabledIconThatOpensTheDashboard() {
    val trainer = place("""{"isTrainer":true}""")
    assertEquals(View.VISIBLE, trainer.visibility(R.id.widget_trainer_warning))
    assertEquals(View.GONE, trainer.visibility(R.id.widget_add_icon))
    assertEquals(View.GONE, trainer.visibility(R.id.widget_add_icon_container))

    val icon = place("""{"isBasicMember":true}""").requireViewById<ImageView>(R.id.widget_add_icon)
    assertFalse(icon.isEnabled)
    // 0x80 is half of the full 0xFF image alpha, and it marks the icon as disabled along with
    // isEnabled being false.
    assertEquals(0x80, icon.imageAlpha)
    // Even when disabled, the icon keeps a click action, which opens the dashboard link here in
    // place of the calendar add.
    assertEquals("alremex://widget.dash.open", icon.tap(R.id.widget_add_icon))
  }
}
