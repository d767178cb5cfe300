/*
 * Draws the small quick-add home-screen widget. The companion's updateWidget builds one
 * RemoteViews from the widget layout, links the container and add icon to a deep link, tints views
 * and shows or hides them from the stored widget config and theme, then pushes that one view to
 * every placed instance of this provider. onUpdate hands off to it, and because it sits in the
 * companion it can also be run without an update broadcast.
 */
package com.alremex.appWidgets.ui.quickAdd

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import com.alremex.R
import com.alremex.appWidgets.WidgetsConfigProvider
import com.alremex.appWidgets.extensions.setColorFilter
import com.alremex.appWidgets.extensions.setEnabled
import com.alremex.appWidgets.extensions.setImageAlpha
import com.alremex.appWidgets.ui.BaseWidgetProvider

class WidgetQuickAddSmallProvider : BaseWidgetProvider() {

  companion object {
    const val WIDGET_ACTION_PLUS = "com.alremex.examplecoach.WIDGET_ACTION_PLUS"
    fun updateWidget(context: Context) {
      val appWidgetManager = AppWidgetManager.getInstance(context)
      val thisWidget = ComponentName(context, WidgetQuickAddSmallProvider::class.java)
      // All instances of this provider are fetched so that each gets the same view, not just the
      // ids passed to onUpdate.
      val allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget)
      val remoteViews = RemoteViews(context.packageName, R.layout.widget_quick_add_small)

      // Uses the cached config, so changes to stored settings show only after something reloads
      // it.
      val config = WidgetsConfigProvider.appConfig(context)

      val basicMember = config.isBasicMember
      // Basic members get the dashboard link instead of adding to the calendar; container and icon
      // share the link, so a tap anywhere does the same thing.
      val actionAdd = if (basicMember) WidgetsConfigProvider.Action.actionOpenDash else WidgetsConfigProvider.Action.actionAddCalendar
      remoteViews.setOnClickPendingIntent(
        R.id.widget_container,
        pendingIntent(context, actionAdd)
      )
      remoteViews.setOnClickPendingIntent(
        R.id.widget_add_icon,
        pendingIntent(context, actionAdd)
      )

      remoteViews.setColorFilter(
        R.id.widget_background, WidgetsConfigProvider.backgroundColor(true)
      )

      remoteViews.setColorFilter(
        R.id.widget_add_icon, WidgetsConfigProvider.textColor()
      )

      // keepLogoColors() always returns true, so this tint is never applied.
      if (!WidgetsConfigProvider.keepLogoColors()) {
        remoteViews.setColorFilter(
          R.id.widget_logo_icon, WidgetsConfigProvider.textColor()
        )
      }

      // Trainers see the warning text with the add icon and its container hidden; everyone else
      // sees the reverse.
      val trainer = config.isTrainer
      remoteViews.setViewVisibility(
        R.id.widget_trainer_warning, if (trainer) View.VISIBLE else View.GONE
      )
      remoteViews.setTextColor(
        R.id.widget_trainer_warning, WidgetsConfigProvider.warningTextColor()
      )

      remoteViews.setViewVisibility(R.id.widget_add_icon, if (trainer) View.GONE else View.VISIBLE)
      remoteViews.setViewVisibility(
        R.id.widget_add_icon_container,
        if (trainer) View.GONE else View.VISIBLE
      )
      // For basic members the icon is disabled and drawn at 0x80 of 0xFF, about half opacity,
      // while the container still opens the dashboard.
      remoteViews.setEnabled(R.id.widget_add_icon, !basicMember)
      remoteViews.setImageAlpha(R.id.widget_add_icon, if (basicMember) 0x80 else 0xFF)

      appWidgetManager.updateAppWidget(allWidgetIds, remoteViews)
    }
  }

  override fun onUpdate(
    context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray
  ) {
    // The base class runs first, then every instance is redrawn from current config.
    super.onUpdate(context, appWidgetManager, appWidgetIds)
    updateWidget(context)
  }
}
