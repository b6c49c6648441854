package playback

/** The recorder sheet's player listener: the same seek bar follower the thread rows use. */
typealias AudioRecordListener = app.seekbar.SeekBarListener
