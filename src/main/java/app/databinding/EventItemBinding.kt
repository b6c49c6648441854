package app.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * The header of a form's details screen: the form [name], the number of questions, the brand
 * image and [title], the [description] box and the [accent] strip tinted with the brand colour.
 */
class EventItemBinding(
    val root: View,
    val name: TextView,
    val questionCount: TextView,
    val image: ImageView,
    val title: TextView,
    val description: View,
    val accent: View,
)
