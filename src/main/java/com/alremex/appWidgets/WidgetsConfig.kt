package com.alremex.appWidgets

/** The config_json that the app's JS side stores for the widgets. "{}" keeps every default. */
class WidgetsConfig(
  val appType: String? = null,
  val isBasicMember: Boolean = false,
  val isTrainer: Boolean = false
)
