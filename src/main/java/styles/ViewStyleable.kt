package styles

import com.branelor.bereaind.R

/** The attribute sets custom views read from XML. */
object ViewStyleable {
    /** BreadCrumbView's attributes; index 0 text colour, 1 separator, 2 highlight colour. */
    val breadCrumbAttrs: IntArray get() = R.styleable.BreadCrumbView
}
