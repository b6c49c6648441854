package F

/** The scope of the items stacked in a column, such as the home screen's feature tiles. */
class c_2
