package app.calendar.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** One day's row of [picker]. */
class DateViewHolder(val day: TextView, val picker: DatePickerHolder) : RecyclerView.ViewHolder(day)
