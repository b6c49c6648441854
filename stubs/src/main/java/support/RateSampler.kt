// Stand-in for the monitoring SDK's sampler that keeps the given percentage of events.
package support

class RateSampler(val samplePercent: Float)
