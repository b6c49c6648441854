package contacts

import contactscache.ContactsCache
import directory.DirectoryRepository

/** The user's contacts, read from the school [directory] and kept in [cache]. */
class ContactsRepository(val cache: ContactsCache, val directory: DirectoryRepository)
