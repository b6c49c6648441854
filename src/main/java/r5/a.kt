package r5

import android.webkit.WebChromeClient

/**
 * The base chrome client of the app's WebViews. Screens subclass it to handle what a page asks of
 * the browser (FileChooserClient picks files for upload fields).
 */
open class a : WebChromeClient()
