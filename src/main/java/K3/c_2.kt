package K3

/** Value encryption scheme of the encrypted preferences (see [d_2]). */
enum class c_2 { AES256_GCM }
