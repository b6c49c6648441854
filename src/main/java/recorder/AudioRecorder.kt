package recorder

/** The voice message recorder, under the name the recorder sheet uses. */
typealias AudioRecorder = audio.AudioRecorder
