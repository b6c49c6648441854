package items

/** The one-to-one chat list row's binding under the name its view holder uses. */
typealias AttachmentItemBinding = com.branelor.bereaind.databinding.MessagesListItemBinding
