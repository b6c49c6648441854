package app.filters

/** A filter as the filter list shows it; the mapper that receives it only consumes it. */
class FilterUI
