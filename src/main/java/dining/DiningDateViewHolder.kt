package dining

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ScreenBinding

/** A day of the dining date strip; [binding] is set right after the holder is made. */
class DiningDateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var binding: ScreenBinding
}

// The date strip reads ScreenBinding's slots by these names: day of month, day of week, month,
// vertical line.
val ScreenBinding.firstView: View get() = first
val ScreenBinding.secondView: View get() = second
val ScreenBinding.thirdView: View get() = third
val ScreenBinding.fourthView: View get() = fourth
