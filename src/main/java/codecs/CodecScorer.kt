package codecs

/**
 * Scores one decoder (a media3 MediaCodecInfo) for a format; decoders are sorted by their score,
 * highest first. Media3's own score interface is private to MediaCodecUtil.
 */
fun interface CodecScorer {
    fun score(o: Any?): Int
}
