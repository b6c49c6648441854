package app.livefeed

import android.view.View
import androidx.navigation.fragment.findNavController
import com.branelor.media.livefeed.ui.LiveFeedFragment

/** The live feed toolbar's clicks; [kind] 1 is the navigation icon, which goes back. */
class LiveFeedClickListener(private val fragment: LiveFeedFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 1) fragment.findNavController().navigateUp()
    }
}
