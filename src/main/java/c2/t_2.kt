package c2

/**
 * The type an attachments list keeps its row listener as; the chat screens' attachment listeners
 * are of it.
 */
interface t_2
