// Stand-in for Firebase's ComponentRegistrar: an SDK library's list of the components it registers.
package com.google.firebase.components

interface ComponentRegistrar {
    val components: List<Any?>
}
