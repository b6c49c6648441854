package Ye

/** A holder of a screen's view binding; the documents screen declares one but uses none of it. */
class ViewBindingHelper
