package helpers

/** The recorder sheet's audio helper slot; the sheet declares it but makes no call on it. */
class AudioHelper
