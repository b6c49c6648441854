// Stand-in for the LaunchDarkly feature-flag SDK (an outside service): its checked exception.
package com.launchdarkly.sdk.android

class LaunchDarklyException(message: String) : Exception(message)
