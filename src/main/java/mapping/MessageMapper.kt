package mapping

/** Maps chat messages between their API and local forms for the class data source. */
class MessageMapper
