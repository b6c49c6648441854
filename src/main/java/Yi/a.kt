package Yi

/** The one plugin the app hands the feature-flag SDK's clients; it adds no behaviour. */
class a
