package contactscache

/** In-memory cache of contacts, read by the contacts repository. */
class ContactsCache
