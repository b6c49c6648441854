package notifycompat

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** The notification manager of [context]'s app, through the compat library. */
fun NotificationManagerHandle(context: Context): NotificationManagerCompat = NotificationManagerCompat.from(context)
