package forms

/** The forms kept between screens; the merged adapter of kind 17 holds one. */
class FormsCache
