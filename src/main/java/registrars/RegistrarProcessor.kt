package registrars

import com.google.firebase.components.ComponentRegistrar

/** Turns a registrar's components into the list the component runtime registers. */
interface RegistrarProcessor {
    fun process(registrar: ComponentRegistrar): List<Any?>
}
