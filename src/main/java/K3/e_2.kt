package K3

/**
 * Master-key helper of the encrypted preferences under the shrunk name the code uses. No
 * security-crypto library is in the build and no key store is touched: [a] names the key spec and
 * [a] (the function) gives the alias the preferences are opened with.
 */
object e_2 {

    /** The AES-256 GCM master-key spec. */
    @JvmField
    val a: String = "AES256_GCM"

    /** The alias of the master key for [spec], one per spec. */
    @JvmStatic
    fun a(spec: String): String = "_master_key_$spec"
}
