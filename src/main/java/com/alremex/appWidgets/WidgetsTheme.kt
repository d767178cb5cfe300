/*
 * Holds the parsed theme fields that the widgets use, and turns them into colours: isDark reads
 * the mode, and backgroundColor switches to the accent once an appType exists.
 */
package com.alremex.appWidgets

import android.graphics.Color

/** The theme that WidgetsConfigProvider.appTheme parses: only the fields the widgets use. */
class WidgetsTheme(val themeColor: ThemeColor) {

  class ThemeColor(val mode: String?, val accentColor: String?)

  val isDark: Boolean
    get() = themeColor.mode == "dark"

  /** The branded background, or the default brand colour while no config gives an appType. */
  fun backgroundColor(appType: String?): Int =
    if (appType == null) WidgetsConfigProvider.Colors.defaultBrandColor else Color.parseColor(themeColor.accentColor)
}
