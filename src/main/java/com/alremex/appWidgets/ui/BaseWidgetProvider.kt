/*
 * Base for widget providers, with a helper that turns a deep link into a tap action.
 */
package com.alremex.appWidgets.ui

import android.app.PendingIntent
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri

abstract class BaseWidgetProvider : AppWidgetProvider() {

  companion object {
    /** Opens the deep link [action] in this app. */
    fun pendingIntent(context: Context, action: String): PendingIntent {
      val intent = Intent(Intent.ACTION_VIEW, Uri.parse(action)).setPackage(context.packageName)
      // Every call uses request code 0, so only the link URI tells these PendingIntents apart;
      // Android 12 and above require FLAG_IMMUTABLE or FLAG_MUTABLE.
      return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
    }
  }
}
