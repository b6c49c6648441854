package app.chat.thread

/** What a tap on an audio attachment's play button does with the shared player. */
enum class AudioActions { PLAY_AUDIO, PAUSE_AUDIO, INITIAL_AUDIO }
