package g0

/** A list kept as composition state; composables read its current contents on their next pass. */
class p_2<T> : ArrayList<T>()
