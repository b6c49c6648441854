package entrypoints

/** Names the entry point through which fragments read the get-context fix flag. */
interface FragmentContextEntryPoint
