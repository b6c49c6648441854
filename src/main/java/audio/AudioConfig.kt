package audio

import android.media.AudioFormat

/**
 * How a voice message is recorded: [channelConfig] (16 is mono), [sampleRate] in Hz and
 * [audioFormat] (2 is 16-bit PCM, 3 is 8-bit).
 */
data class AudioConfig(
    val channelConfig: Int = AudioFormat.CHANNEL_IN_MONO,
    val sampleRate: Int = 44100,
    val audioFormat: Int = AudioFormat.ENCODING_PCM_16BIT,
)
