package K3

/** Key encryption scheme of the encrypted preferences (see [d_2]). */
enum class b_2 { AES256_SIV }
