// Stand-in for the Firebase transport factory's implementation: hands out recording transports.
package Xf

import Uf.Transport

class q_2 : Uf.f_2 {
    /** The transport for stream [name], its payloads encoded as [encoding] by [transformer]. */
    fun a(name: String, encoding: Uf.c_2, transformer: Any?): Transport = Transport(name)
}
