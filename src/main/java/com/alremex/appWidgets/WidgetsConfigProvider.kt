/*
 * Supplies the app widgets with their settings, colours and deep-link targets. Widget settings
 * come from a JSON string stored under "config_json" in a private shared-preferences group, are
 * parsed with Gson into a WidgetsConfig and cached until a reload is asked for. The theme is
 * parsed once from a built-in JSON string and cached as well. The colour helpers pick between
 * fixed colours by the theme's dark flag, and the branded background also reads the cached
 * config's appType, so it reflects stored settings only after appConfig has run.
 */
package com.alremex.appWidgets

import android.content.Context
import android.graphics.Color
import com.google.gson.GsonBuilder

object WidgetsConfigProvider {

  /**
   * Name of the shared-preferences file that holds the widget config JSON.
   */
  private const val PREF_GROUP = "group.com.alremex.examplecoach"

  /**
   * Deep-link URIs that widgets attach to their click targets; the quick-add widget uses
   * actionOpenDash and actionAddCalendar.
   */
  object Action {
    const val actionAddCalendar = "alremex://widget.calendar.add"
    const val actionAddMeal = "alremex://widget.meal.open"
    const val actionAddWorkout = "alremex://widget.workout.add"
    const val actionAddCardio = "alremex://widget.cardio.add"
    const val actionAddBodyStat = "alremex://widget.body_stats.add"
    const val actionAddClient = "alremex://widget.clients.add"
    const val actionAddAppt = "alremex://widget.appointment.add"
    const val actionOpenDash = "alremex://widget.dash.open"
    const val actionOpenAppt = "alremex://widget.appointment.open"
    const val actionOpenMessenger = "alremex://widget.messenger.open"
    const val actionOpenNutrition = "alremex://widget.nutrition.open"
    const val actionOpenSteps = "alremex://widget.steps.open"
    const val actionOpenCalories = "alremex://widget.caloric_burn.open"
  }

  /**
   * ARGB ints parsed once, when this object is first accessed.
   */
  object Colors {
    val defaultBrandColor: Int = Color.parseColor("#4DB4EA")
    val whiteColor: Int = Color.parseColor("#FFFFFF")
    val warningDarkColor: Int = Color.parseColor("#FFFFFF")
    val darkBackgroundColor: Int = Color.parseColor("#121212")
    val lightTextColor: Int = Color.parseColor("#303133")
    val lightSecondaryTextColor: Int = Color.parseColor("#797C80")
  }

  /**
   * Null until appConfig first runs; backgroundColor reads it directly without loading it.
   */
  private var config: WidgetsConfig? = null

  /**
   * With reload = false, a cached value is returned without touching preferences; pass true to
   * re-read after the stored JSON changes. A missing key and a null result both fall back to "{}",
   * so the result then carries no stored values.
   */
  fun appConfig(context: Context, reload: Boolean = false): WidgetsConfig {
    if (config != null && !reload) {
      return config!!
    }
    val configJson =
      context.getSharedPreferences(PREF_GROUP, Context.MODE_PRIVATE).getString("config_json", "{}")
    return parseConfig(configJson ?: "{}").also { config = it }
  }

  /**
   * Builds a new Gson for each call; nothing is cached here, and appConfig alone stores the
   * result.
   */
  fun parseConfig(configJson: String): WidgetsConfig {
    return GsonBuilder().create().fromJson(configJson, WidgetsConfig::class.java)
  }

  /**
   * Cached theme; the source string is fixed, so it never needs reloading.
   */
  private var theme: WidgetsTheme? = null

  /**
   * Parsed lazily on first call; every later call returns the same instance.
   */
  fun appTheme(): WidgetsTheme {
    if (theme != null) {
      return theme!!
    }
    return GsonBuilder().create().fromJson("""
      {"colorPalette":{"red":"#C93325","blue":"#0078AA","green":"#76BD23","yellow":"#FFB400","black":"#000000","darkGrey":"#606366","lightGray":"#DAE0E5"},"themeColor":{"mode":"dark","accentColor":"#140701","accentColorDisabled":"#8e8e8e","inactiveColor":"#8e8e8e","linkColor":"#ffc815"},"login":{"mode":"dark","button":{"backgroundColor":"#fbc823","backgroundColorDisabled":"rgba(255, 255, 255, 0.3)","textColor":"#ffffff"}},"loginSequence":{"mode":"dark","progressBar":{"barColor":"#fbc823"},"backgroundColor":"#140701"},"filterBadge":{"backgroundColor":"#ffc815","disabledBackgroundColor":"#F5F5F5"},"notificationBadge":{"backgroundColor":"#ff5366","disabledBackgroundColor":"#A2AAAD"},"buttons":{"generalColor":"#fbc823","generalDisabledColor":"#A2AAAD","textColor":"#ffffff"},"icons":{"color":"#fbc823","disabledColor":"#A2AAAD"},"bottomBar":{"button":{"textColor":"#fbc823"},"backgroundColor":"#F5F5F5"},"progressBar":{"barColor":"#fbc823"},"graph":{"color":"#fbc823","button":{"backgroundColor":"#ffc815"}},"appBar":{"mode":"dark","backgroundColor":"#140701","button":{"textColor":"#ffffff","disabledColor":"#ADADAD"},"title":{"textColor":"#ffffff"}},"summary":{"backgroundColor":"#140701"},"accomplishment":{"badge":{"backgroundColor":"#140701","textColor":"#373737"}}}
    """.trimIndent(), WidgetsTheme::class.java).also {
      theme = it
    }
  }

  /**
   * Dark theme with branded = true takes the colour from theme.backgroundColor for the config's
   * appType; dark and not branded gives #121212; a light theme gives white whatever branded is.
   */
  fun backgroundColor(branded: Boolean = false): Int {
    val theme = appTheme()
    return if (theme.isDark) {
      if (branded) {
        theme.backgroundColor(config?.appType)
      } else {
        Colors.darkBackgroundColor
      }
    } else {
      Colors.whiteColor
    }
  }

  /**
   * Dark theme yields white text, a light one #303133.
   */
  fun textColor(): Int {
    val theme = appTheme()
    return if (theme.isDark) Colors.whiteColor else Colors.lightTextColor
  }

  /**
   * Picks by the same dark flag; a light theme uses the secondary text grey #797C80.
   */
  fun warningTextColor(): Int {
    val theme = appTheme()
    return if (theme.isDark) Colors.warningDarkColor else Colors.lightSecondaryTextColor
  }

  fun keepLogoColors(): Boolean {
    return true
  }
}
